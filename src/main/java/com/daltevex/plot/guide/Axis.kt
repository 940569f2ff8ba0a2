/*
 * Exposes an axis's visibility flags and its tick-label font and insets.
 */
package com.daltevex.plot.guide

import org.jetbrains.skia.Font

interface Axis {
    val tickLabelInsets: RectangleInsets?

    var tickLabelFont: Font?
    val isVisible: Boolean
    val isTickLabelsVisible: Boolean
}
