/*
 * Converts between the interval's current start..end and pixel positions with one linear formula,
 * rounding to whole pixels one way and not the other. The listener registered in init turns each
 * change of the interval into a transform event, and the size and margin setters fire the same
 * event only when their value actually changes. Listeners are called on whichever thread made the
 * change.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval
import kotlin.math.round

/**
 * Maps the interval's start..end onto margin..screenSize-margin, and follows the interval: its
 * listeners hear each change of the interval, the size or the margins.
 */
class SimpleOneDScreenTransform(private val interval: MutableBoundedInterval, private var screenSize: Int) :
    OneDScreenTransform {
    private var margin = 0
    private val listeners = ArrayList<ScreenTransformListener>()

    init {
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                fireTransformChanged()
            }
        })
    }

    /**
     * Read live from the interval, so the mapping follows the value and not the bounds.
     */
    override val worldMin: Double
        get() = interval.getStart()

    override val worldMax: Double
        get() = interval.getEnd()

    // round of NaN gives NaN, which toInt makes 0, so an empty interval does not throw.
    override fun worldToScreen(world: Double): Int =
        margin + round((world - worldMin) * (screenSize - 2 * margin) / (worldMax - worldMin)).toInt()

    /**
     * Unrounded inverse of worldToScreen: for 100..300 on 220 pixels with margin 10, screen 160
     * gives 100 + 150 * 200 / 200 = 250. When the screen size equals twice the margin the division
     * is in doubles and gives an infinite or NaN value rather than throwing.
     */
    override fun screenToWorld(screen: Int): Double =
        worldMin + (screen - margin) * (worldMax - worldMin) / (screenSize - 2 * margin)

    fun setScreenMargins(margin: Int) {
        if (this.margin != margin) {
            this.margin = margin
            fireTransformChanged()
        }
    }

    fun setScreenSize(screenSize: Int) {
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize
            fireTransformChanged()
        }
    }

    override fun addScreenTransformListener(listener: ScreenTransformListener) {
        listeners.add(listener)
    }

    override fun removeScreenTransformListener(listener: ScreenTransformListener) {
        listeners.remove(listener)
    }

    private fun fireTransformChanged() {
        val event = ScreenTransformEvent()
        // A copy, so a listener may add or remove listeners while being called.
        for (listener in ArrayList(listeners)) {
            listener.transformChanged(event)
        }
    }
}
