package com.daltevex.plot.guide

import kotlinx.datetime.Instant

/**
 * A time period with a fixed start date/time and a fixed end date/time.
 */
abstract class RegularTimePeriod : TimePeriod, Comparable<Any?>, MonthConstants {

    /**
     * Returns the first millisecond of the time period.
     *
     * @return The first millisecond of the time period.
     */
    abstract val firstMillisecond: Long

    /**
     * Returns the last millisecond of the time period.
     *
     * @return The last millisecond of the time period.
     */
    abstract val lastMillisecond: Long

    /**
     * Returns the middle millisecond of the time period.
     *
     * @return The middle millisecond of the time period.
     */
    val middleMillisecond: Long
        get() {
            // Subtracting before halving keeps the sum from overflowing Long; e.g. first 0 and
            // last 999 give 499, since the division truncates.
            val m1 = firstMillisecond
            val m2 = lastMillisecond
            return m1 + (m2 - m1) / 2
        }

    /**
     * Subclasses may override this; Year prints only the year number.
     */
    override fun toString() = start.toString()

    /**
     * Returns the start of the time period.
     *
     * @return The start of the time period.
     */
    private val start: Instant
        get() = Instant.fromEpochMilliseconds(firstMillisecond)
}
