package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import com.daltevex.common.format.FormatFactory
import org.mkui.font.CPFontFactory
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.IGraphics
import org.mkui.graphics.IHeadless
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow

/**
 * Ticks at the multiples of a 1, 2 or 5 x 10^n step, the smallest step whose labels don't overlap
 * along the edge.
 */
class NumberAxis(fontFactory: CPFontFactory, headless: IHeadless, formatFactory: FormatFactory) :
    ValueAxis(fontFactory, headless, null) {
    private val numberFormat = formatFactory.createNumberFormat()
    private var formatOverride: CPFormat<Any>? = null

    override fun setFormatOverride(format: CPFormat<Any>?) {
        formatOverride = format
    }

    override fun refreshTicks(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge): List<ValueTick> {
        val range = upper - lower
        // Also false for NaN bounds.
        if (!(range > 0)) {
            return emptyList()
        }
        val length = if (isHorizontal(edge)) dataArea.width else dataArea.height
        // Starts at about one tick every 10 pixels, less than any label with its insets takes, and
        // widens the step until the labels fit; a step as wide as the range ends the search.
        var magnitude = 10.0.pow(floor(log10(range / max(length / 10, 1.0))))
        while (true) {
            for (multiple in STEP_MULTIPLES) {
                val step = multiple * magnitude
                val ticks = ticks(step, edge)
                val spacing = step / range * length
                if (step >= range || ticks.all { labelSize(g2, it.text, edge, true) <= spacing }) {
                    return ticks
                }
            }
            magnitude *= 10
        }
    }

    override fun reserveSpace(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge, space: AxisSpace) {
        val labels = refreshTicks(g2, dataArea, edge).maxOfOrNull { labelSize(g2, it.text, edge, false) } ?: 0.0
        val enclosure = getLabelEnclosure(g2, edge)
        space.add(labels + if (isHorizontal(edge)) enclosure.height else enclosure.width, edge)
    }

    private fun ticks(step: Double, edge: RectangleEdge): List<ValueTick> {
        // Enough fraction digits to tell the ticks apart: none for a step of 1 or more, one for 0.5.
        numberFormat.maximumFractionDigits = max(0, -floor(log10(step)).toInt())
        val anchor = when (edge) {
            RectangleEdge.Top -> TextAnchor.BottomCenter
            RectangleEdge.Bottom -> TextAnchor.TopCenter
            RectangleEdge.Left -> TextAnchor.CenterRight
            RectangleEdge.Right -> TextAnchor.CenterLeft
        }
        // Each value is a whole multiple of the step, so no rounding error adds up along the axis.
        return (ceil(lower / step).toLong()..floor(upper / step).toLong()).map {
            val value = it * step
            val text = formatOverride?.let { format -> format.format(value) ?: "" } ?: numberFormat.format(value)
            ValueTick(TickType.Major, value, text, anchor, anchor, 0.0)
        }
    }

    /**
     * The label's room with the tick label insets, along the edge (its width on Top and Bottom) or
     * across it.
     */
    private fun labelSize(g2: IGraphics, text: String, edge: RectangleEdge, along: Boolean): Double {
        val bounds = headless.getStringBounds(g2, tickLabelFont, text)
        val insets = tickLabelInsets
        return if (isHorizontal(edge) == along) {
            bounds.width + insets.left + insets.right
        } else {
            bounds.height + insets.top + insets.bottom
        }
    }

    private fun isHorizontal(edge: RectangleEdge) = edge == RectangleEdge.Top || edge == RectangleEdge.Bottom

    companion object {
        private val STEP_MULTIPLES = doubleArrayOf(1.0, 2.0, 5.0)
    }
}
