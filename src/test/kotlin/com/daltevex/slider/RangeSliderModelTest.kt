/*
 * Tests two range slider models. SimpleRangeSliderModel keeps its own bounds and selection, and
 * BoundedIntervalRangeSliderAdapter reads and writes a SimpleBoundedInterval and forwards its
 * changes. Events turns each listener call into a string, so the tests compare the exact sequence
 * of notifications. That sequence also shows repeated or no-op calls adding nothing. A "changed"
 * entry carries the new and previous selection, and a "scale" entry follows a change of bounds.
 */
package com.daltevex.slider

import com.daltevex.common.interval.SimpleBoundedInterval
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Each event as "changed" or "scale", then the new and the previous range. */
class Events : RangeSliderListener {
    /**
     * Entries are appended in the order the model calls the listener.
     */
    val seen = ArrayList<String>()

    override fun sliderChanged(e: RangeSliderEvent) {
        seen.add("changed ${e.rangeMinimum}..${e.rangeMaximum} from ${e.previousRangeMinimum}..${e.previousRangeMaximum}")
    }

    override fun sliderScaleChanged(e: RangeSliderEvent) {
        seen.add("scale ${e.rangeMinimum}..${e.rangeMaximum} from ${e.previousRangeMinimum}..${e.previousRangeMaximum}")
    }
}

class SimpleRangeSliderModelTest {
    private val events = Events()

    private fun model(min: Double, max: Double, maxExtent: Double) =
        SimpleRangeSliderModel(min, max, 0.0, maxExtent).also { it.addSliderListener(events) }

    @Test
    fun `setValues and setMinMax tell of real changes`() {
        val model = model(0.0, 100.0, 100.0)
        model.setValues(this, 20.0, 50.0)
        model.setValues(this, 20.0, 50.0)
        model.setMinMax(this, -10.0, 100.0)
        model.setMinMax(this, -10.0, 100.0)
        // The repeated setValues and setMinMax calls add nothing. The scale event reports the
        // unchanged selection 20..50 as both new and previous.
        assertEquals(listOf("changed 20.0..50.0 from 0.0..100.0", "scale 20.0..50.0 from 20.0..50.0"), events.seen)
        assertEquals(30.0, model.getCurrentExtent())
        // Current extent 50 - 20 = 30; bounds -10..100 give an extent of 110.
        assertEquals(110.0, model.getExtent())
        assertFalse(model.isFullRange)
    }

    @Test
    fun `reset selects the whole range when the maximum extent allows it`() {
        val model = model(0.0, 100.0, 100.0)
        model.setValues(this, 20.0, 50.0)
        model.reset(this)
        assertTrue(model.isFullRange)
        assertEquals(100.0, model.getCurrentExtent())
        model.reset(this)
        // Only the setValues and the first reset notify; the second reset finds the full range
        // already selected.
        assertEquals(2, events.seen.size)
    }

    @Test
    fun `reset keeps the start and the maximum extent inside the bounds`() {
        val model = model(0.0, 100.0, 30.0)
        model.setValues(this, 80.0, 90.0)
        model.reset(this)
        // The reset widens the selection to the maximum extent of 30. From a start of 80 that
        // would end at 110, past 100, so it runs from 100 - 30 = 70.
        assertEquals(listOf(70.0, 100.0, 30.0), listOf(model.getCurrentMinimum(), model.getCurrentMaximum(), model.getCurrentExtent()))
        assertEquals("changed 70.0..100.0 from 80.0..90.0", events.seen.last())
    }

    @Test
    fun `reset on an inverted scale`() {
        val model = model(100.0, 0.0, 30.0)
        assertTrue(model.isInvertedScale())
        model.setValues(this, 90.0, 80.0)
        model.reset(this)
        // On the scale from 100 down to 0, the reset selection starts at 100 and runs 30 toward 0,
        // ending at 70.
        assertEquals(listOf(100.0, 70.0, 30.0), listOf(model.getCurrentMinimum(), model.getCurrentMaximum(), model.getCurrentExtent()))
    }
}

class BoundedIntervalRangeSliderAdapterTest {
    /**
     * Start 0 with extent 200, so the bounds and selection both run 0..200.
     */
    private val interval = SimpleBoundedInterval(0.0, 200.0)
    private val events = Events()

    @Test
    fun `reads and sets the interval`() {
        val adapter = BoundedIntervalRangeSliderAdapter(interval)
        adapter.setValues(this, 10.0, 25.0)
        // The adapter's setValues takes a minimum and maximum, written to the interval as start
        // 10, end 25, extent 15.
        assertEquals(listOf(10.0, 25.0, 15.0), listOf(interval.start, interval.end, interval.extent))
        assertEquals(listOf(10.0, 25.0, 15.0), listOf(adapter.getCurrentMinimum(), adapter.getCurrentMaximum(), adapter.getCurrentExtent()))
        adapter.setMinMax(this, -100.0, 200.0)
        assertEquals(listOf(-100.0, 200.0, 300.0), listOf(adapter.getMinimum(), adapter.getMaximum(), adapter.getExtent()))
        assertFalse(adapter.isInvertedScale())
    }

    @Test
    fun `extent limits from the factors, or from the interval`() {
        val factors = BoundedIntervalRangeSliderAdapter(interval, 20.0, 4.0)
        // On the 200-wide interval, the factors give 200 / 20 = 10 as the smallest extent and 200
        // / 4 = 50 as the largest.
        assertEquals(listOf(10.0, 50.0), listOf(factors.getMinimumExtent(), factors.getMaximumExtent()))
        val none = BoundedIntervalRangeSliderAdapter(interval, 0.0, 0.0)
        // Factors of 0 set no limit: 0 and Double.MAX_VALUE.
        assertEquals(listOf(0.0, Double.MAX_VALUE), listOf(none.getMinimumExtent(), none.getMaximumExtent()))
    }

    @Test
    fun `limits apply while enabled`() {
        val adapter = BoundedIntervalRangeSliderAdapter(interval)
        adapter.setLowerMinimumValue(5.0)
        adapter.setUpperMaximumValue(150.0)
        // While enabled, the set limits read back. The two limits never set read as the bounds,
        // 200 and 0.
        assertEquals(listOf(5.0, 200.0, 0.0, 150.0), listOf(
            adapter.getLowerMinimumValue(), adapter.getLowerMaximumValue(),
            adapter.getUpperMinimumValue(), adapter.getUpperMaximumValue()
        ))
        adapter.setLowerMinimumEnabled(false)
        adapter.setUpperMaximumEnabled(false)
        // Disabled, the lower minimum and upper maximum fall back to the bounds 0 and 200.
        assertEquals(listOf(0.0, 200.0), listOf(adapter.getLowerMinimumValue(), adapter.getUpperMaximumValue()))
    }

    @Test
    fun `reset places the widest selection allowed at the minimum`() {
        val adapter = BoundedIntervalRangeSliderAdapter(interval)
        adapter.setValues(this, 50.0, 60.0)
        adapter.reset(this)
        assertTrue(adapter.isFullRange)
        val quarter = BoundedIntervalRangeSliderAdapter(interval, 0.0, 4.0)
        quarter.reset(this)
        // With factor 4 the widest allowed selection is 50, so reset places 0..50 at the minimum.
        assertEquals(listOf(0.0, 50.0), listOf(interval.start, interval.end))

        var asked = false
        quarter.setResetStrategy(object : BoundedIntervalRangeSliderAdapter.ResetStrategy {
            override fun reset() {
                asked = true
            }
        })
        // Once a strategy is set, reset calls it; the test checks only that it was asked.
        quarter.reset(this)
        assertTrue(asked)
    }

    @Test
    fun `forwards the interval's changes as slider events`() {
        val adapter = BoundedIntervalRangeSliderAdapter(interval)
        adapter.addSliderListener(events)
        interval.setValue(10.0, 20.0)
        interval.setMinMax(-50.0, 200.0)
        val other = SimpleBoundedInterval(1.0, 2.0)
        adapter.setBoundedRangeModel(other)
        interval.setValue(0.0, 1.0)
        other.setValue(1.5, 0.5)
        other.setMinMax(1.0, 4.0)
        adapter.removeSliderListener(events)
        other.setValue(1.0, 1.0)
        // interval.setValue(10, 20) is start 10 with extent 20, hence 10..30. Swapping in the
        // other interval sends a scale event for it. After the swap, changes to the first interval
        // send nothing, and after removal nothing more is recorded.
        assertEquals(listOf(
            "changed 10.0..30.0 from 0.0..200.0",
            "scale -50.0..200.0 from -50.0..200.0",
            "scale 1.0..3.0 from 1.0..3.0",
            "changed 1.5..2.0 from 1.0..3.0",
            "scale 1.0..4.0 from 1.0..4.0"
        ), events.seen)
    }
}
