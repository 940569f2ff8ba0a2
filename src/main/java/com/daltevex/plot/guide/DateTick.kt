/*
 * Builds date-axis ticks by passing the instant's epoch milliseconds to ValueTick as the tick
 * value, while keeping the instant for equality. A null date fails at construction because of the
 * !!.
 */
package com.daltevex.plot.guide

import kotlinx.datetime.Instant

/**
 * A tick along the date axis.
 */
class DateTick (tickType: TickType,
                private val date: Instant?,
                label: String,
                textAnchor: TextAnchor?,
                rotationAnchor: TextAnchor?,
                angle: Double) : ValueTick(tickType, date!!.toEpochMilliseconds(), label, textAnchor, rotationAnchor, angle){

    /**
     * Defaults the tick type to Major.
     */
    constructor(date: Instant?,
                label: String,
                textAnchor: TextAnchor?,
                rotationAnchor: TextAnchor?,
                angle: Double) : this(
            TickType.Major,
                            date,
                            label,
                            textAnchor,
                            rotationAnchor,
                            angle)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is DateTick) {
            return false
        }
        // Equal only if the dates match and ValueTick's own comparison also succeeds.
        return if (!ObjectUtilities.equal(date, other.date)) {
            false
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        // Uses only the date, which equal ticks always share.
        return date?.hashCode() ?: 0
    }
}
