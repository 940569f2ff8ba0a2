/*
 * A concrete range slider view that adds nothing to AbstractRangeSliderView.
 */
package com.daltevex.slider

class DefaultRangeSliderView : AbstractRangeSliderView() {
}
