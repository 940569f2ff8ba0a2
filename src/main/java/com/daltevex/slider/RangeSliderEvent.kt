/*
 * An immutable record of one slider change: the model it concerns, the object that caused it, and
 * the new and previous range ends.
 */
package com.daltevex.slider

class RangeSliderEvent(rangeSliderModel: RangeSliderModel, source: Any, rangeMin: Double, rangeMax: Double, previousRangeMin: Double, previousRangeMax: Double) {
    val sliderModel: RangeSliderModel
    val source: Any
    val rangeMinimum: Double
    val rangeMaximum: Double
    val previousRangeMinimum: Double
    val previousRangeMaximum: Double
    /**
     * Prints the model, the source and the new range; the previous range is left out.
     */
    override fun toString(): String {
        return this::class.simpleName + "[sliderModel=" + sliderModel + ",source=" + source + ",rangeMin=" + rangeMinimum + ",rangeMax=" + rangeMaximum + "]"
    }

    init {
        sliderModel = rangeSliderModel
        this.source = source
        rangeMinimum = rangeMin
        rangeMaximum = rangeMax
        previousRangeMinimum = previousRangeMin
        previousRangeMaximum = previousRangeMax
    }
}
