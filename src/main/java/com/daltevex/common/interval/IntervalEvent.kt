package com.daltevex.common.interval

/**
 * A change of an interval's start or end.
 */
class IntervalEvent(val oldStart: Double, val oldEnd: Double, val newStart: Double, val newEnd: Double)

interface IntervalListener {
    fun intervalChanged(event: IntervalEvent)
}

/**
 * A change of a bounded interval's minimum or maximum; listeners read the new bounds from the interval.
 */
class BoundedIntervalEvent

interface BoundedIntervalListener {
    fun boundedIntervalChanged(event: BoundedIntervalEvent)
}
