/*
 * Contract for drawing a whole grid for one guide side, with a separate GridLineRenderer drawing
 * each line.
 */
package com.daltevex.plot.guide

import com.daltevex.common.geom.Dimension
import com.daltevex.common.transform.OneDScreenTransform
import org.mkui.graphics.IGraphics

/**
 * The renderer for the grids in plots.
 */

interface GridRenderer {

    fun drawGrid(g2: IGraphics,
                 type: Guide.Type, coordinateAxis: OneDScreenTransform,
                 axis: ValueAxis,
                 gridLineRenderer: GridLineRenderer,
                 d: Dimension)
}
