package com.daltevex.common.format

/**
 * Turns values into text and back. T is declared out so that a CPFormat<Any>, such as
 * DateTimeFormat, can be handed where a CPFormat<Any?> is taken.
 */
interface CPFormat<out T> {
    enum class HorizontalAlignment {
        Left, Center, Right
    }

    class ParsingException(message: String?, val errorOffset: Int) : Exception(message)

    val horizontalAlignment: HorizontalAlignment?
    fun getClassName(value: @UnsafeVariance T?): String?
    val pattern: String?
    val nativeFormat: Any?

    @Throws(ParsingException::class)
    fun parse(text: String?): T?
    fun format(value: @UnsafeVariance T?): String?
    fun formatHtml(value: @UnsafeVariance T?, htmlSupported: Boolean): String?
}
