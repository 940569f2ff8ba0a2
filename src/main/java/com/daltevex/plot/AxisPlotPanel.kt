/*
 * Declares a plot surface framed by four axis regions: callers place the plot and axis components
 * into their containers, size each axis and show or hide it, and set the x and y value formats.
 */
package com.daltevex.plot

import com.daltevex.common.format.CPFormat
import com.daltevex.common.geom.Dimension
import org.mkui.component.CPComponent

interface AxisPlotPanel {
    val component: CPComponent
    val mainContainer: CPComponent
    val rightYAxisContainer: CPComponent
    val bottomTimeAxisContainer: CPComponent
    val leftYAxisContainer: CPComponent
    val topTimeAxisContainer: CPComponent

    /**
     * Recomputes axis visibility and sizes from the show flags; the default implementation calls
     * it after each axis component is set.
     */
    fun valideAxis()

    fun addComponent(component: CPComponent)
    fun addBottomTimeAxisComponent(component: CPComponent)
    fun addTopTimeAxisComponent(component: CPComponent)
    fun addLeftYAxisComponent(component: CPComponent)
    fun addRightYAxisComponent(component: CPComponent)

    val panel: CPComponent
    val snapshotPanel: CPComponent
    fun setLeftAxisSize(d: Dimension?)
    fun setTopAxisSize(d: Dimension?)
    fun setBottomAxisSize(d: Dimension?)
    fun setLeftAxisVisible(visible: Boolean)
    fun setRightAxisVisible(visible: Boolean)
    fun setTopAxisVisible(visible: Boolean)
    fun setBottomAxisVisible(visible: Boolean)
    /**
     * Requested visibility per axis; an implementation may still hide an axis that lacks a guide.
     */
    var showRightYAxis: Boolean
    var showBottomTimeAxis: Boolean
    var showLeftYAxis: Boolean
    var showTopTimeAxis: Boolean

    fun setXFormat(format: CPFormat<Any?>?)
    fun setYFormat(format: CPFormat<Any?>?)
}
