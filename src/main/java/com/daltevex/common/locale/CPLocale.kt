package com.daltevex.common.locale

/**
 * A locale; Year takes one and does not read it.
 */
interface CPLocale
