/*
 * One shared CPHelper hands out CPTimers, passing the name, delay in milliseconds, daemon flag and
 * listener straight to the constructor.
 */
package com.daltevex.common.crossplatform

import com.daltevex.common.timer.CPTimer
import com.daltevex.common.timer.CPTimerListener

class CPHelper {
    fun createTimer(name: String, delay: Int, isDaemon: Boolean, listener: CPTimerListener): CPTimer =
        CPTimer(name, delay, isDaemon, listener)

    companion object {
        private val instance = CPHelper()

        fun getInstance(): CPHelper = instance
    }
}
