// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls, drawn
// headless with Skia.
package org.mkui.component

import org.jetbrains.skia.Canvas

/**
 * Every view. The two members are the host's part, which a window system does: it gives the view
 * its size and paints it with its top left corner at the canvas's origin.
 */
interface CPComponent {
    fun setSize(width: Double, height: Double)
    fun paint(canvas: Canvas)
}
