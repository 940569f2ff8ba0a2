// Stand-in for the org.mkui toolkit, which no registry serves: the window system's part, for the
// example and the tests. It lays a component tree out at a size and paints it headless with Skia,
// and delivers mouse events to a canvas.
package org.mkui.host

import java.io.File
import org.jetbrains.skia.Color
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.jetbrains.skia.Surface
import org.mkui.canvas.CPCanvas
import org.mkui.canvas.MouseEvent
import org.mkui.component.CPComponent

object Host {
    /**
     * Gives the component the size, which lays containers out, and paints it on white.
     */
    fun render(component: CPComponent, width: Int, height: Int): Image {
        component.setSize(width.toDouble(), height.toDouble())
        val surface = Surface.makeRasterN32Premul(width, height)
        surface.canvas.clear(Color.WHITE)
        component.paint(surface.canvas)
        return surface.makeImageSnapshot()
    }

    fun writePng(image: Image, file: File) {
        file.writeBytes(image.encodeToData(EncodedImageFormat.PNG, 100)!!.bytes)
    }

    fun press(canvas: CPCanvas, x: Int, y: Int) =
        deliver(canvas.mouseListeners, MouseEvent(x, y, 1)) { l, e -> l.mousePressed(e) }

    fun drag(canvas: CPCanvas, x: Int, y: Int) =
        deliver(canvas.mouseMotionListeners, MouseEvent(x, y, 0)) { l, e -> l.mouseDragged(e) }

    fun release(canvas: CPCanvas, x: Int, y: Int) =
        deliver(canvas.mouseListeners, MouseEvent(x, y, 1)) { l, e -> l.mouseReleased(e) }

    /**
     * A press and a release at one point, then the click; the second click of a double click has
     * clickCount 2.
     */
    fun click(canvas: CPCanvas, x: Int, y: Int, clickCount: Int) {
        press(canvas, x, y)
        release(canvas, x, y)
        deliver(canvas.mouseListeners, MouseEvent(x, y, clickCount)) { l, e -> l.mouseClicked(e) }
    }

    fun enter(canvas: CPCanvas, x: Int, y: Int) =
        deliver(canvas.mouseListeners, MouseEvent(x, y, 0)) { l, e -> l.mouseEntered(e) }

    fun exit(canvas: CPCanvas, x: Int, y: Int) =
        deliver(canvas.mouseListeners, MouseEvent(x, y, 0)) { l, e -> l.mouseExited(e) }

    // In the order the listeners were added, until one stops the event.
    private fun <L> deliver(listeners: List<L>, event: MouseEvent, call: (L, MouseEvent) -> Unit) {
        for (listener in ArrayList(listeners)) {
            if (event.isPropagationStopped) {
                break
            }
            call(listener, event)
        }
    }
}
