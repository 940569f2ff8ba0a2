/*
 * Draws grid lines by setting a ValueAxis to the transform's world range, asking it for ticks on
 * the matching edge, and passing each labelled tick's value to a GridLineRenderer.
 */
package com.daltevex.plot.guide

import com.daltevex.common.geom.Dimension
import com.daltevex.common.transform.OneDScreenTransform
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.IGraphics

/**
 * Default implementation for rendering grids.
 */

class DefaultGridRenderer : GridRenderer {

    override fun drawGrid(g2: IGraphics, type: Guide.Type, coordinateAxis: OneDScreenTransform, axis: ValueAxis,
                          gridLineRenderer: GridLineRenderer,
                          d: Dimension) {
        val s1 = coordinateAxis.worldMin
        val s2 = coordinateAxis.worldMax
        // An inverted world range draws nothing.
        if (s1 <= s2) {
            val dataArea = Rectangle2D.Double(0.0, 0.0, d.width, d.height)

            // This must run before refreshTicks so the ticks cover the visible range, and it
            // changes the axis passed in.
            axis.setRange(s1, s2)

            val ticks: List<ValueTick> = when (type) {
                Guide.Type.Top -> axis.refreshTicks(g2, dataArea, RectangleEdge.Top)
                Guide.Type.Bottom -> axis.refreshTicks(g2, dataArea, RectangleEdge.Bottom)
                Guide.Type.Left -> axis.refreshTicks(g2, dataArea, RectangleEdge.Left)
                Guide.Type.Right -> axis.refreshTicks(g2, dataArea, RectangleEdge.Right)
                else -> throw IllegalArgumentException()
            }

            // Ticks with null or empty text get no line, so only labelled ticks are gridded.
            for (tick in ticks) {
                if (tick.text != null && !tick.text.isEmpty()) {
                    val value = tick.value
                    gridLineRenderer.drawGridLine(g2, type, coordinateAxis, d, value)
                }
            }
        }
    }
}
