package com.daltevex.common.math

/**
 * The distribution of values that a range slider may show; the slider models only hold it.
 */
interface Histogram
