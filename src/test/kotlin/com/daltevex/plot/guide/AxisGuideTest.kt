/*
 * Renders axis guides for one 0..100 interval spread over 400 pixels, headless, and checks by
 * their pixels where labels, tick marks and grid lines land, how colours and tick painting apply,
 * and which edge each guide names when asked for its space. The interval and transform are fields,
 * so JUnit builds them fresh for each test. A test that moves the interval changes only its own
 * guide's input. Most checks read pixels of one row or column through the inked and pixel helpers.
 */
package com.daltevex.plot.guide

import com.daltevex.GivenAxis
import com.daltevex.Paper
import com.daltevex.common.geom.Dimension
import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.transform.SimpleOneDScreenTransform
import com.daltevex.inked
import com.daltevex.pixel
import com.daltevex.samePixels
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Color
import org.jetbrains.skia.Image
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.color.colorOf
import org.mkui.geom.Rectangle
import org.mkui.host.Host

class AxisGuideTest {
    /**
     * The transform reads this interval. A later setValue on it is what the repaint test expects a
     * guide to notice.
     */
    private val interval = SimpleBoundedInterval(0.0, 100.0)
    private val transform = SimpleOneDScreenTransform(interval, 400)

    /**
     * Each call makes a new guide over the shared transform, so guides within one test all follow
     * the same interval.
     */
    private fun guide(type: Guide.Type) = XNumberOneDScreenTransformAxisGuide(type, transform)

    private fun render(guide: AbstractAxisGuide, type: Guide.Type): Image =
        if (type == Guide.Type.Top || type == Guide.Type.Bottom) {
            // Horizontal guides get a 400-pixel length to match the transform; vertical ones get a
            // 400-pixel height.
            Host.render(guide.component, 400, 60)
        } else {
            Host.render(guide.component, 80, 400)
        }

    // The box around the pixels darker than the light grey of the tick marks: left, top, right, bottom.
    private fun labelBox(image: Image): List<Int> {
        val bitmap = Bitmap.makeFromImage(image)
        // Every pixel of the image is tested. If none has red below 150, minOf throws, so a guide
        // with no dark ink fails the test instead of giving a box.
        val dark = (0 until image.width).flatMap { x -> (0 until image.height).map { y -> x to y } }
            .filter { (x, y) -> Color.getR(bitmap.getColor(x, y)) < 150 }
        return listOf(dark.minOf { it.first }, dark.minOf { it.second }, dark.maxOf { it.first }, dark.maxOf { it.second })
    }

    @Test
    fun `labels the ticks along each edge, facing the plot`() {
        val (left, top, right, bottom) = labelBox(render(guide(Guide.Type.Bottom), Guide.Type.Bottom))
        // For a bottom guide the labels must sit in the lower half of the 60-pixel strip, end by
        // row 58, and spread over more than 300 of the 400 columns.
        assertTrue(top > 30 && bottom <= 58 && right - left > 300)
        val topBox = labelBox(render(guide(Guide.Type.Top), Guide.Type.Top))
        assertTrue(topBox[3] < 30 && topBox[2] - topBox[0] > 300)
        val leftBox = labelBox(render(guide(Guide.Type.Left), Guide.Type.Left))
        // For the 80-pixel-wide left guide, the labels must lie right of column 40 and end by 73.
        // For the right guide (next check), they must start at column 7 or later and end left of
        // 40.
        assertTrue(leftBox[0] > 40 && leftBox[2] <= 73 && leftBox[3] - leftBox[1] > 300)
        val rightBox = labelBox(render(guide(Guide.Type.Right), Guide.Type.Right))
        assertTrue(rightBox[0] >= 7 && rightBox[2] < 40 && rightBox[3] - rightBox[1] > 300)
    }

    @Test
    fun `repaints when its transform changes`() {
        val guide = guide(Guide.Type.Bottom)
        val before = render(guide, Guide.Type.Bottom)
        // Two renders with nothing changed must match, so a difference afterwards comes from the
        // interval alone.
        assertTrue(before.samePixels(render(guide, Guide.Type.Bottom)))
        // The slider tests show setValue takes a start and an extent, so the interval becomes
        // 0..10.
        interval.setValue(0.0, 10.0)
        assertFalse(before.samePixels(render(guide, Guide.Type.Bottom)))
    }

    @Test
    fun `colours and tick marks`() {
        val guide = guide(Guide.Type.Bottom)
        guide.setLabelColor(colorOf(255, 0, 0))
        guide.setGridLinesColor(colorOf(0, 0, 255))
        val image = render(guide, Guide.Type.Bottom)
        val ticks = image.inked(2)
        assertTrue(ticks.isNotEmpty())
        // Every inked column of row 2 must be bluer than red, so tick marks take the grid line
        // colour and not the label colour.
        assertTrue(ticks.all { Color.getB(image.pixel(it, 2)) > Color.getR(image.pixel(it, 2)) })
        // Red over white: full red, the rest fading.
        assertTrue(image.inked(50).all { Color.getR(image.pixel(it, 50)) == 255 })

        guide.setPaintTicks(false)
        // With ticks off, row 2 carries no ink at all.
        assertTrue(render(guide, Guide.Type.Bottom).inked(2).isEmpty())
    }

    @Test
    fun `computeSpace asks the axis for its own edge`() {
        val area = Rectangle(0, 0, 400, 300)
        // Each type gets a fresh axis, so the edge it records comes from that guide's computeSpace
        // alone. The graphics are used before any render.
        val spaces = Guide.Type.values().map { type ->
            val axis = GivenAxis(emptyList(), 30.0)
            val guide = guide(type)
            guide.setAxis(axis)
            guide.computeSpace(guide.graphics!!, area) to axis.edges.single().name
        }
        // The expected list follows the order of Guide.Type.values(). Only Bottom reports 34
        // rather than the axis's 30.
        assertEquals(listOf(30.0 to "Top", 34.0 to "Bottom", 30.0 to "Left", 30.0 to "Right"), spaces)
        // A y guide given only its transform stands on the left.
        val axis = GivenAxis(emptyList(), 30.0)
        YNumberOneDScreenTransformAxisGuide(transform).run { setAxis(axis); computeSpace(graphics!!, area) }
        assertEquals(listOf(RectangleEdge.Left), axis.edges)
    }

    @Test
    fun `draws a grid line at each tick of the guide`() {
        val guide = guide(Guide.Type.Bottom)
        val marks = render(guide, Guide.Type.Bottom).inked(2)
        val paper = Paper(400, 100)
        guide.drawGrid(paper.g, Dimension(400, 100))
        assertTrue(marks.size > 2)
        // The grid drawn on a 400x100 paper must ink row 50 at exactly the columns where the
        // rendered guide inks its ticks at row 2. More than two marks keeps the match from being
        // trivial.
        assertEquals(marks, paper.image.inked(50))
    }

    @Test
    fun `no grid for an inverted range`() {
        // Start 100 with extent -100 runs the interval backwards to 0.
        val guide = XNumberOneDScreenTransformAxisGuide(
            Guide.Type.Bottom, SimpleOneDScreenTransform(SimpleBoundedInterval(100.0, -100.0), 400)
        )
        val paper = Paper(400, 100)
        guide.drawGrid(paper.g, Dimension(400, 100))
        assertTrue(paper.image.inked(50).isEmpty())
    }

    @Test
    fun `grid lines only at labelled ticks, across the guide's direction`() {
        // Three major ticks at 0, 50 and 100; only the middle one has an empty label.
        val ticks = listOf("0", "", "100").mapIndexed { i, text ->
            ValueTick(TickType.Major, i * 50.0, text, null, null, 0.0)
        }
        val paper = Paper(100, 400)
        DefaultGridRenderer().drawGrid(
            paper.g, Guide.Type.Left, transform, GivenAxis(ticks, 0.0), DefaultGridLineRenderer(), Dimension(100, 400)
        )
        // The lines of 0 and 100 at rows 0 and 400 each ink the row on their inner side; the
        // unlabelled 50 at row 200 has none. Every column is crossed.
        assertEquals(setOf(0, 399), paper.image.inked(50, rows = true))
        // The line at 0 inks every column of row 0, so it spans the whole width across the left
        // guide.
        assertEquals((0 until 100).toSet(), paper.image.inked(0))
    }
}
