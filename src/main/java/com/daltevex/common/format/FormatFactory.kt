package com.daltevex.common.format

import java.text.NumberFormat
import java.util.Locale

class FormatFactory {
    /**
     * Plain numbers in the same form whatever the machine's locale.
     */
    fun createNumberFormat(): NumberFormat = NumberFormat.getNumberInstance(Locale.ROOT)

    companion object {
        private val instance = FormatFactory()

        fun getInstance(): FormatFactory = instance
    }
}
