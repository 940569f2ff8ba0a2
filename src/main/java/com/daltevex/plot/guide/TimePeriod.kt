package com.daltevex.plot.guide

/**
 * A period of time.
 */
interface TimePeriod

/**
 * Marks the types that work with months numbered 1 to 12.
 */
interface MonthConstants
