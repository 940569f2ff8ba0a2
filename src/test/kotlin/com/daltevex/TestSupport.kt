package com.daltevex

import com.daltevex.common.format.CPFormat
import com.daltevex.plot.guide.AxisSpace
import com.daltevex.plot.guide.RectangleEdge
import com.daltevex.plot.guide.ValueAxis
import com.daltevex.plot.guide.ValueTick
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Color
import org.jetbrains.skia.Image
import org.jetbrains.skia.Surface
import org.mkui.font.CPFontFactory
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.CPHeadless
import org.mkui.graphics.IGraphics

/**
 * A white surface to draw on with an IGraphics, and its pixels.
 */
class Paper(width: Int, height: Int) {
    private val surface = Surface.makeRasterN32Premul(width, height).also { it.canvas.clear(Color.WHITE) }
    val g = IGraphics(surface.canvas)
    val image: Image
        get() = surface.makeImageSnapshot()
}

fun Image.pixel(x: Int, y: Int): Int = Bitmap.makeFromImage(this).getColor(x, y)

fun Image.samePixels(other: Image): Boolean =
    Bitmap.makeFromImage(this).readPixels()!!.contentEquals(Bitmap.makeFromImage(other).readPixels()!!)

/** The columns (or with rows = true, the rows) where the line at [at] is not white. */
fun Image.inked(at: Int, rows: Boolean = false): Set<Int> {
    val bitmap = Bitmap.makeFromImage(this)
    return (0 until if (rows) height else width).filter {
        (if (rows) bitmap.getColor(at, it) else bitmap.getColor(it, at)) != Color.WHITE
    }.toSet()
}

/** Waits for what the slider's 40 ms timer does on its own thread. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "not reached in 5 s" }
        Thread.sleep(5)
    }
}

/** An axis whose ticks and room are given, and which notes the edges it is asked about. */
class GivenAxis(private val ticks: List<ValueTick>, private val room: Double) :
    ValueAxis(CPFontFactory.getInstance(), CPHeadless, null) {
    val edges = ArrayList<RectangleEdge>()

    override fun refreshTicks(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge) = ticks

    override fun setFormatOverride(format: CPFormat<Any>?) {
    }

    override fun reserveSpace(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge, space: AxisSpace) {
        edges.add(edge)
        space.add(room, edge)
    }
}
