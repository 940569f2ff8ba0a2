package com.daltevex.plot.guide

import com.daltevex.common.date.CPTimeZone
import com.daltevex.common.locale.CPLocale
import com.daltevex.plot.datetime.CPCalendar
import kotlinx.datetime.Instant

/**
 * A calendar year.
 */
class Year(time: Instant?, zone: CPTimeZone?, locale: CPLocale?) : RegularTimePeriod() {

    /** The year.  */
    private val year: Int

    /** The first millisecond.  */
    override var firstMillisecond: Long = 0
      /**
       * Set only through peg during init, so the period is fixed once constructed.
       */
      private set

    /** The last millisecond.  */
    override var lastMillisecond: Long = 0
      private set

    /**
     * The year must be read before peg, because both millisecond helpers build on this.year.
     */
    init {
        val calendar = CPCalendar()
            calendar.time = time
            this.year = calendar.get(CPCalendar.YEAR)
            peg(calendar)
    }

    /**
     * Recalculates the start date/time and end date/time for this time period relative to the supplied calendar.
     *
     * @param calendar the calendar (`null` not permitted).
     */
    private fun peg(calendar: CPCalendar) {
        // Each helper resets every calendar field it needs, so the shared calendar can be reused.
        firstMillisecond = getFirstMillisecond(calendar)
        lastMillisecond = getLastMillisecond(calendar)
    }

    /**
     * Returns the last millisecond of the year, at December 31.
     *
     * @param calendar the calendar (`null` not permitted).
     * @return The last millisecond.
     */
    private fun getLastMillisecond(calendar: CPCalendar): Long {
        calendar.setAll(this.year, CPCalendar.DECEMBER, 31, 23, 59, 59)
        calendar.set(CPCalendar.MILLISECOND, 999)
        return calendar.time!!.toEpochMilliseconds()
    }

    /**
     * Returns the first millisecond of the year.  This is based on the January 1.
     *
     * @param calendar the calendar (`null` not permitted).
     * @return The first millisecond.
     */
    private fun getFirstMillisecond(calendar: CPCalendar): Long {
        calendar.setAll(this.year, CPCalendar.JANUARY, 1, 0, 0, 0)
        calendar.set(CPCalendar.MILLISECOND, 0)
        return calendar.time!!.toEpochMilliseconds()
    }

    /**
     * Returns a string representing the year.
     *
     * @return The year.
     */
    override fun toString(): String {
        return year.toString()
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the other object.
     * @return A boolean.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is Year) {
            return false
        }
        // Only the year counts, matching hashCode, so equal years hash alike.
        return year == obj.year
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code.
     */
    override fun hashCode(): Int {
        var result = 17
        // For 2000 this gives 37 * 17 + 2000 = 2629.
        result = 37 * result + this.year
        return result
    }

    /**
     * Compares this year with the specified object.
     *
     * @param other the other object.
     * @return The difference in years if other is a `Year`, 0 for any other time period and 1 otherwise.
     */
    override fun compareTo(other: Any?): Int {
        if (other is Year) {
            // Returns the difference in years; e.g. 2024 compared with 2020 gives 4.
            return year - other.year
        } else if (other is RegularTimePeriod) {
            return 0
        } else {
            return 1
        }
    }
}
