package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import com.daltevex.common.geom.Dimension
import org.mkui.component.CPComponent
import org.mkui.geom.Rectangle
import org.mkui.graphics.IGraphics

/**
 * A guide.
 */

interface Guide {

    /**
     * Types for the guides.
     */
    enum class Type {
        /**
         * Top and Bottom place values along x, Left and Right along y. DefaultGridLineRenderer
         * draws lines across that direction.
         */
        Top,
        Bottom,
        Left,
        Right
    }

    /**
     * Listeners for guide changes.
     */
    interface Listener {
        fun guideChanged()
    }

    val component: CPComponent

    // org.mkui.component

    fun paintComponent(g: IGraphics)

    // Layout

    fun computeSpace(g2: IGraphics, dataArea: Rectangle): Double

    /**
     * DateTimeFormat implements CPFormat<Any>, so it can be passed here to label epoch
     * milliseconds or instants.
     */
    fun setFormat(format: CPFormat<Any>?)

    /**
     * Draws the grid.
     * @param g2 the graphics context
     * @param d the dimension
     */
    fun drawGrid(g2: IGraphics, d: Dimension)

    /**
     * Sets the axis.
     *
     * @param axis the axis
     */
    fun setAxis(axis: ValueAxis)

    /**
     * Adds the listener.
     *
     * @param listener the listener.
     */
    fun addListener(listener: Listener)

    fun invalidate()

    fun revalidate()

    fun repaint()

    val size: Dimension?

    val width: Int

    val height: Int

    fun setSize(width: Int, height: Int)

    val graphics: IGraphics?

    val preferredSize: Dimension?
}
