/*
 * Builds a two-minute x interval in epoch milliseconds and a 0..100 y interval, puts each behind a
 * screen transform and an axis guide, and shows them as grid lines in a plot panel. A slider model
 * built over the same x interval drives a horizontal slider, and the x transform passes interval
 * changes on to a listener that redraws the plot. After the first render, main drags from the
 * start knob, waits on a latch for the model's change notice, renders both views again into PNG
 * files and prints the x range before and after.
 */
package com.daltevex.example

import com.daltevex.common.geom.Dimension
import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.transform.ScreenTransformEvent
import com.daltevex.common.transform.ScreenTransformListener
import com.daltevex.common.transform.SimpleOneDScreenTransform
import com.daltevex.plot.DefaultAxisPlotPanel
import com.daltevex.plot.guide.DateTimeFormat
import com.daltevex.plot.guide.Guide
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide
import com.daltevex.plot.guide.YNumberOneDScreenTransformAxisGuide
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter
import com.daltevex.slider.DefaultRangeSliderView
import com.daltevex.slider.RangeSliderEvent
import com.daltevex.slider.RangeSliderListener
import com.daltevex.slider.RangeSliderView
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.char
import org.mkui.canvas.CPCanvas
import org.mkui.color.colorOf
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle
import org.mkui.graphics.AbstractIDrawing
import org.mkui.graphics.IGraphics
import org.mkui.host.Host

/**
 * A plot panel over two minutes of time and a slider that narrows its x axis. Host, the stand-in's
 * window system, sizes and paints the views and sends the mouse events.
 */
fun main() {
    // Bounds and value both start as the whole 120,000 ms, so the slider begins at full range.
    val xInterval = SimpleBoundedInterval(Instant.parse("2026-12-17T12:00:00Z").toEpochMilliseconds().toDouble(), 120_000.0)
    // Screen sizes start at 0; the plot's draw sets the real ones before any mapping is used.
    val xTransform = SimpleOneDScreenTransform(xInterval, 0)
    val yTransform = SimpleOneDScreenTransform(SimpleBoundedInterval(0.0, 100.0), 0)
    val xGuide = XNumberOneDScreenTransformAxisGuide(Guide.Type.Bottom, xTransform)
    // The x ticks are labelled as hour:minute:second rather than as raw millisecond numbers.
    xGuide.setFormat(DateTimeFormat(LocalDateTime.Format { hour(); char(':'); minute(); char(':'); second() }))
    val yGuide = YNumberOneDScreenTransformAxisGuide(Guide.Type.Left, yTransform)

    // The plot fits the transforms to its own size, as the slider does, and repaints when x moves.
    val plot = CPCanvas()
    plot.addLayer(object : AbstractIDrawing() {
        override fun draw(g: IGraphics, point: Point2D?, width: Double, height: Double, clipBounds: Rectangle) {
            // setScreenSize fires the transform's listeners only when the size differs, so the
            // redraw below runs after a resize and not on every paint.
            xTransform.setScreenSize(width.toInt())
            yTransform.setScreenSize(height.toInt())
            g.setColor(colorOf(160, 160, 200))
            xGuide.drawGrid(g, Dimension(width.toInt(), height.toInt()))
            yGuide.drawGrid(g, Dimension(width.toInt(), height.toInt()))
        }
    })
    // A change of xInterval's start or end reaches this listener through the transform's own
    // interval listener, so a slider move repaints the grid.
    xTransform.addScreenTransformListener(object : ScreenTransformListener {
        override fun transformChanged(event: ScreenTransformEvent) {
            plot.redraw()
        }
    })
    val panel = DefaultAxisPlotPanel(xGuide, yGuide, plot)

    // The slider model wraps xInterval, the same interval that xTransform reads its world range
    // from.
    val model = BoundedIntervalRangeSliderAdapter(xInterval)
    val slider = DefaultRangeSliderView()
    slider.orientation.value = RangeSliderView.Orientation.Horizontal
    slider.setModel(model)
    // The model hears the slider 40 ms after the release, on the timer's thread.
    val moved = CountDownLatch(1)
    model.addSliderListener(object : RangeSliderListener {
        override fun sliderChanged(e: RangeSliderEvent) {
            moved.countDown()
        }

        // Scale changes are not waited for.
        override fun sliderScaleChanged(e: RangeSliderEvent) {
        }
    })

    Host.render(panel.component, 640, 400)
    Host.render(slider, 640, 40)
    println("x range before: ${range(xInterval)}")

    // The Start knob sits at the slider's 16-pixel margin.
    Host.press(slider, 16, 20)
    // The drag moves 160 pixels to the right along the same row.
    Host.drag(slider, 176, 20)
    Host.release(slider, 176, 20)
    // await returns false if no count arrives within 5 seconds, and check then throws
    // IllegalStateException with this message.
    check(moved.await(5, TimeUnit.SECONDS)) { "the model did not hear the slider" }

    // mkdirs returns false when the directory already exists; that result is ignored.
    File("target").mkdirs()
    Host.writePng(Host.render(panel.component, 640, 400), File("target/example-panel.png"))
    Host.writePng(Host.render(slider, 640, 40), File("target/example-slider.png"))
    println("x range after:  ${range(xInterval)}")
    println("wrote target/example-panel.png and target/example-slider.png")
}

/**
 * toLong drops any fraction of a millisecond before the values are turned back into instants.
 */
private fun range(interval: SimpleBoundedInterval) =
    "${Instant.fromEpochMilliseconds(interval.start.toLong())} .. ${Instant.fromEpochMilliseconds(interval.end.toLong())}"
