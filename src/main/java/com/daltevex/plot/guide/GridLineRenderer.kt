package com.daltevex.plot.guide

import com.daltevex.common.geom.Dimension
import com.daltevex.common.transform.OneDScreenTransform
import org.mkui.graphics.IGraphics

/**
 * Draws the grid line of one value across an area of size d.
 */
interface GridLineRenderer {
    fun drawGridLine(g2: IGraphics, type: Guide.Type, coordinateAxis: OneDScreenTransform, d: Dimension, value: Double)
}
