/*
 * Draws one full-length grid line at a world value mapped through the axis transform.
 */
package com.daltevex.plot.guide

import com.daltevex.common.geom.Dimension
import com.daltevex.common.transform.OneDScreenTransform
import org.mkui.graphics.IGraphics

/**
 * Default renderer for grid lines.
 */
class DefaultGridLineRenderer : GridLineRenderer {

    override fun drawGridLine(g2: IGraphics, type: Guide.Type, coordinateAxis: OneDScreenTransform, d: Dimension, value: Double) {
        val x = coordinateAxis.worldToScreen(value)
        // Top and Bottom axes draw vertical lines over the full height, while Left and Right draw
        // horizontal lines over the full width.
        when (type) {
            Guide.Type.Top,
            Guide.Type.Bottom -> {
                g2.drawLine(x, 0, x, d.iheight)
            }
            Guide.Type.Left,
            Guide.Type.Right -> {
                g2.drawLine(0, x, d.iwidth, x)
            }
        }
    }
}
