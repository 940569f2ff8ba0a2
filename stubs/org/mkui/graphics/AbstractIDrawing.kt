// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.graphics

import org.mkui.canvas.CPCanvas
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle

/**
 * A layer of a CPCanvas.
 */
abstract class AbstractIDrawing {
    /**
     * Set by CPCanvas.addLayer.
     */
    var hostCanvas: CPCanvas? = null

    abstract fun draw(g: IGraphics, point: Point2D?, width: Double, height: Double, clipBounds: Rectangle)

    protected open fun notifyIDrawingChanged() {
        hostCanvas?.redraw()
    }
}
