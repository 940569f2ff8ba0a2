package com.daltevex.slider

/**
 * What every range slider model derives the same way from its values.
 */
abstract class AbstractRangeSliderModel : RangeSliderModel {
    override val isFullRange: Boolean
        get() = getCurrentMinimum() == getMinimum() && getCurrentMaximum() == getMaximum()
}
