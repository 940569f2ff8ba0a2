package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import org.mkui.font.CPFontFactory
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.IGraphics
import org.mkui.graphics.IHeadless

/**
 * An axis over a range of values, lower..upper, 0..1 until setRange.
 */
abstract class ValueAxis protected constructor(fontFactory: CPFontFactory, headless: IHeadless, label: String?) :
    AbstractAxis(fontFactory, headless, label) {
    protected var lower = 0.0
        private set
    protected var upper = 1.0
        private set

    fun setRange(lower: Double, upper: Double) {
        this.lower = lower
        this.upper = upper
    }

    /**
     * The format for the tick labels; null gives the axis's own.
     */
    abstract fun setFormatOverride(format: CPFormat<Any>?)

    /**
     * Adds to space the room that this axis takes on the edge.
     */
    abstract fun reserveSpace(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge, space: AxisSpace)
}
