// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.canvas

/**
 * A mouse event at a point of the canvas. stopPropagation keeps it from the listeners after the
 * one that stops it.
 */
class MouseEvent(val x: Int, val y: Int, val clickCount: Int) {
    var isPropagationStopped = false
        private set

    fun stopPropagation() {
        isPropagationStopped = true
    }
}

interface MouseListener {
    fun mouseClicked(e: MouseEvent)
    fun mousePressed(e: MouseEvent)
    fun mouseReleased(e: MouseEvent)
    fun mouseEntered(e: MouseEvent)
    fun mouseExited(e: MouseEvent)
}

interface MouseMotionListener {
    fun mouseMoved(e: MouseEvent)
    fun mouseDragged(e: MouseEvent)
}
