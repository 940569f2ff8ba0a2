/*
 * Checks that the interval reports only real changes of value and bounds, in order, that the
 * transform maps and inverts positions inside its margins and fires once per real change, and that
 * quick timer restarts collapse into one run. The timer test waits with sleeps and counts runs, so
 * it depends on the 40 ms delay being well under the 300 ms pauses.
 */
package com.daltevex.common

import com.daltevex.common.crossplatform.CPHelper
import com.daltevex.common.interval.BoundedIntervalEvent
import com.daltevex.common.interval.BoundedIntervalListener
import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.timer.CPTimerListener
import com.daltevex.common.transform.ScreenTransformEvent
import com.daltevex.common.transform.ScreenTransformListener
import com.daltevex.common.transform.SimpleOneDScreenTransform
import java.util.concurrent.atomic.AtomicInteger
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class CommonTest {
    /**
     * Bounds and value 100..300; JUnit 5 makes a new test instance for each test method, so each
     * test gets a fresh interval.
     */
    private val interval = SimpleBoundedInterval(100.0, 200.0)

    @Test
    fun `an interval tells of each real change of its value or bounds`() {
        val seen = ArrayList<String>()
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                seen.add("${event.oldStart}..${event.oldEnd} to ${event.newStart}..${event.newEnd}")
            }
        })
        interval.addBoundedIntervalListener(object : BoundedIntervalListener {
            override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
                seen.add("bounds ${interval.minimum}..${interval.maximum}")
            }
        })
        // Property syntax calls setStart, so this sends the first event with the end still 300.
        interval.start = 150.0
        interval.end = 150.0
        // The same end again changes nothing, so no event is recorded.
        interval.end = 150.0
        assertFalse(interval.isFullRange)
        // Back to 100..300 from 150..150 gives the third value event.
        interval.reset()
        interval.setMinMax(0.0, 300.0)
        // The repeated bounds are equal to the current ones, so only one bounds event appears.
        interval.setMinMax(0.0, 300.0)
        assertEquals(listOf("100.0..300.0 to 150.0..300.0", "150.0..300.0 to 150.0..150.0", "150.0..150.0 to 100.0..300.0", "bounds 0.0..300.0"), seen)
    }

    @Test
    fun `a transform maps start to end inside its margins and follows changes`() {
        val transform = SimpleOneDScreenTransform(interval, 220)
        transform.setScreenMargins(10)
        // With margin 10 the 200-wide range spans 200 pixels: 100 maps to 10, 200 to 110, 300 to
        // 210.
        assertEquals(listOf(10, 110, 210), listOf(100.0, 200.0, 300.0).map { transform.worldToScreen(it) })
        assertEquals(250.0, transform.screenToWorld(160))
        val changes = AtomicInteger()
        transform.addScreenTransformListener(object : ScreenTransformListener {
            override fun transformChanged(event: ScreenTransformEvent) {
                changes.incrementAndGet()
            }
        })
        // The end moves from 300 to 200 for the first event, the first size change gives the
        // second, the repeated size gives none and the margin change gives the third.
        interval.setValue(100.0, 100.0)
        transform.setScreenSize(120)
        transform.setScreenSize(120)
        transform.setScreenMargins(0)
        assertEquals(3, changes.get())
        // 150 is halfway through 100..200, and halfway across 120 pixels with no margin is 60.
        assertEquals(60, transform.worldToScreen(150.0))
    }

    @Test
    fun `a timer runs once after the last of quick restarts`() {
        val runs = AtomicInteger()
        val timer = CPHelper.getInstance().createTimer("test", 40, true, object : CPTimerListener {
            override fun timerTriggered() {
                runs.incrementAndGet()
            }
        })
        // Each restart cancels the task the previous one scheduled, so only the last of the five
        // runs.
        repeat(5) {
            timer.restart()
        }
        Thread.sleep(300)
        assertEquals(1, runs.get())
        timer.restart()
        Thread.sleep(300)
        assertEquals(2, runs.get())
    }
}
