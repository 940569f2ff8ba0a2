/*
 * Drives a NumberAxis through refreshTicks and reserveSpace, with graphics taken from a 1x1 paper
 * that only serves to measure text. The width helper gives the room a tick label is expected to
 * need. The tests reason about tick spacing in pixels against it.
 */
package com.daltevex.plot.guide

import com.daltevex.Paper
import com.daltevex.common.format.FormatFactory
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.char
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.font.CPFontFactory
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.CPHeadless

class NumberAxisTest {
    private val axis = NumberAxis(CPFontFactory.getInstance(), CPHeadless, FormatFactory.getInstance())
    private val g = Paper(1, 1).g

    /**
     * The measured width of the text in the tick label font, plus 8 pixels.
     */
    private fun width(text: String) = CPHeadless.getStringBounds(g, axis.tickLabelFont, text).width + 8

    @Test
    fun `takes the smallest 1-2-5 step whose labels don't overlap`() {
        axis.setRange(0.0, 100.0)
        // Over 500 px, step 5 would space ticks 25 px apart, too little for "100", so step 10
        // gives 11 ticks 50 px apart.
        val wide = axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 500.0, 40.0), RectangleEdge.Bottom)
        assertEquals((0..10).map { (it * 10).toString() }, wide.map { it.text })
        // At 25 px a tick "100" doesn't fit; at 50 px it does.
        assertTrue(width("100") > 25 && width("100") <= 50)
        // Over 100 px, step 20 gives only 20 px per tick, so step 50 at 50 px is taken, leaving 0,
        // 50 and 100.
        val narrow = axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 100.0, 40.0), RectangleEdge.Bottom)
        assertEquals(listOf(0.0, 50.0, 100.0), narrow.map { it.value })
        // Along a vertical edge the label height counts, which fits in 25 px a tick.
        val tall = axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 40.0, 500.0), RectangleEdge.Left)
        // At 500 px tall, step 5 gives 25 px per tick, enough for a label's height: 21 ticks from
        // 0 to 100.
        assertEquals((0..20).map { it * 5.0 }, tall.map { it.value })
    }

    @Test
    fun `labels with the fraction digits of the step, or with the format override`() {
        axis.setRange(0.25, 1.0)
        val ticks = axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 400.0, 40.0), RectangleEdge.Bottom)
        // Step 0.1 gives one fraction digit. The first tick is 0.3, the first multiple above 0.25,
        // and 1.0 prints as "1".
        assertEquals(listOf("0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1"), ticks.map { it.text })

        // 3,600,000 ms is one hour. With the override, each value is formatted as epoch
        // milliseconds in UTC, so every label reads 00:mm.
        axis.setRange(0.0, 3_600_000.0)
        axis.setFormatOverride(DateTimeFormat(LocalDateTime.Format { hour(); char(':'); minute() }))
        val hour = axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 400.0, 40.0), RectangleEdge.Bottom)
        assertEquals("00:00", hour.first().text)
        assertTrue(hour.all { it.text.matches(Regex("00:\\d\\d")) })
    }

    @Test
    fun `no ticks for an empty range`() {
        axis.setRange(5.0, 5.0)
        // A range of zero width gives an empty tick list.
        assertTrue(axis.refreshTicks(g, Rectangle2D.Double(0.0, 0.0, 400.0, 40.0), RectangleEdge.Bottom).isEmpty())
    }

    @Test
    fun `reserves the labels' room across the edge`() {
        axis.setRange(0.0, 100.0)
        val area = Rectangle2D.Double(0.0, 0.0, 500.0, 500.0)
        val space = AxisSpace()
        axis.reserveSpace(g, area, RectangleEdge.Bottom, space)
        axis.reserveSpace(g, area, RectangleEdge.Left, space)
        val height = CPHeadless.getStringBounds(g, axis.tickLabelFont, "0").height
        // Bottom reserves the label height plus 4, and left reserves the widest label, "100", by
        // the width helper. Top and right stay at zero.
        assertEquals(height + 4, space.getBottom(), 0.001)
        assertEquals(width("100"), space.getLeft(), 0.001)
        assertEquals(0.0, space.getTop() + space.getRight())
    }
}
