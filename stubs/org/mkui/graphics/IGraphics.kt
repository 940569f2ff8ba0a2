// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls, drawn
// with Skia.
package org.mkui.graphics

import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Font
import org.jetbrains.skia.Paint
import org.jetbrains.skia.Path
import org.mkui.color.MkColor
import org.mkui.font.CPFontFactory
import org.mkui.font.Weight
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Draws on a Skia canvas with a current colour, line width and path, and the toolkit's default
 * font, as a browser canvas context does.
 */
class IGraphics(private val canvas: Canvas) {
    private val paint = Paint().apply { isAntiAlias = true }
    private val font: Font = CPFontFactory.getInstance().createFont("sans-serif", Weight.NORMAL, 12)
    private var path = Path()

    fun setColor(color: MkColor) {
        paint.color = color.argb
    }

    fun setLineWidth(width: Double) {
        paint.strokeWidth = width.toFloat()
    }

    fun drawLine(x1: Int, y1: Int, x2: Int, y2: Int) {
        drawLine(x1.toDouble(), y1.toDouble(), x2.toDouble(), y2.toDouble())
    }

    fun drawLine(x1: Double, y1: Double, x2: Double, y2: Double) {
        canvas.drawLine(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), paint)
    }

    fun drawString(text: String, x: Float, y: Float) {
        canvas.drawString(text, x, y, font, paint)
    }

    fun getStringWidth(text: String): Double = font.measureTextWidth(text).toDouble()

    fun getFontMetrics(): FontMetrics = FontMetrics(font)

    fun translate(x: Int, y: Int) {
        canvas.translate(x.toFloat(), y.toFloat())
    }

    fun rotate(radians: Double) {
        canvas.rotate(Math.toDegrees(radians).toFloat())
    }

    fun beginPath() {
        path = Path()
    }

    fun moveTo(x: Double, y: Double) {
        path.moveTo(x.toFloat(), y.toFloat())
    }

    fun lineTo(x: Double, y: Double) {
        path.lineTo(x.toFloat(), y.toFloat())
    }

    fun closePath() {
        path.closePath()
    }

    fun fill() {
        canvas.drawPath(path, paint)
    }
}

/**
 * Whole-pixel metrics of a font; Skia gives the ascent above the baseline as a negative number.
 */
class FontMetrics(private val font: Font) {
    fun getHeight(): Int = ceil(font.metrics.height).toInt()

    fun getAscent(): Int = (-font.metrics.ascent).roundToInt()
}
