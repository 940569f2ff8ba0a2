/*
 * Exposes the slider's underlying CPComponent for embedding.
 */
package com.daltevex.slider

import org.mkui.component.CPComponent

interface CPRangeSlider {
    val nativeComponent: CPComponent
}
