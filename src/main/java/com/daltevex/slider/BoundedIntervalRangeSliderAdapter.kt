/*
 * Presents a MutableBoundedInterval as a RangeSliderModel. The interval holds the selection as a
 * start and an extent between its own minimum and maximum, and this adapter keeps no copy of
 * either. Listeners registered in init turn the interval's change events into sliderChanged calls
 * and its bound events into sliderScaleChanged calls, which go out to the registered slider
 * listeners. The lower and upper limit values and the histogram are kept only here and never
 * constrain the interval.
 */
package com.daltevex.slider

import com.daltevex.common.interval.BoundedIntervalEvent
import com.daltevex.common.interval.BoundedIntervalListener
import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval
import com.daltevex.common.math.Histogram

/**
 * minExtentFactor and maxExtentFactor divide the interval's span to give the minimum and maximum
 * extent, and a factor of 0.0 means the interval's own extent limits are used instead.
 */
class BoundedIntervalRangeSliderAdapter(private var boundedRangeModel: MutableBoundedInterval, private val minExtentFactor: Double, private val maxExtentFactor: Double) : AbstractRangeSliderModel() {
    /**
     * A stored limit is returned only while its enabled flag is true; otherwise the getter falls
     * back to the interval's minimum or maximum.
     */
    private var lowerMinimumValue = 0.0
    private var lowerMaximumValue = 0.0
    private var upperMinimumValue = 0.0
    private var upperMaximumValue = 0.0
    private var lowerMinimumEnabled = false
    private var lowerMaximumEnabled = false
    private var upperMinimumEnabled = false
    private var upperMaximumEnabled = false
    private val sliderListeners = ArrayList<RangeSliderListener>()
    private var histogram: Histogram? = null
    private val listener: IntervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            // Uses `self` because `this` inside the object is the listener, which becomes the
            // event's source; the new and old start and end come straight from the interval event.
            val eventRange = RangeSliderEvent(self, this, event.newStart, event.newEnd, event.oldStart, event.oldEnd)
            notifySliderChanged(eventRange)
        }
    }

    private val boundedListener: BoundedIntervalListener = object : BoundedIntervalListener {
        override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
            // Both the current and the previous pair carry the interval's bounds, not the
            // selection.
            val eventRange = RangeSliderEvent(self, this, boundedRangeModel.getMinimum(), boundedRangeModel.getMaximum(), boundedRangeModel.getMinimum(), boundedRangeModel.getMaximum())
            notifySliderScaleChanged(eventRange)
        }
    }

    private var resetStrategy: ResetStrategy = object : ResetStrategy {
        override fun reset() {
            // Selects from the minimum up to the maximum extent, capped at the maximum; for
            // example, bounds 0..100 with maxExtentFactor 4 give setValues(0, 25), and factor 1
            // gives (0, 100).
            setValues(this, boundedRangeModel.getMinimum(), Math.min(boundedRangeModel.getMinimum() + getMaximumExtent(), boundedRangeModel.getMaximum()))
        }
    }

    /**
     * Must stay below the listener properties, since Kotlin initialises properties and init blocks
     * in declaration order.
     */
    init {
        boundedRangeModel.addIntervalListener(listener)
        boundedRangeModel.addBoundedIntervalListener(boundedListener)
    }

    interface ResetStrategy {
        fun reset()
    }

    /**
     * A minimum factor of 0.0 takes the minimum extent from the interval, and a maximum factor of
     * 1.0 makes the maximum extent the full span.
     */
    constructor(boundedRangeModel: MutableBoundedInterval) : this(boundedRangeModel, 0.0, 1.0)

    override fun getLowerMinimumValue(): Double {
        return if (lowerMinimumEnabled) lowerMinimumValue else getMinimum()
    }

    /**
     * Setting a limit also enables it; disabling it later keeps the stored value, so enabling it
     * again restores that value.
     */
    fun setLowerMinimumValue(lowerMinimumValue: Double) {
        this.lowerMinimumValue = lowerMinimumValue
        lowerMinimumEnabled = true
    }

    override fun getLowerMaximumValue(): Double {
        return if (lowerMaximumEnabled) lowerMaximumValue else getMaximum()
    }

    fun setLowerMaximumValue(lowerMaximumValue: Double) {
        this.lowerMaximumValue = lowerMaximumValue
        lowerMaximumEnabled = true
    }

    override fun getUpperMinimumValue(): Double {
        return if (upperMinimumEnabled) upperMinimumValue else getMinimum()
    }

    fun setUpperMinimumValue(upperMinimumValue: Double) {
        this.upperMinimumValue = upperMinimumValue
        upperMinimumEnabled = true
    }

    override fun getUpperMaximumValue(): Double {
        return if (upperMaximumEnabled) upperMaximumValue else getMaximum()
    }

    fun setUpperMaximumValue(upperMaximumValue: Double) {
        this.upperMaximumValue = upperMaximumValue
        upperMaximumEnabled = true
    }

    override fun getHistogram(): Histogram? {
        return histogram
    }

    fun setHistogram(histogram: Histogram?) {
        this.histogram = histogram
    }

    /**
     * Lets the nested listener objects refer to the adapter, since `this` inside them means the
     * listener.
     */
    private val self: RangeSliderModel
        private get() = this

    override fun setValues(source: Any, rangeMin: Double, rangeMax: Double) {
        // The interval takes a start and an extent, so (20, 50) becomes setValue(20, 30); the
        // source argument is not passed on.
        boundedRangeModel.setValue(rangeMin, rangeMax - rangeMin)
    }

    override fun getCurrentExtent(): Double {
        return boundedRangeModel.getExtent()
    }

    override fun getCurrentMinimum(): Double {
        return boundedRangeModel.getStart()
    }

    override fun getCurrentMaximum(): Double {
        return boundedRangeModel.getEnd()
    }

    override fun getMinimum(): Double {
        return boundedRangeModel.getMinimum()
    }

    override fun getMaximum(): Double {
        return boundedRangeModel.getMaximum()
    }

    override fun setMinMax(source: Any, min: Double, max: Double) {
        boundedRangeModel.setMinMax(min, max)
    }

    /**
     * Uses the absolute span, so an inverted scale still gives a positive extent.
     */
    override fun getExtent(): Double {
        return Math.abs(getMaximum() - getMinimum())
    }

    fun setLowerMinimumEnabled(lowerMinimumEnabled: Boolean) {
        this.lowerMinimumEnabled = lowerMinimumEnabled
    }

    fun setLowerMaximumEnabled(lowerMaximumEnabled: Boolean) {
        this.lowerMaximumEnabled = lowerMaximumEnabled
    }

    fun setUpperMinimumEnabled(upperMinimumEnabled: Boolean) {
        this.upperMinimumEnabled = upperMinimumEnabled
    }

    fun setUpperMaximumEnabled(upperMaximumEnabled: Boolean) {
        this.upperMaximumEnabled = upperMaximumEnabled
    }

    override fun reset(source: Any) {
        resetStrategy.reset()
    }

    /**
     * With factor 0.0 it returns the interval's absolute maximum extent, and an interval maximum
     * extent of 0.0 means no limit (Double.MAX_VALUE); otherwise it returns span divided by
     * factor, so span 100 with factor 4 gives 25.
     */
    override fun getMaximumExtent(): Double {
        return if (maxExtentFactor == 0.0) {
            if (boundedRangeModel.getMaximumExtent() == 0.0) {
                java.lang.Double.MAX_VALUE
            } else {
                Math.abs(boundedRangeModel.getMaximumExtent())
            }
        } else {
            Math.abs(boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum()) / maxExtentFactor
        }
    }

    /**
     * Works like getMaximumExtent but uses minExtentFactor, and a nonzero interval minimum extent
     * is returned as is, not as an absolute value.
     */
    override fun getMinimumExtent(): Double {
        return if (minExtentFactor == 0.0) {
            if (boundedRangeModel.getMinimumExtent() == 0.0) {
                0.0
            } else {
                boundedRangeModel.getMinimumExtent()
            }
        } else {
            Math.abs(boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum()) / minExtentFactor
        }
    }

    /**
     * Moves the interval and bounds listeners from the old model to the new one. It then sends a
     * scale event with the new bounds as both the current and previous range.
     */
    fun setBoundedRangeModel(boundedRangeModel: MutableBoundedInterval) {
        if (this.boundedRangeModel != null) {
            this.boundedRangeModel.removeIntervalListener(listener)
            this.boundedRangeModel.removeBoundedIntervalListener(boundedListener)
        }
        this.boundedRangeModel = boundedRangeModel
        if (this.boundedRangeModel != null) {
            val eventRange = RangeSliderEvent(this, this, boundedRangeModel.getMinimum(), boundedRangeModel.getMaximum(), this.boundedRangeModel.getMinimum(), this.boundedRangeModel.getMaximum())
            // Listeners are attached before the scale event goes out, so a listener that changes
            // the selection in response is heard through the new interval.
            this.boundedRangeModel.addIntervalListener(listener)
            this.boundedRangeModel.addBoundedIntervalListener(boundedListener)
            notifySliderScaleChanged(eventRange)
        } else {
            throw RuntimeException("Debug: Null range model")
        }
    }

    override fun addSliderListener(rangeSliderListener: RangeSliderListener) {
        sliderListeners.add(rangeSliderListener)
    }

    override fun removeSliderListener(rangeSliderListener: RangeSliderListener) {
        sliderListeners.remove(rangeSliderListener)
    }

    private fun notifySliderChanged(eventRange: RangeSliderEvent) {
        for (sliderListener in sliderListeners) {
            sliderListener.sliderChanged(eventRange)
        }
    }

    private fun notifySliderScaleChanged(eventRange: RangeSliderEvent) {
        for (sliderListener in sliderListeners) {
            sliderListener.sliderScaleChanged(eventRange)
        }
    }

    override fun toString(): String {
        return boundedRangeModel.toString()
    }

    override fun isInvertedScale(): Boolean {
        // Equal bounds count as not inverted.
        return boundedRangeModel.getMinimum() > boundedRangeModel.getMaximum()
    }

    fun setResetStrategy(resetStrategy: ResetStrategy) {
        // Replaces what reset(source) does; the strategy never receives the source.
        this.resetStrategy = resetStrategy
    }
}
