package com.daltevex.common.interval

/**
 * A change of an interval's start or end.
 */
class IntervalEvent(val oldStart: Double, val oldEnd: Double, val newStart: Double, val newEnd: Double)

interface IntervalListener {
    fun intervalChanged(event: IntervalEvent)
}

/**
 * A change of a bounded interval's minimum or maximum.
 */
class BoundedIntervalEvent(val oldMinimum: Double, val oldMaximum: Double, val newMinimum: Double, val newMaximum: Double)

interface BoundedIntervalListener {
    fun boundedIntervalChanged(event: BoundedIntervalEvent)
}
