/*
 * Receives selection changes through sliderChanged and bound changes through sliderScaleChanged.
 */
package com.daltevex.slider

interface RangeSliderListener {
    fun sliderChanged(e: RangeSliderEvent)
    fun sliderScaleChanged(e: RangeSliderEvent)
}
