package com.daltevex.plot.guide

import java.util.Calendar

/**
 * Defines date tick units.
 */
class DateTickUnitType private constructor(
        /**
         * Returns the calendar field that this DateTickUnitType represents.
         * The calendar fields are defined in [Calendar]
         *
         * @return the calendar field represented by this DateTickUnitType.
         */
        val calendarField: Int) {

    /**
     * The private constructor makes these seven the only instances, so each calendar field has
     * exactly one unit. HOUR uses the 24-hour field, not the 12-hour one.
     */
    companion object {

        /**
         * A year.
         */
        val YEAR = DateTickUnitType(Calendar.YEAR)

        /**
         * A month.
         */
        val MONTH = DateTickUnitType(Calendar.MONTH)

        /**
         * A day.
         */
        val DAY = DateTickUnitType(Calendar.DATE)

        /**
         * An hour.
         */
        val HOUR = DateTickUnitType(Calendar.HOUR_OF_DAY)

        /**
         * A minute.
         */
        val MINUTE = DateTickUnitType(Calendar.MINUTE)

        /**
         * A second.
         */
        val SECOND = DateTickUnitType(Calendar.SECOND)

        /**
         * A millisecond.
         */
        val MILLISECOND = DateTickUnitType(Calendar.MILLISECOND)
    }
}
