package com.daltevex.common.date

/**
 * A time zone; Year takes one and does not read it.
 */
interface CPTimeZone
