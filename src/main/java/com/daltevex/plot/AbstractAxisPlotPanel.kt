package com.daltevex.plot

import com.daltevex.common.format.CPFormat
import com.daltevex.plot.guide.Guide

/**
 * The guides and show* flags of a plot panel: bottom and left axes shown, top and right hidden.
 */
abstract class AbstractAxisPlotPanel : AxisPlotPanel {
    var xGuide: Guide? = null
    var yGuide: Guide? = null
    override var showRightYAxis = false
    override var showBottomTimeAxis = true
    override var showLeftYAxis = true
    override var showTopTimeAxis = false

    // A format for any value serves the guides, which take non-null values; the type is erased.
    @Suppress("UNCHECKED_CAST")
    override fun setXFormat(format: CPFormat<Any?>?) {
        xGuide?.setFormat(format as CPFormat<Any>?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setYFormat(format: CPFormat<Any?>?) {
        yGuide?.setFormat(format as CPFormat<Any>?)
    }
}
