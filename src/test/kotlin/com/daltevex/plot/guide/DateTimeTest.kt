/*
 * Checks the date and time helpers of the guide package. These are a DateTimeFormat built from a
 * kotlinx-datetime pattern, formatting and parsing in UTC; the Year period's millisecond span,
 * equality and ordering; DateTick equality; the Calendar fields behind DateTickUnitType; and
 * SerialDate's month names and lengths. The Year span is compared with java.time in the system
 * default zone, so the expectation follows whatever zone the machine uses.
 */
package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import java.time.ZoneId
import java.util.Calendar
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.char
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class DateTimeTest {
    /**
     * ISO date, a space, then hour and minute, as in "2024-02-29 13:45".
     */
    private val format = DateTimeFormat(LocalDateTime.Format { date(LocalDate.Formats.ISO); char(' '); hour(); char(':'); minute() })

    @Test
    fun `formats epoch milliseconds and instants in UTC`() {
        // A number counts as epoch milliseconds. 1500.9 ms is 1.5 seconds after the epoch, which
        // shows as 00:00 at minute precision.
        assertEquals("1970-01-01 00:00", format.format(1500.9))
        assertEquals("2024-02-29 13:45", format.format(Instant.parse("2024-02-29T13:45:10Z")))
        // Null gives an empty string, and a String comes back unchanged.
        assertEquals("", format.format(null))
        assertEquals("text", format.format("text"))
    }

    @Test
    fun `parses text back and refuses bad text`() {
        assertEquals(LocalDateTime(2024, 2, 29, 13, 45), format.parse("2024-02-29 13:45"))
        val e = assertThrows(CPFormat.ParsingException::class.java) { format.parse("29.02.2024") }
        // The exception reports -1 as its offset, not the place where the text went wrong.
        assertEquals(-1, e.errorOffset)
    }

    @Test
    fun `a year spans its first to its last millisecond`() {
        val year = Year(Instant.parse("2024-06-15T12:00:00Z"), null, null)
        // CPCalendar works in the machine's time zone.
        val first = java.time.LocalDateTime.of(2024, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val next = java.time.LocalDateTime.of(2025, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(first, year.firstMillisecond)
        assertEquals(next - 1, year.lastMillisecond)
        // The middle is the first millisecond plus half the span, halved in Long arithmetic, so
        // any odd millisecond is dropped.
        assertEquals(first + (next - 1 - first) / 2, year.middleMillisecond)
        assertEquals("2024", year.toString())
    }

    @Test
    fun `years compare by their number`() {
        val year = Year(Instant.parse("2024-06-15T12:00:00Z"), null, null)
        val sameYear = Year(Instant.parse("2024-03-01T12:00:00Z"), null, null)
        val earlier = Year(Instant.parse("2020-06-15T12:00:00Z"), null, null)
        assertEquals(year, sameYear)
        assertEquals(year.hashCode(), sameYear.hashCode())
        assertNotEquals(year, earlier)
        // compareTo returns the difference of the year numbers: 2024 - 2020 = 4, not just its
        // sign.
        assertEquals(4, year.compareTo(earlier))
        // Against a non-Year object such as a String, the result is 1.
        assertEquals(1, year.compareTo("2024"))
    }

    @Test
    fun `date ticks are equal by date and label`() {
        val noon = Instant.parse("2024-06-15T12:00:00Z")
        val tick = DateTick(noon, "noon", null, null, 0.0)
        assertEquals(DateTick(noon, "noon", null, null, 0.0), tick)
        // The hash leaves the label out: "noon" and "12:00" hash alike while equals tells them
        // apart.
        assertEquals(tick.hashCode(), DateTick(noon, "12:00", null, null, 0.0).hashCode())
        assertNotEquals(DateTick(noon, "12:00", null, null, 0.0), tick)
        assertNotEquals(DateTick(Instant.parse("2024-06-15T13:00:00Z"), "noon", null, null, 0.0), tick)
        // The tick's value is its instant in epoch milliseconds, as a Double.
        assertEquals(noon.toEpochMilliseconds().toDouble(), tick.value)
    }

    @Test
    fun `seven tick units, one a calendar field`() {
        val units = with(DateTickUnitType) { listOf(YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, MILLISECOND) }
        // DAY maps to Calendar.DATE and HOUR to the 24-hour HOUR_OF_DAY.
        assertEquals(
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND),
            units.map { it.calendarField }
        )
    }

    @Test
    fun `month names and lengths for months 1 to 12`() {
        assertEquals("January", SerialDate.monthCodeToString(1))
        assertEquals("December", SerialDate.monthCodeToString(12))
        // Month codes outside 1..12 throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { SerialDate.monthCodeToString(0) }
        assertThrows(IllegalArgumentException::class.java) { SerialDate.monthCodeToString(13) }
        // February by the leap rules: 1900 is divisible by 100 but not 400, so 28. 2000 is
        // divisible by 400, so 29. 2024 is a plain leap year, 29, and 2023 is not, 28.
        assertEquals(listOf(28, 29, 29, 28), listOf(1900, 2000, 2024, 2023).map { SerialDate.lastDayOfMonth(2, it) })
        assertEquals(listOf(31, 30, 31), listOf(1, 4, 12).map { SerialDate.lastDayOfMonth(it, 2023) })
    }
}
