/*
 * Adapts a kotlinx-datetime LocalDateTime format to CPFormat, printing epoch milliseconds or
 * Instants as UTC date-times and parsing text into LocalDateTime. The alignment, class name,
 * pattern and native format getters all return null.
 */
package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Format for date times.
 */

class DateTimeFormat (private val format: kotlinx.datetime.format.DateTimeFormat<LocalDateTime>) : CPFormat<Any> {

    override val horizontalAlignment: CPFormat.HorizontalAlignment?
        get() = null

    override fun getClassName(value: Any?): String? {
        return null
    }

    override val pattern: String?
        get() = null

    override val nativeFormat: Any?
        get() = null

    @Throws(CPFormat.ParsingException::class)
    override fun parse(text: String?): Any? {
        return try {
            // Null text fails the !!, and an IllegalArgumentException from parsing becomes a
            // ParsingException at position -1.
            format.parse(text!!)
        } catch (e: IllegalArgumentException) {
            throw CPFormat.ParsingException(e.message, -1)
        }
    }

    override fun format(value: Any?): String? {
        return formatHtml(value, false)
    }

    /**
     * htmlSupported is unused, so the output is the same either way.
     */
    override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
        val text: String
        if (value != null) {
            val date: Instant?
            if (value is Number) {
                // assume value is in milliseconds
                date = Instant.fromEpochMilliseconds(value.toLong())
            } else if (value is Instant) {
                date = value
            } else {
                // Other types fall back to toString.
                return value.toString()
            }
            // UTC is fixed, so 0 milliseconds always prints as midnight on 1970-01-01.
            val localDate = date.toLocalDateTime(TimeZone.UTC)
            text = format.format(localDate)
        } else {
            text = ""
        }
        return text
    }
}
