package com.daltevex.plot.guide

import com.daltevex.plot.datetime.CPCalendar

/**
 * Helpers for month names and month lengths.
 */

object SerialDate : MonthConstants {
    private val DATE_FORMAT_SYMBOLS = arrayOf(
        "January", "February", "March",
        "April", "May", "June", "July", "August", "September", "October",
        "November", "December"
    )

    fun monthCodeToString(month: Int): String {
        require(isValidMonthCode(month))
        return DATE_FORMAT_SYMBOLS[month - 1]
    }

    /**
     * Index 0 is padding so that a 1-based month indexes directly; February holds its non-leap
     * length.
     */
    private val LAST_DAY_OF_MONTH = intArrayOf(
        0, 31, 28, 31, 30,
        31, 30, 31, 31, 30, 31, 30, 31
    )

    private fun isValidMonthCode(code: Int) = when (code) {
        1, 2, 3, 4, 5, 6,
        7, 8, 9, 10, 11, 12 -> true
        else -> false
    }

    /**
     * Returns the last day of the month.
     *
     * @param month the month (in the range 1 to 12).
     * @param yyyy  the year.
     * @return The last day of the month.
     */
    fun lastDayOfMonth(month: Int, yyyy: Int): Int {
        val result = LAST_DAY_OF_MONTH[month]
        // February gets an extra day in leap years
        return if (month - 1 != CPCalendar.FEBRUARY) result else if (isLeapYear(yyyy)) result + 1 else result
    }


    /**
     * Returns true if the specified year is a leap year.
     *
     * @param yyyy the year.
     * @return A boolean.
     */
    private fun isLeapYear(yyyy: Int) = when (yyyy % 4) {
        // Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
        0 -> when (yyyy % 400) {
            0 -> true
            else -> yyyy % 100 != 0
        }
        else -> false
    }
}
