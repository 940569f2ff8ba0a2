/*
 * Lays out a plot and its axes in two nested absolute containers. The outer panel holds the top
 * and right axis containers plus an inner snapshot panel, and the snapshot panel holds the left
 * axis, bottom axis and main plot containers. Both layouts size their regions from the axis
 * preferred sizes. Only the bottom and left sizes come from the guides' computed space, while the
 * top and right sizes are always zero. The init block builds the containers, stores the guides and
 * then installs the guide components and the plot, and each axis installation triggers valideAxis.
 */
package com.daltevex.plot

import com.daltevex.common.geom.Dimension
import com.daltevex.plot.guide.Guide
import org.mkui.component.CPComponent
import org.mkui.component.CPFactory
import org.mkui.component.absolute.AbsoluteCPContainer
import org.mkui.component.absolute.Layout
import org.mkui.component.panel.CPOverlayPanel
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D

/**
 * Plot panel with axes
 */
class DefaultAxisPlotPanel(xGuide: Guide?, yGuide: Guide?, plot: CPComponent?) : AbstractAxisPlotPanel() {


    /**
     * Returns the outer panel, so a host embeds the whole framed plot rather than the plot alone.
     */
    final override val component: CPComponent
        get() {
            return panel
        }
    final override lateinit var panel: AbsoluteCPContainer
    /**
     * Inner container covering the area below the top axis and left of the right axis.
     */
    final override lateinit var snapshotPanel: AbsoluteCPContainer
    /**
     * These are created by property initializers, which run before the init block, so the layouts
     * and addComponent calls there can reference them.
     */
    final override var mainContainer: CPOverlayPanel = CPFactory.instance.createOverlayPanel()
    final override var rightYAxisContainer: CPOverlayPanel = CPFactory.instance.createOverlayPanel()
    final override var bottomTimeAxisContainer: CPOverlayPanel = CPFactory.instance.createOverlayPanel()
    final override var leftYAxisContainer: CPOverlayPanel = CPFactory.instance.createOverlayPanel()
    final override var topTimeAxisContainer: CPOverlayPanel = CPFactory.instance.createOverlayPanel()
    val topAxisPreferredSize: Dimension
        get() {
            return Dimension(0, 0)
        }

    /**
     * Height is the x guide's computeSpace over the full panel bounds, and width spans the panel;
     * it is zero when the bottom axis is hidden or no guide is set. It reads panel.width, so it
     * must not run before panel is assigned, and the guide's graphics must be non-null.
     */
    val bottomAxisPreferredSize: Dimension
        get() {
            return if (showBottomTimeAxis && xGuide != null) {
                val dataArea = Rectangle(0, 0, panel.width.toInt(), panel.height.toInt())
                val space: Double = xGuide!!.computeSpace(xGuide!!.graphics!!, dataArea)
                Dimension(panel.width.toInt(), space.toInt())
            } else {
                Dimension(0, 0)
            }
        }

    /**
     * Width is the y guide's computeSpace over the full panel bounds, and height spans the panel;
     * it is zero when the left axis is hidden or no guide is set.
     */
    val leftAxisPreferredSize: Dimension
        get() {
            return if (showLeftYAxis && yGuide != null) {
                val dataArea = Rectangle(0, 0, panel.width.toInt(), panel.height.toInt())
                val space: Double = yGuide!!.computeSpace(yGuide!!.graphics!!, dataArea)
                Dimension(space.toInt(), panel.height.toInt())
            } else {
                Dimension(0, 0)
            }
        }

    val rightAxisPreferredSize: Dimension
        get() {
            return Dimension(0, 0)
        }

    init {
        // Since top and right sizes are zero, y1 is 0 and x2 equals width. For example, width 400,
        // height 300, left space 50 and bottom space 30 give left axis (0,0,50,270), main
        // (50,0,350,270) and bottom axis (50,270,350,30).
        snapshotPanel = AbsoluteCPContainer(object : Layout {
            override fun layout(container: AbsoluteCPContainer, width: Double, height: Double) {
                val x1 = leftAxisPreferredSize.width
                val x2 = width - rightAxisPreferredSize.width
                val y1 = topAxisPreferredSize.height
                val y2 = height - bottomAxisPreferredSize.height
                // Heights use y2 - y1 because this container is itself offset down by y1 inside
                // panel.
                container.setBounds(leftYAxisContainer, Rectangle2D.Double(0.0, 0.0, x1, y2 - y1))
                container.setBounds(
                    bottomTimeAxisContainer,
                    Rectangle2D.Double(x1, height - y1 - (height - y2), x2 - x1, height - y2)
                )
                container.setBounds(mainContainer, Rectangle2D.Double(x1, 0.0, x2 - x1, y2 - y1))
            }
        })
        snapshotPanel.addComponent(mainContainer)
        snapshotPanel.addComponent(leftYAxisContainer)
        snapshotPanel.addComponent(bottomTimeAxisContainer)
        // In the same 400 by 300 example, snapshotPanel gets (0,0,400,300), the top axis gets
        // (50,0,350,0) and the right axis gets (400,0,0,270), so both of those regions stay
        // zero-sized.
        panel = AbsoluteCPContainer(object : Layout {
            override fun layout(container: AbsoluteCPContainer, width: Double, height: Double) {
                val x1 = leftAxisPreferredSize.width
                val x2 = width - rightAxisPreferredSize.width
                val y1 = topAxisPreferredSize.height
                val y2 = height - bottomAxisPreferredSize.height
                container.setBounds(snapshotPanel, Rectangle2D.Double(0.0, y1, x2, height - y1))
                container.setBounds(topTimeAxisContainer, Rectangle2D.Double(x1, 0.0, x2 - x1, y1))
                container.setBounds(rightYAxisContainer, Rectangle2D.Double(x2, y1, width - x2, y2 - y1))
            }
        })
        panel.addComponent(snapshotPanel)
        panel.addComponent(topTimeAxisContainer)
        panel.addComponent(rightYAxisContainer)
        // Guides are stored before their components are added because the axis adders run
        // valideAxis, which reads these properties; panel is already assigned here, so the size
        // getters can read its width.
        this.xGuide = xGuide
        this.yGuide = yGuide
        if (xGuide != null) {
            addBottomTimeAxisComponent(xGuide.component)
        }
        if (yGuide != null) {
            addLeftYAxisComponent(yGuide.component)
        }
        if (plot != null) {
            addComponent(plot)
        }
    }

    /**
     * The bottom and left axes count as shown only when their flag is set and the matching guide
     * exists, while the top axis depends on its flag alone. Hidden axes are passed Dimension(0, 0)
     * instead of their computed size.
     */
    override fun valideAxis() {
        val topTimeAxis = showTopTimeAxis
        val bottomTimeAxis = showBottomTimeAxis && xGuide != null
        val leftYAxis = showLeftYAxis && yGuide != null

        setTopAxisVisible(topTimeAxis)
        setBottomAxisVisible(bottomTimeAxis)
        setLeftAxisVisible(leftYAxis)

        val topAxisPreferredSize = if (topTimeAxis) this.topAxisPreferredSize else Dimension(0, 0)
        val bottomAxisPreferredSize = if (bottomTimeAxis) this.bottomAxisPreferredSize else Dimension(0, 0)
        val leftAxisPreferredSize = if (leftYAxis) this.leftAxisPreferredSize else Dimension(0, 0)

        setBottomAxisSize(bottomAxisPreferredSize)
        setLeftAxisSize(leftAxisPreferredSize)
    }

    /**
     * This replaces the main container's content via set and, unlike the axis adders, does not
     * rerun valideAxis.
     */
    override fun addComponent(component: CPComponent) {
        if (mainContainer != null) {
            mainContainer.set(component)
        }
    }

    /**
     * Each axis adder replaces its container's content and then revalidates, so visibility and
     * size follow the new component.
     */
    override fun addBottomTimeAxisComponent(component: CPComponent) {
        if (bottomTimeAxisContainer != null) {
            bottomTimeAxisContainer.set(component)
            valideAxis()
        }
    }

    override fun addTopTimeAxisComponent(component: CPComponent) {
        if (topTimeAxisContainer != null) {
            topTimeAxisContainer.set(component)
            valideAxis()
        }
    }

    override fun addLeftYAxisComponent(component: CPComponent) {
        if (leftYAxisContainer != null) {
            leftYAxisContainer.set(component)
            valideAxis()
        }
    }

    override fun addRightYAxisComponent(component: CPComponent) {
        if (rightYAxisContainer != null) {
            rightYAxisContainer.set(component)
            valideAxis()
        }
    }

    override fun setLeftAxisSize(d: Dimension?) {

    }

    override fun setTopAxisSize(d: Dimension?) {

    }

    override fun setBottomAxisSize(d: Dimension?) {

    }

    override fun setLeftAxisVisible(visible: Boolean) {

    }

    override fun setRightAxisVisible(visible: Boolean) {

    }

    override fun setTopAxisVisible(visible: Boolean) {

    }

    override fun setBottomAxisVisible(visible: Boolean) {

    }
}
