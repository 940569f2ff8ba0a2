package com.daltevex.common.timer

import java.util.Timer
import java.util.TimerTask

interface CPTimerListener {
    fun timerTriggered()
}

/**
 * Runs the listener once, delay milliseconds after the last restart, on the timer's own thread:
 * restarts in quick succession give one run with the latest state.
 */
class CPTimer(name: String, private val delay: Int, isDaemon: Boolean, private val listener: CPTimerListener) {
    private val timer = Timer(name, isDaemon)
    private var pending: TimerTask? = null

    @Synchronized
    fun restart() {
        pending?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                listener.timerTriggered()
            }
        }
        pending = task
        timer.schedule(task, delay.toLong())
    }
}
