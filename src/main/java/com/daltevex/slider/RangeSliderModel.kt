package com.daltevex.slider

import com.daltevex.common.math.Histogram

/**
 * Bounds are getMinimum/getMaximum and the selection is getCurrentMinimum/getCurrentMaximum. A
 * scale is inverted when the minimum exceeds the maximum.
 */
interface RangeSliderModel {
    /**
     * Returns the current minimum value.
     */
    fun getCurrentMinimum(): Double

    /**
     * Returns the current extent of the range slider model.
     */
    fun getCurrentExtent(): Double

    /**
     * Returns the current maximum value.
     */
    fun getCurrentMaximum(): Double

    /**
     * Returns the minimum value in the range slider model.
     */
    fun getMinimum(): Double

    /**
     * Returns the maximum value in the range slider model.
     */
    fun getMaximum(): Double

    /**
     * Return the extent of the range slider model. The extent could be zero in the case of a single value slider. The minimum and maximum
     * values define the total range.
     */
    fun getExtent(): Double
    /**
     * Smallest width the current selection may take.
     */
    fun getMinimumExtent(): Double
    /**
     * Largest width the current selection may take.
     */
    fun getMaximumExtent(): Double

    /**
     * Returns the upper minimum range allowed.
     */
    fun getUpperMinimumValue(): Double

    /**
     * Returns the upper maximum range allowed.
     */
    fun getUpperMaximumValue(): Double

    /**
     * Returns the lower minimum range allowed.
     */
    fun getLowerMinimumValue(): Double

    /**
     * Returns the lower maximum range allowed.
     */
    fun getLowerMaximumValue(): Double
    /**
     * Takes the two ends, not a start and a width.
     */
    fun setValues(source: Any, rangeMin: Double, rangeMax: Double)
    fun setMinMax(source: Any, min: Double, max: Double)
    fun reset(source: Any)
    fun addSliderListener(rangeSliderListener: RangeSliderListener)
    fun removeSliderListener(rangeSliderListener: RangeSliderListener)
    fun isInvertedScale(): Boolean
    val isFullRange: Boolean
    fun getHistogram(): Histogram?
}
