// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.component.panel

import org.jetbrains.skia.Canvas
import org.mkui.component.CPComponent

/**
 * Shows one component at a time, filling the panel.
 */
class CPOverlayPanel : CPComponent {
    private var component: CPComponent? = null
    private var width = 0.0
    private var height = 0.0

    fun set(component: CPComponent) {
        this.component = component
        component.setSize(width, height)
    }

    override fun setSize(width: Double, height: Double) {
        this.width = width
        this.height = height
        component?.setSize(width, height)
    }

    override fun paint(canvas: Canvas) {
        component?.paint(canvas)
    }
}
