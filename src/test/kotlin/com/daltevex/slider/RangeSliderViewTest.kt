/*
 * Drives DefaultRangeSliderView with Host renders and synthetic mouse input, then checks arrow
 * pixels and the selection of the model behind it. The class comment gives the pixel mapping the
 * coordinates follow, 16 + 2v across a 232-pixel width. Selection checks after mouse input go
 * through eventually, and one test waits 200 ms before asserting nothing changed yet. Each test
 * gets a fresh view and model.
 */
package com.daltevex.slider

import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.transform.SimpleOneDScreenTransform
import com.daltevex.eventually
import com.daltevex.pixel
import com.daltevex.plot.guide.Guide
import com.daltevex.plot.guide.XNumberOneDScreenTransformAxisGuide
import com.daltevex.samePixels
import org.jetbrains.skia.Color
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.mkui.host.Host

/**
 * A 232-pixel slider over 0..100: with its 16-pixel margins, value v sits at 16 + 2v.
 */
class RangeSliderViewTest {
    private val model = SimpleRangeSliderModel(0.0, 100.0)
    private val view = DefaultRangeSliderView()

    private fun horizontal() {
        view.orientation.value = RangeSliderView.Orientation.Horizontal
        view.setModel(model)
        // The first render gives the view its size before any mouse coordinates are used.
        Host.render(view, 232, 40)
    }

    /**
     * The press, a midpoint drag, the end drag and the release all stay on row 20, the middle of a
     * 40-pixel strip.
     */
    private fun drag(fromX: Int, toX: Int) {
        Host.press(view, fromX, 20)
        Host.drag(view, (fromX + toX) / 2, 20)
        Host.drag(view, toX, 20)
        Host.release(view, toX, 20)
    }

    private fun awaitSelection(min: Double, max: Double) =
        eventually { model.getCurrentMinimum() == min && model.getCurrentMaximum() == max }

    @Test
    fun `draws inward arrows at the selection's ends and follows the model`() {
        horizontal()
        // Each arrow head reaches back 6 pixels from its tip.
        var image = Host.render(view, 232, 40)
        // The ends 0 and 100 sit at 16 and 216. Three pixels back inside each arrow head are 13
        // and 219.
        assertEquals(listOf(true, true), listOf(13, 219).map { image.pixel(it, 20) != Color.WHITE })
        model.setValues(this, 20.0, 60.0)
        image = Host.render(view, 232, 40)
        // Selection 20..60 puts the ends at 56 and 136, checked at 53 and 139. The old positions
        // 13 and 219 turn white.
        assertEquals(listOf(false, true, true, false), listOf(13, 53, 139, 219).map { image.pixel(it, 20) != Color.WHITE })
    }

    @Test
    fun `knobs move from where they are`() {
        horizontal()
        model.setValues(this, 20.0, 60.0)
        // 56 is the start knob at 20. Ten pixels right is five units, so the start goes to 25.
        drag(56, 66)
        awaitSelection(25.0, 60.0)
        // 136 is the end knob at 60. Twenty pixels is ten units, so the end goes to 70.
        drag(136, 156)
        awaitSelection(25.0, 70.0)
    }

    @Test
    fun `the thumb moves the selection and keeps its width`() {
        horizontal()
        model.setValues(this, 20.0, 60.0)
        // Pressing at 96, value 40, inside the selection, then moving 20 px shifts both ends by
        // 10: 30..70.
        drag(96, 116)
        awaitSelection(30.0, 70.0)
        // Stopped at the maximum.
        drag(96, 216)
        awaitSelection(60.0, 100.0)
    }

    @Test
    fun `without continuous updating the model hears only the release`() {
        horizontal()
        view.continuousUpdating.value = false
        // The press is on the start knob at value 0, and the drag to 56 is value 20.
        Host.press(view, 16, 20)
        Host.drag(view, 56, 20)
        Thread.sleep(200)
        assertEquals(0.0, model.getCurrentMinimum())
        Host.release(view, 56, 20)
        awaitSelection(20.0, 100.0)
    }

    @Test
    fun `a double click resets`() {
        horizontal()
        model.setValues(this, 20.0, 60.0)
        // Beside the selection, where no knob's release starts the update.
        Host.click(view, 200, 20, 1)
        Host.click(view, 200, 20, 2)
        awaitSelection(0.0, 100.0)
    }

    @Test
    fun `a second model replaces the first`() {
        horizontal()
        val second = SimpleRangeSliderModel(0.0, 100.0)
        second.setValues(this, 50.0, 100.0)
        view.setModel(second)
        // The first model's start arrow is gone.
        val image = Host.render(view, 232, 40)
        // The second model's start at 50 sits at 116, checked at 113. Its end arrow at 219 stays.
        assertEquals(listOf(false, true, true), listOf(13, 113, 219).map { image.pixel(it, 20) != Color.WHITE })
        // x = 216 was the first model's end knob as well.
        drag(216, 196)
        eventually { second.getCurrentMinimum() == 50.0 && second.getCurrentMaximum() == 90.0 }
        // The second model came in narrowed; its start knob still reaches below 50.
        drag(116, 76)
        eventually { second.getCurrentMinimum() == 30.0 && second.getCurrentMaximum() == 90.0 }
    }

    @Test
    fun `a null model detaches the view`() {
        horizontal()
        view.setModel(null)
        // With no model, neither arrow position is inked.
        assertEquals(listOf(false, false), listOf(13, 219).map { Host.render(view, 232, 40).pixel(it, 20) != Color.WHITE })
    }

    @Test
    fun `vertical slider runs from the bottom up`() {
        // No orientation is set here. With a height of 232 the mapping runs upward, y = 216 - 2v:
        // a press at 216 is value 0 and 176 is 20.
        view.setModel(model)
        Host.render(view, 40, 232)
        Host.press(view, 20, 216)
        Host.drag(view, 20, 176)
        Host.release(view, 20, 176)
        awaitSelection(20.0, 100.0)
    }

    @Test
    fun `a drag moves the axis over the same interval`() {
        val interval = SimpleBoundedInterval(0.0, 100.0)
        val guide = XNumberOneDScreenTransformAxisGuide(Guide.Type.Bottom, SimpleOneDScreenTransform(interval, 400))
        val axis = Host.render(guide.component, 400, 40)
        view.orientation.value = RangeSliderView.Orientation.Horizontal
        // The adapter writes the same interval the guide's transform reads, so a slider drag
        // reaches the axis.
        view.setModel(BoundedIntervalRangeSliderAdapter(interval))
        Host.render(view, 232, 40)
        // Dragging the start knob from 16 to 56 sets the interval's start to 20, and the guide
        // must then render differently.
        drag(16, 56)
        eventually { interval.start == 20.0 }
        eventually { !axis.samePixels(Host.render(guide.component, 400, 40)) }
    }

    @Test
    fun `entering and leaving colour the arrows`() {
        horizontal()
        Host.enter(view, 100, 20)
        // Entering colours the start arrow's pixel at 13 orange.
        assertEquals(Color.makeRGB(255, 200, 0), Host.render(view, 232, 40).pixel(13, 20))
        // Column 300 lies outside the 232-pixel view. After exit the arrow returns to mid grey.
        Host.exit(view, 300, 20)
        assertEquals(Color.makeRGB(127, 127, 127), Host.render(view, 232, 40).pixel(13, 20))
    }
}
