package com.daltevex.plot.guide

import org.mkui.geom.Rectangle2D

/**
 * The room that axes take on each edge of a plot.
 */
class AxisSpace {
    private var top = 0.0
    private var bottom = 0.0
    private var left = 0.0
    private var right = 0.0

    fun getTop(): Double = top

    fun getBottom(): Double = bottom

    fun getLeft(): Double = left

    fun getRight(): Double = right

    /**
     * Each axis on an edge adds its own room to that edge.
     */
    fun add(space: Double, edge: RectangleEdge) {
        when (edge) {
            RectangleEdge.Top -> top += space
            RectangleEdge.Bottom -> bottom += space
            RectangleEdge.Left -> left += space
            RectangleEdge.Right -> right += space
        }
    }
}

enum class RectangleEdge {
    Top, Bottom, Left, Right
}

/**
 * Margins around a rectangle.
 */
class RectangleInsets(val top: Double, val left: Double, val bottom: Double, val right: Double) {
    fun createOutsetRectangle(r: Rectangle2D): Rectangle2D =
        Rectangle2D.Double(r.x - left, r.y - top, r.width + left + right, r.height + top + bottom)
}
