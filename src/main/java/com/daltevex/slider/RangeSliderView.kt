/*
 * Describes a slider component that shows a RangeSliderModel, with orientation and continuous
 * updating exposed as mutable properties.
 */
package com.daltevex.slider

import com.daltevex.common.properties.MutableProperty
import org.mkui.component.CPComponent

interface RangeSliderView : CPComponent {
    fun setModel(model: RangeSliderModel?)
    val orientation: MutableProperty<Orientation>
    val continuousUpdating: MutableProperty<Boolean>

    enum class Orientation {
        Horizontal, Vertical
    }

    enum class PropertyType {
        Orientation, ColorTheme, ContinuousUpdating
    }
}
