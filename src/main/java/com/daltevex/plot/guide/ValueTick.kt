package com.daltevex.plot.guide

/**
 * A labelled tick at a value. Subclasses may pass the value as any number, DateTick as epoch
 * milliseconds; it is read as a Double.
 */
open class ValueTick(
    val tickType: TickType,
    value: Number,
    val text: String,
    val textAnchor: TextAnchor?,
    val rotationAnchor: TextAnchor?,
    val angle: Double
) {
    val value: Double = value.toDouble()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ValueTick) {
            return false
        }
        return value == other.value && tickType == other.tickType && text == other.text &&
                textAnchor == other.textAnchor && rotationAnchor == other.rotationAnchor && angle == other.angle
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}

enum class TickType {
    Major, Minor
}

/**
 * The point of a label that sits at its tick.
 */
enum class TextAnchor {
    TopCenter, BottomCenter, CenterLeft, CenterRight
}

object ObjectUtilities {
    fun equal(a: Any?, b: Any?): Boolean = a == b
}
