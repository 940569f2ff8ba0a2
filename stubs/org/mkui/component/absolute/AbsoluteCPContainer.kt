// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.component.absolute

import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Rect
import org.mkui.component.CPComponent
import org.mkui.geom.Rectangle2D

/**
 * Children at absolute bounds, which its layout sets each time the container gets a size.
 */
class AbsoluteCPContainer(private val layout: Layout) : CPComponent {
    private val children = ArrayList<CPComponent>()
    private val bounds = HashMap<CPComponent, Rectangle2D>()

    var width = 0.0
        private set
    var height = 0.0
        private set

    fun addComponent(component: CPComponent) {
        children.add(component)
    }

    fun setBounds(component: CPComponent, bounds: Rectangle2D) {
        this.bounds[component] = bounds
        component.setSize(bounds.width, bounds.height)
    }

    // The size is stored before the layout runs, because layouts read it back through width and height.
    override fun setSize(width: Double, height: Double) {
        this.width = width
        this.height = height
        layout.layout(this, width, height)
    }

    override fun paint(canvas: Canvas) {
        for (child in children) {
            val b = bounds[child] ?: continue
            canvas.save()
            canvas.translate(b.x.toFloat(), b.y.toFloat())
            canvas.clipRect(Rect.makeWH(b.width.toFloat(), b.height.toFloat()))
            child.paint(canvas)
            canvas.restore()
        }
    }
}
