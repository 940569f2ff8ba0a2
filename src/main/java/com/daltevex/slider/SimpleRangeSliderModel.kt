/*
 * Holds a range slider's whole state in its own fields: the bounds, the selected range with its
 * extent, and the limits on that extent. setValues and setMinMax store new values and notify
 * listeners only when something differs, through sliderChanged and sliderScaleChanged
 * respectively. Neither setter clamps the selection to the bounds or to the extent limits. Only
 * reset applies maximumExtent, moving the selection to a window inside the bounds. The limit
 * getters return the bounds, and the histogram is only stored.
 */
package com.daltevex.slider

import com.daltevex.common.math.Histogram

class SimpleRangeSliderModel : AbstractRangeSliderModel {
    private var currentMinimum: Double
    private var currentMaximum: Double
    /**
     * Kept as the absolute distance between currentMinimum and currentMaximum and recomputed
     * wherever either one changes.
     */
    private var currentExtent: Double
    private var minimum: Double
    private var maximum: Double
    private var minimumExtent: Double
    private var maximumExtent: Double
    private var sliderListeners: MutableList<RangeSliderListener> =
        ArrayList<RangeSliderListener>()
    private var histogram: Histogram? = null

    /**
     * Selects the whole range and allows any extent up to the full span; (0, 100) and (100, 0)
     * both give extent 100 and maximumExtent 100, the second on an inverted scale.
     */
    constructor(min: Double, max: Double) {
        minimum = min
        maximum = max
        currentMinimum = min
        currentMaximum = max
        currentExtent = Math.max(min, max) - Math.min(min, max)
        minimumExtent = 0.0
        maximumExtent = Math.max(min, max) - Math.min(min, max)
    }

    /**
     * Stores the extent limits unchecked, and the selection still starts as the full range even if
     * that exceeds maxExtent.
     */
    constructor(min: Double, max: Double, minExtent: Double, maxExtent: Double) {
        minimum = min
        maximum = max
        currentMinimum = min
        currentMaximum = max
        currentExtent = Math.max(min, max) - Math.min(min, max)
        minimumExtent = minExtent
        maximumExtent = maxExtent
    }

    override fun getCurrentMinimum(): Double {
        return currentMinimum
    }

    override fun getCurrentMaximum(): Double {
        return currentMaximum
    }

    override fun getCurrentExtent(): Double {
        return currentExtent
    }

    override fun getMinimum(): Double {
        return minimum
    }

    override fun getMaximum(): Double {
        return maximum
    }

    override fun getMinimumExtent(): Double {
        return minimumExtent
    }

    override fun getMaximumExtent(): Double {
        return maximumExtent
    }

    override fun getHistogram(): Histogram? {
        return histogram
    }

    fun setHistogram(histogram: Histogram?) {
        this.histogram = histogram
    }

    override fun setValues(source: Any, rangeMin: Double, rangeMax: Double) {
        // Compares doubles exactly, so repeating the current range sends no event; the event
        // carries the caller's source and the old range.
        if (currentMinimum != rangeMin || currentMaximum != rangeMax) {
            val previousRangeMin = currentMinimum
            val previousRangeMax = currentMaximum
            currentMinimum = rangeMin
            currentMaximum = rangeMax
            // Uses the absolute difference, so a reversed pair such as (50, 20) still gives extent
            // 30.
            currentExtent = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax)
            val eventRange = RangeSliderEvent(this, source, rangeMin, rangeMax, previousRangeMin, previousRangeMax)
            notifySliderChanged(eventRange)
        }
    }

    override fun setMinMax(source: Any, min: Double, max: Double) {
        // Leaves the current selection as it is even if it now lies outside the new bounds, and
        // the event repeats that selection as both the current and the previous range.
        if (minimum != min || maximum != max) {
            minimum = min
            maximum = max
            val eventRange = RangeSliderEvent(
                this,
                source, currentMinimum, currentMaximum, currentMinimum, currentMaximum
            )
            notifySliderScaleChanged(eventRange)
        }
    }

    override fun getExtent(): Double {
        return Math.max(minimum, maximum) - Math.min(minimum, maximum)
    }

    /**
     * All four limit getters return the bounds themselves.
     */
    override fun getUpperMinimumValue(): Double {
        return minimum
    }

    override fun getUpperMaximumValue(): Double {
        return maximum
    }

    override fun getLowerMinimumValue(): Double {
        return minimum
    }

    override fun getLowerMaximumValue(): Double {
        return maximum
    }

    override fun reset(source: Any) {
        val previousRangeMin = currentMinimum
        val previousRangeMax = currentMaximum
        // Splits by direction because the window arithmetic assumes maximum above minimum in one
        // branch and below it in the other.
        if (!isInvertedScale()) {
            var tmpRangeMax = maximum
            var tmpRangeMin = minimum
            // If the whole span fits within maximumExtent, the full range is selected; otherwise a
            // window of maximumExtent starts at currentMinimum and is shifted back to end at
            // maximum. For example, bounds 0..100, maximumExtent 30 and currentMinimum 80 give an
            // end of 110, which exceeds 100, so the window becomes 70..100.
            if (tmpRangeMax - tmpRangeMin > maximumExtent) {
                tmpRangeMax = currentMinimum + maximumExtent
                tmpRangeMin = currentMinimum
                if (tmpRangeMax > maximum) {
                    tmpRangeMin -= tmpRangeMax - maximum
                    tmpRangeMax = maximum
                }
            }
            currentMaximum = tmpRangeMax
            currentMinimum = tmpRangeMin
            currentExtent = Math.max(currentMinimum, currentMaximum) - Math.min(currentMinimum, currentMaximum)
            // Notifies only on an actual change, with the range from before the reset as the
            // previous values.
            if (currentMinimum != previousRangeMin || currentMaximum != previousRangeMax) {
                notifySliderChanged(
                    RangeSliderEvent(
                        this, source,
                        currentMinimum, currentMaximum, previousRangeMin, previousRangeMax
                    )
                )
            }
        } else {
            var tmpRangeMax = maximum
            var tmpRangeMin = minimum
            // Mirrors the other branch with span minimum minus maximum; for example, minimum 100,
            // maximum 0, maximumExtent 30 and currentMinimum 90 give 120, which is 20 past
            // minimum, so the result is currentMinimum 100 and currentMaximum 70.
            if (tmpRangeMin - tmpRangeMax > maximumExtent) {
                tmpRangeMax = currentMinimum
                tmpRangeMin = currentMinimum + maximumExtent
                if (tmpRangeMin > minimum) {
                    tmpRangeMax -= tmpRangeMin - minimum
                    tmpRangeMin = minimum
                }
            }
            currentMaximum = tmpRangeMax
            currentMinimum = tmpRangeMin
            currentExtent = Math.max(currentMinimum, currentMaximum) - Math.min(currentMinimum, currentMaximum)
            if (currentMinimum != previousRangeMin || currentMaximum != previousRangeMax) {
                notifySliderChanged(
                    RangeSliderEvent(
                        this, source,
                        currentMinimum, currentMaximum, previousRangeMin, previousRangeMax
                    )
                )
            }
        }
    }

    override fun addSliderListener(rangeSliderListener: RangeSliderListener) {
        sliderListeners.add(rangeSliderListener)
    }

    override fun removeSliderListener(rangeSliderListener: RangeSliderListener) {
        sliderListeners.remove(rangeSliderListener)
    }

    /**
     * Calls listeners synchronously in registration order.
     */
    private fun notifySliderChanged(eventRange: RangeSliderEvent) {
        for (listener in sliderListeners) {
            listener.sliderChanged(eventRange)
        }
    }

    private fun notifySliderScaleChanged(eventRange: RangeSliderEvent) {
        for (listener in sliderListeners) {
            listener.sliderScaleChanged(eventRange)
        }
    }

    /**
     * Reports the current range, its extent and the bounds, but not the extent limits.
     */
    override fun toString(): String {
        return (this::class.simpleName + "[rangeMin=" + currentMinimum + ",rangeMax=" + currentMaximum
                + ",amount=" + currentExtent + ",min=" + minimum + ",max=" + maximum + "]")
    }

    /**
     * When true, reset takes its mirrored branch.
     */
    override fun isInvertedScale(): Boolean {
        return minimum > maximum
    }
}
