/*
 * Shows a range slider on a canvas as two arrowheads that point inward from the model's full
 * bounds to its current start and end, and lets the pointer drag either end or the span between
 * them. setModel builds a bounded interval from the model's current values, a drawing layer that
 * repaints whenever that interval changes, and a mouse listener that edits the interval. Changes
 * made by the model come back through rangeSliderListener. Edits made with the mouse go to the
 * model later, through a timer that is restarted on each scheduled update. setModel must run
 * before any drawing or mouse handling, since it creates the layer, the listener and the intervals
 * they share.
 */
package com.daltevex.slider

import androidx.compose.runtime.internal.StabilityInferred
import com.daltevex.common.crossplatform.CPHelper
import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.properties.EnumProperties
import com.daltevex.common.properties.MutableProperties
import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.timer.CPTimer
import com.daltevex.common.timer.CPTimerListener
import com.daltevex.common.transform.SimpleOneDScreenTransform
import com.daltevex.slider.RangeSliderView.Orientation
import com.daltevex.slider.RangeSliderView.PropertyType
import org.mkui.canvas.CPCanvas
import org.mkui.canvas.MouseEvent
import org.mkui.canvas.MouseListener
import org.mkui.canvas.MouseMotionListener
import org.mkui.color.MkColor
import org.mkui.color.colorOf
import org.mkui.geom.Point
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle
import org.mkui.graphics.AbstractIDrawing
import org.mkui.graphics.IGraphics
import org.mkui.graphics.colortheme.ColorTheme
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Canvas-based range slider with start, end and thumb knobs.
 */
@StabilityInferred(parameters = 0)
abstract class AbstractRangeSliderView : CPCanvas(), RangeSliderView {

    /**
     * Holds orientation, continuous updating and colour theme. The init block creates them with
     * the defaults Vertical, true and null.
     */
    protected val properties: MutableProperties<PropertyType> = EnumProperties(PropertyType.values())
    private val showValues = true

    private enum class Knob {
        Start,
        End,
        Thumb
    }

    /**
     * Set by mouseReleased so that the final updateInterval schedules a model update even when
     * continuous updating is off. updateInterval clears it again.
     */
    private var mouseReleased = false
    private var model: RangeSliderModel? = null
    private var interval: SimpleBoundedInterval? = null
    /**
     * Total interval bounds.
     */
    private var fullInterval: SimpleBoundedInterval? = null

    private var drawing: SliderDrawing? = null
    private var sliderListener: SliderListener? = null
    /**
     * Read by SliderDrawing when it paints and changed by the pointer entering and leaving the
     * canvas. It is grey while the pointer is outside.
     */
    private var arrowColor: MkColor

    /**
     * Does nothing when the same model is passed again. Otherwise it stops listening to the old
     * model before it replaces it.
     */
    override fun setModel(model: RangeSliderModel?) {
        if (this.model != model) {
            if (this.model != null) {
                this.model!!.removeSliderListener(rangeSliderListener)
            }
            this.model = model

            // A swapped model's drawing and listener leave the canvas, so that only the new
            // model's arrows are painted and presses go to its knobs; a null model leaves none.
            if (drawing != null) {
                removeLayer(drawing!!)
                removeMouseListener(sliderListener!!)
                removeMouseMotionListener(sliderListener!!)
            }
            if (model == null) {
                return
            }

            // interval follows the model's current selection and fullInterval its whole range.
            // Both are built from a minimum and an extent.
            interval = SimpleBoundedInterval(model.getCurrentMinimum(), model.getCurrentExtent())
            fullInterval = SimpleBoundedInterval(model.getMinimum(), model.getExtent())
            // The knobs and thumb clamp to the interval's bounds, so these are the model's whole range.
            interval!!.setMinMax(fullInterval!!.minimum, fullInterval!!.maximum)

            // Maps world values of the full range to pixels. The drawing and the listener share
            // this one transform, so hit tests use the screen size from the last paint.
            val transform = SimpleOneDScreenTransform(fullInterval!!, 0)
            drawing = SliderDrawing(interval!!, fullInterval!!, transform)
            addLayer(drawing!!)

            val l = SliderListener(interval!!, transform)
            addMouseListener(l)
            addMouseMotionListener(l)
            sliderListener = l

            model.addSliderListener(rangeSliderListener)
        }
    }

    /**
     * Copies the model's current values into interval. That fires the interval listener added in
     * SliderDrawing, which repaints.
     */
    private val rangeSliderListener = object : RangeSliderListener {
        override fun sliderChanged(e: RangeSliderEvent) {
            if (interval != null) {
                interval!!.setValue(model!!.getCurrentMinimum(), model!!.getCurrentExtent())
            }
        }

        override fun sliderScaleChanged(e: RangeSliderEvent) {
        }
    }

    override val orientation: MutableProperty<Orientation>
        get() = properties.getProperty(PropertyType.Orientation) as MutableProperty<Orientation>

    override val continuousUpdating: MutableProperty<Boolean>
        get() = properties.getProperty(PropertyType.ContinuousUpdating) as MutableProperty<Boolean>

    val colorTheme: MutableProperty<ColorTheme>
        get() = properties.getProperty(PropertyType.ColorTheme) as MutableProperty<ColorTheme>

    private inner class SliderDrawing : AbstractIDrawing {

        private val transform: SimpleOneDScreenTransform
        private val interval: SimpleBoundedInterval
        private val fullInterval: SimpleBoundedInterval

        constructor(interval: SimpleBoundedInterval, fullInterval: SimpleBoundedInterval, transform: SimpleOneDScreenTransform) {
            this.transform = transform
            // Sets a 16-pixel screen margin on the shared transform.
            transform.setScreenMargins(16)
            this.interval = interval
            this.fullInterval = fullInterval
            interval.addIntervalListener(object : IntervalListener {
                override fun intervalChanged(event: IntervalEvent) {
                    notifyIDrawingChanged()
                }
            })
        }

        // When vertical, it swaps width and height and rotates by -90° about the centre, so the
        // horizontal drawing code lays the slider bottom-to-top. For example, width 40 and height
        // 200 become 200 and 40, and the canvas is translated by (20,100), rotated, then
        // translated by (-100,-20).
        override fun draw(g: IGraphics, r: Point2D?, width: Double, height: Double, sourceClipBounds: Rectangle) {
            var width = width
            var height = height
            if (orientation.value == Orientation.Horizontal) {
                // horizontal: no rotation needed
            } else {
                val tmp = height
                height = width
                width = tmp

                g.translate((height.toInt() / 2), (width.toInt() / 2))
                g.rotate(-PI / 2)
                g.translate(-(width.toInt() / 2), -(height.toInt() / 2))
            }

            // Set on every paint so that world-to-screen mapping follows resizes.
            this.transform.setScreenSize(width.toInt())
            g.setLineWidth(1.5)

            val y = (height / 2).toInt()
            val fullX1 = this.transform.worldToScreen(fullInterval.start)
            val fullX2 = this.transform.worldToScreen(fullInterval.end)
            val x1 = this.transform.worldToScreen(interval.start)
            val x2 = this.transform.worldToScreen(interval.end)

            g.setColor(arrowColor)
            // Each arrow starts one pixel outside a full bound and points to the matching current
            // end. drawArrow fills only the head at the target.
            drawArrow(g, Point(fullX1 - 1, y), Point(x1, y))
            drawArrow(g, Point(fullX2 + 1, y), Point(x2, y))
        }

        public override fun notifyIDrawingChanged() {
            super.notifyIDrawingChanged()
        }
    }

    private inner class SliderListener : MouseListener, MouseMotionListener {

        /**
         * last is the press position along the slider axis. lastStart and lastEnd are the
         * interval's world values at the press. All three are null between gestures.
         */
        var last: Int? = null
        var lastStart: Double? = null
        var lastEnd: Double? = null
        private var knob: Knob? = null
        private val transform: SimpleOneDScreenTransform
        private val interval: SimpleBoundedInterval

        constructor(interval: SimpleBoundedInterval, transform: SimpleOneDScreenTransform) {
            this.interval = interval
            this.transform = transform
        }

        override fun mouseClicked(e: MouseEvent) {
            // A double click resets the interval and schedules a model update.
            if (e.clickCount > 1) {
                interval.reset()
                scheduleUpdateModel()
            }
        }

        override fun mousePressed(e: MouseEvent) {
            // When vertical, the position is measured up from the bottom, matching the rotated
            // drawing where start sits lowest.
            val x = if (orientation.value == Orientation.Horizontal) e.x else height.toInt() - e.y

            last = x

            val x1 = transform.worldToScreen(interval.start)
            val x2 = transform.worldToScreen(interval.end)

            // Every knob starts from the values at the press.
            lastStart = interval.start
            lastEnd = interval.end

            // knobs are picked within 8 pixels
            if (abs(x - x1) <= 8) {
                knob = Knob.Start
            } else if (abs(x - x2) <= 8) {
                knob = Knob.End
            } else if (!interval.isFullRange && x > x1 && x < x2) {
                knob = Knob.Thumb
            } else {
                knob = null
            }
            if (knob != null) {
                e.stopPropagation()
            }
        }

        override fun mouseReleased(e: MouseEvent) {
            // Lets the final updateInterval schedule a model update even with continuous updating
            // off.
            mouseReleased = true
            if (knob != null) {
                if (last != null) {
                    updateInterval(e)
                }
            }
            last = null
            lastStart = null
            lastEnd = null
            knob = null
            // Cleared here too, for a release with no knob picked never reaches updateInterval.
            mouseReleased = false
        }

        override fun mouseMoved(e: MouseEvent) {
        }

        override fun mouseEntered(e: MouseEvent) {
            // Uses the theme's probing colour when a theme is set, else a fixed fallback colour.
            arrowColor = if (colorTheme.value != null) colorTheme.value!!.probing else colorOf(255, 200, 0)
            drawing!!.notifyIDrawingChanged()
        }

        override fun mouseExited(e: MouseEvent) {
            arrowColor = colorOf(127, 127, 127)
            drawing!!.notifyIDrawingChanged()
        }

        override fun mouseDragged(e: MouseEvent) {
            if (knob != null) {
                if (last != null) {
                    updateInterval(e)
                    e.stopPropagation()
                }
            }
        }

        /**
         * Moves the picked knob by the pointer's total travel since the press, then repaints and
         * may schedule a model update.
         */
        private fun updateInterval(event: MouseEvent) {
            val x = if (orientation.value == Orientation.Horizontal) {
                event.x
            } else {
                getPixelHeight() - event.y
            }

            when (knob) {
                Knob.Start -> {
                    // The offset is the total drag since the press, because last is never updated
                    // while dragging. It is added to the start's screen position at the press and
                    // clamped to [minimum, end]. For example, a press at x=100 and a drag to x=130
                    // puts start 30 px right of where it was.
                    val start = min(interval.end, max(interval.minimum, (transform.screenToWorld(transform.worldToScreen(lastStart!!) + (x - last!!)))))
                    if (start >= interval.minimum && start <= interval.end) {
                        interval.start = start
                    }
                }

                Knob.End -> {
                    // Mirrors Start: it is clamped to [start, maximum]. For example, dragging end
                    // past the maximum leaves it at the maximum.
                    val end = max(interval.start, min(interval.maximum, (transform.screenToWorld(transform.worldToScreen(lastEnd!!) + (x - last!!)))))
                    if (end <= interval.maximum && end >= interval.start) {
                        interval.end = end
                    }
                }

                Knob.Thumb -> {
                    // Both ends move by the same pixel offset, so the thumb keeps its screen
                    // width.
                    var s = transform.screenToWorld(transform.worldToScreen(lastStart!!) + (x - last!!))
                    var e = transform.screenToWorld(transform.worldToScreen(lastEnd!!) + (x - last!!))

                    // keep the thumb's extent when it hits a bound
                    if (s < interval.minimum) {
                        s = interval.minimum
                        e = interval.minimum + interval.extent
                    }
                    if (e > interval.maximum) {
                        e = interval.maximum
                        s = interval.maximum - interval.extent
                    }

                    // Each end is clamped to the other's new value, not its old one, so a move
                    // further than the thumb's width keeps the width too.
                    val start = min(e, max(interval.minimum, s))
                    val end = max(s, min(interval.maximum, e))

                    if (start >= interval.minimum && start <= end) {
                        interval.start = start
                    }

                    if (end <= interval.maximum && end >= interval.start) {
                        interval.end = end
                    }
                }

                else -> {
                }
            }

            // Repaints even when no knob matched.
            drawing!!.notifyIDrawingChanged()

            // With continuous updating, every drag step schedules an update. Otherwise only the
            // release does.
            if (continuousUpdating.value || mouseReleased) {
                scheduleUpdateModel()
            }

            mouseReleased = false
        }

    }

    /**
     * Each call restarts the timer, so calls that come closer together than its 40 ms delay lead
     * to one model write.
     */
    private fun scheduleUpdateModel() {
        updateModelTimer.restart()
    }

    /**
     * The canvas height in pixels, used to flip the vertical pointer coordinate in updateInterval.
     */
    fun getPixelHeight(): Int {
        return height.toInt()
    }

    private val updateModelTimer: CPTimer = CPHelper.getInstance().createTimer("RangeSliderUpdater", 40, true,
            object : CPTimerListener {
                override fun timerTriggered() {
                    updateModel()
                }
            })

    private fun updateModel() {
        // Passes this view as the source of the change. It needs a model to be set.
        model!!.setValues(this, interval!!.start, interval!!.end)
    }

    /**
     * Fills a triangular head at `to`, with sides 10 px long at ±π/3.5 from the line back toward
     * `from`. For a rightward arrow, angle is 0 and the head's back corners lie about 6.2 px left
     * and 7.8 px above and below `to`.
     */
    fun drawArrow(g: IGraphics, from: Point2D, to: Point2D) {
        val headlen = 10  // length of head in pixels
        val a = PI / 3.5
        val dx = to.x - from.x
        val dy = to.y - from.y
        val angle = atan2(dy, dx)
        g.beginPath()
        g.moveTo(to.x - headlen * cos(angle - a), to.y - headlen * sin(angle - a))
        g.lineTo(to.x, to.y)

        g.lineTo(to.x - headlen * cos(angle + a), to.y - headlen * sin(angle + a))

        g.closePath()
        g.fill()
    }

    init {
        // Defaults to vertical orientation, continuous updating on, and no colour theme.
        properties.createProperty(PropertyType.Orientation, Orientation.Vertical)
        properties.createProperty(PropertyType.ContinuousUpdating, true)
        properties.createProperty(PropertyType.ColorTheme, null)

        arrowColor = colorOf(127, 127, 127)
    }
}
