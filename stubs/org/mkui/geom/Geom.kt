// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls. The
// rotation is handed on to java.awt.geom.
package org.mkui.geom

/**
 * Plain geometry values; AffineTransform rotates through java.awt.geom, and a transformed
 * rectangle keeps only the axis-aligned bounding box of the rotated shape.
 */
open class Rectangle2D(val x: kotlin.Double, val y: kotlin.Double, val width: kotlin.Double, val height: kotlin.Double) {
    val centerX: kotlin.Double
        get() = x + width / 2
    val centerY: kotlin.Double
        get() = y + height / 2

    class Double(x: kotlin.Double, y: kotlin.Double, width: kotlin.Double, height: kotlin.Double) :
        Rectangle2D(x, y, width, height)
}

class Rectangle(x: Int, y: Int, width: Int, height: Int) :
    Rectangle2D(x.toDouble(), y.toDouble(), width.toDouble(), height.toDouble())

open class Point2D(val x: Double, val y: Double)

class Point(x: Int, y: Int) : Point2D(x.toDouble(), y.toDouble())

class Shape(val bounds2D: Rectangle2D)

class AffineTransform private constructor(private val transform: java.awt.geom.AffineTransform) {
    fun createTransformedShape(r: Rectangle2D): Shape {
        val b = transform.createTransformedShape(java.awt.geom.Rectangle2D.Double(r.x, r.y, r.width, r.height)).bounds2D
        return Shape(Rectangle2D.Double(b.x, b.y, b.width, b.height))
    }

    companion object {
        fun getRotateInstance(theta: Double, x: Double, y: Double): AffineTransform =
            AffineTransform(java.awt.geom.AffineTransform.getRotateInstance(theta, x, y))
    }
}
