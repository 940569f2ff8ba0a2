/*
 * Wraps a java.util.Calendar, by default a GregorianCalendar in the default time zone and locale,
 * and exposes field get, set, add and clear, plus conversion of its time to and from a
 * kotlinx.datetime Instant. The companion constants mirror Calendar's field and month codes, so
 * months are zero-based (JANUARY is 0).
 */
package com.daltevex.plot.datetime

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.datetime.Instant

class CPCalendar {
    private val calendar: Calendar

    constructor() {
        calendar = GregorianCalendar()
    }

    constructor(calendar: Calendar) {
        this.calendar = calendar
    }

    fun get(field: Int): Int {
        return calendar[field]
    }

    /**
     * Sets year through second in one call, with months taking the zero-based constants; the
     * millisecond field keeps whatever value it had.
     */
    fun setAll(years: Int, months: Int, days: Int,
               hours: Int, minutes: Int, seconds: Int) {
        calendar.set(years, months, days, hours, minutes, seconds)
    }

    /**
     * Converts through epoch milliseconds, so any sub-millisecond part of an assigned Instant is
     * dropped; assigning null throws NullPointerException.
     */
    var time: Instant?
        get() = Instant.fromEpochMilliseconds(calendar.time.time)
        set(date) {
            calendar.time = Date(date!!.toEpochMilliseconds())
        }

    operator fun set(field: Int, value: Int) {
        calendar[field] = value
    }

    fun clear(field: Int) {
        calendar.clear(field)
    }

    /**
     * Adds with carry into larger fields, e.g. adding 1 to DATE on January 31 yields February 1.
     */
    fun add(field: Int, multiple: Int) {
        calendar.add(field, multiple)
    }

    companion object {
        const val YEAR: Int = Calendar.YEAR
        const val MONTH: Int = Calendar.MONTH
        const val DATE: Int = Calendar.DATE
        const val HOUR_OF_DAY: Int = Calendar.HOUR_OF_DAY
        const val MINUTE: Int = Calendar.MINUTE
        const val SECOND: Int = Calendar.SECOND
        const val MILLISECOND: Int = Calendar.MILLISECOND

        /// Months
        const val JANUARY: Int = Calendar.JANUARY
        const val FEBRUARY: Int = Calendar.FEBRUARY
        const val MARCH: Int = Calendar.MARCH
        const val APRIL: Int = Calendar.APRIL
        const val MAY: Int = Calendar.MAY
        const val JUNE: Int = Calendar.JUNE
        const val JULY: Int = Calendar.JULY
        const val AUGUST: Int = Calendar.AUGUST
        const val SEPTEMBER: Int = Calendar.SEPTEMBER
        const val OCTOBER: Int = Calendar.OCTOBER
        const val NOVEMBER: Int = Calendar.NOVEMBER
        const val DECEMBER: Int = Calendar.DECEMBER
    }
}
