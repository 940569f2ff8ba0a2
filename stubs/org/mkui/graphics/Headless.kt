// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls, measured
// with Skia.
package org.mkui.graphics

import org.jetbrains.skia.Font
import org.mkui.geom.Rectangle2D

/**
 * Measures text without drawing it.
 */
interface IHeadless {
    fun getStringBounds(g: IGraphics?, font: Font?, text: String): Rectangle2D
}

/**
 * The bounds are relative to the baseline's start: y is the ascent (negative, above it), the width
 * the advance and the height ascent plus descent.
 */
object CPHeadless : IHeadless {
    override fun getStringBounds(g: IGraphics?, font: Font?, text: String): Rectangle2D {
        val metrics = font!!.metrics
        return Rectangle2D.Double(
            0.0, metrics.ascent.toDouble(),
            font.measureTextWidth(text).toDouble(), (metrics.descent - metrics.ascent).toDouble()
        )
    }
}
