/*
 * Checks how DefaultAxisPlotPanel lays out its plot and axis guides, comparing view sizes with the
 * room each guide reports from computeSpace and reading pixels of the rendered panel. The plot
 * fills itself red, so its edges can be found in the image. Showing or hiding an axis takes effect
 * after valideAxis and a new render, and the panel's format setters are checked by their effect on
 * guide drawing and room. The x guide covers 0..1000 and the y guide 0..50.
 */
package com.daltevex.plot

import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.transform.SimpleOneDScreenTransform
import com.daltevex.pixel
import com.daltevex.samePixels
import com.daltevex.plot.guide.DateTimeFormat
import com.daltevex.plot.guide.Guide
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide
import com.daltevex.plot.guide.YNumberOneDScreenTransformAxisGuide
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.char
import org.jetbrains.skia.Color
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.canvas.CPCanvas
import org.mkui.color.colorOf
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle
import org.mkui.graphics.AbstractIDrawing
import org.mkui.graphics.IGraphics
import org.mkui.host.Host

class DefaultAxisPlotPanelTest {
    private val xGuide = XNumberOneDScreenTransformAxisGuide(
        Guide.Type.Bottom, SimpleOneDScreenTransform(SimpleBoundedInterval(0.0, 1000.0), 360)
    )
    private val yGuide = YNumberOneDScreenTransformAxisGuide(
        Guide.Type.Left, SimpleOneDScreenTransform(SimpleBoundedInterval(0.0, 50.0), 280)
    )
    /**
     * A fully red plot makes its placement visible in the pixels.
     */
    private val plot = filled()
    private val panel = DefaultAxisPlotPanel(xGuide, yGuide, plot)

    /**
     * Fills the whole canvas with red through a closed path around its width and height; used for
     * the plot and for the slot views.
     */
    private fun filled() = CPCanvas().apply {
        addLayer(object : AbstractIDrawing() {
            override fun draw(g: IGraphics, point: Point2D?, width: Double, height: Double, clipBounds: Rectangle) {
                g.setColor(colorOf(255, 0, 0))
                g.beginPath()
                g.moveTo(0.0, 0.0)
                g.lineTo(width, 0.0)
                g.lineTo(width, height)
                g.lineTo(0.0, height)
                g.closePath()
                g.fill()
            }
        })
    }

    /**
     * The room a guide needs for a 400 by 300 area, truncated to whole pixels; the !! throws a
     * NullPointerException if the guide has no graphics.
     */
    private fun space(guide: Guide) = guide.computeSpace(guide.graphics!!, Rectangle(0, 0, 400, 300)).toInt()

    @Test
    fun `places the plot right of the left axis and above the bottom axis`() {
        val image = Host.render(panel.component, 400, 300)
        val left = space(yGuide)
        val bottom = space(xGuide)
        assertTrue(left > 0 && bottom > 0)
        // The left axis stops above the bottom axis, so its height is 300 less the bottom room.
        assertEquals(listOf(left, 300 - bottom), listOf(yGuide.width, yGuide.height))
        // The bottom axis starts right of the left axis and takes the rest of the width.
        assertEquals(listOf(400 - left, bottom), listOf(xGuide.width, xGuide.height))
        assertEquals(listOf(400.0 - left, 300.0 - bottom), listOf(plot.width, plot.height))
        // The plot's top-left pixel sits in the first column after the left axis, on row 0.
        assertEquals(Color.RED, image.pixel(left, 0))
        // The plot's bottom-right pixel sits in the last column, on the row just above the bottom
        // axis.
        assertEquals(Color.RED, image.pixel(399, 299 - bottom))
        // The column left of the plot and the row below it are not red, so the plot does not spill
        // into the axes.
        assertTrue(image.pixel(left - 1, 0) != Color.RED && image.pixel(left, 300 - bottom) != Color.RED)
    }

    @Test
    fun `a hidden axis gives its room to the plot`() {
        panel.showLeftYAxis = false
        // The show flag takes effect through valideAxis before the next render.
        panel.valideAxis()
        Host.render(panel.component, 400, 300)
        assertEquals(400.0, plot.width)
        assertEquals(0, yGuide.width)

        panel.showBottomTimeAxis = false
        panel.showLeftYAxis = true
        panel.valideAxis()
        Host.render(panel.component, 400, 300)
        // With the bottom axis hidden the plot gets the full 300 rows and the x guide none, while
        // the restored left axis takes its room again.
        assertEquals(300.0, plot.height)
        assertEquals(0, xGuide.height)
        assertEquals(space(yGuide), yGuide.width)
    }

    @Test
    fun `puts views in the slots`() {
        val other = filled()
        val axis = filled()
        // A view in the main slot gets the plot area's size, and one in the left axis slot gets
        // the left axis width.
        panel.addComponent(other)
        panel.addLeftYAxisComponent(axis)
        Host.render(panel.component, 400, 300)
        assertEquals(listOf(400.0 - space(yGuide), 300.0 - space(xGuide)), listOf(other.width, other.height))
        assertEquals(space(yGuide).toDouble(), axis.width)
    }

    @Test
    fun `hands the formats to the x and the y guide`() {
        // Year-month-day labels, wider than the plain numbers the guides show by default.
        val dates = DateTimeFormat(LocalDateTime.Format { year(); char('-'); monthNumber(); char('-'); dayOfMonth() })
        val numbersWidth = space(yGuide)
        val xBefore = Host.render(xGuide.component, 360, 40)
        panel.setXFormat(dates)
        // Ticks labelled as dates draw different pixels from the number labels.
        assertFalse(xBefore.samePixels(Host.render(xGuide.component, 360, 40)))
        panel.setYFormat(dates)
        // Wider date labels on the y axis make the left room grow.
        assertTrue(space(yGuide) > numbersWidth)
    }
}
