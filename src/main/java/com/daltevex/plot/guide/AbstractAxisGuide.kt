/*
 * Draws an axis strip of tick marks and labels onto a CPCanvas for one side of a plot, kept in
 * step with a OneDScreenTransform. The canvas has one drawing layer that calls paintComponent.
 * paintComponent reads the transform's world extent and sets it as the range of the axis, which is
 * a lazily created NumberAxis or one supplied through setAxis. It then asks that axis for ticks on
 * the edge matching type and maps each tick value to the screen with worldToScreen. A listener on
 * the current transform calls refresh on every transform change, and refresh ends in a canvas
 * redraw. computeSpace uses the same axis to report how much room the guide needs.
 */
package com.daltevex.plot.guide

import com.daltevex.common.format.CPFormat
import com.daltevex.common.format.FormatFactory
import com.daltevex.common.geom.Dimension
import com.daltevex.common.transform.OneDScreenTransform
import com.daltevex.common.transform.ScreenTransformEvent
import com.daltevex.common.transform.ScreenTransformListener
import org.mkui.canvas.CPCanvas
import org.mkui.color.MkColor
import org.mkui.color.MkColorFactory
import org.mkui.color.colorOf
import org.mkui.component.CPComponent
import org.mkui.font.CPFontFactory
import org.mkui.font.Weight
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.AbstractIDrawing
import org.mkui.graphics.CPHeadless
import org.mkui.graphics.IGraphics
import kotlin.math.max
import kotlin.math.min

abstract class AbstractAxisGuide : AbstractGuide, AxisGuide {
    private val type: Guide.Type
    private val canvas = CPCanvas()

    private var labelColor: MkColor = MkColorFactory.getInstance().black
    private var gridLinesColor: MkColor = colorOf(199, 199, 196)
    private var paintTicks = true

    /**
     * Kept as one instance so setCoordinateAxis can remove exactly the listener it added; any
     * change of the transform triggers refresh.
     */
    private val coordinateAxisListener: ScreenTransformListener = object : ScreenTransformListener {
        override fun transformChanged(event: ScreenTransformEvent) {
            refresh()
        }
    }

    private var coordinateAxis: OneDScreenTransform? = null
    private var axis: ValueAxis? = null

    /**
     * Remembered so that an axis created later by getAxis gets the same override as an axis that
     * already existed when setFormat was called.
     */
    private var format: CPFormat<Any>? = null

    constructor() : this(Guide.Type.Bottom)

    constructor(
        type: Guide.Type,
        coordinateAxis: OneDScreenTransform?
    ) : this(type) {
        setCoordinateAxis(coordinateAxis)
    }

    constructor(coordinateAxis: OneDScreenTransform?) : this(Guide.Type.Bottom) {
        setCoordinateAxis(coordinateAxis)
    }

    /**
     * Every other constructor delegates here, so the single drawing layer that forwards canvas
     * draws to paintComponent is added exactly once per guide.
     */
    constructor(type: Guide.Type) {
        this.type = type
        canvas.addLayer(object : AbstractIDrawing() {
            override fun draw(
                g: IGraphics, point: Point2D?,
                width: Double, height: Double,
                clipBounds: Rectangle
            ) {
                paintComponent(g)
            }
        })
    }

    override val component: CPComponent
        get() {
            return canvas
        }

    private fun refresh() {
        revalidate()
        repaint()
    }

    /**
     * Detaches from the previous transform before attaching to the new one, so only the current
     * transform triggers repaints; passing null just detaches, and paintComponent then draws
     * nothing.
     */
    override fun setCoordinateAxis(coordinateAxis: OneDScreenTransform?) {
        if (this.coordinateAxis != null) {
            this.coordinateAxis!!.removeScreenTransformListener(coordinateAxisListener)
        }
        this.coordinateAxis = coordinateAxis
        if (this.coordinateAxis != null) {
            this.coordinateAxis!!.addScreenTransformListener(coordinateAxisListener)
        }
        refresh()
    }

    /**
     * Returns the thickness the axis reserves on the edge matching type; Bottom adds 4 extra
     * pixels, while the other sides return the reserved amount unchanged. Any other type throws
     * IllegalArgumentException.
     */
    override fun computeSpace(g2: IGraphics, dataArea: Rectangle): Double {
        val space = AxisSpace()
        when (type) {
            Guide.Type.Bottom -> {
                getAxis().reserveSpace(g2, dataArea, RectangleEdge.Bottom, space)
                return space.getBottom() + 4
            }

            Guide.Type.Top -> {
                getAxis().reserveSpace(g2, dataArea, RectangleEdge.Top, space)
                return space.getTop()
            }

            Guide.Type.Left -> {
                getAxis().reserveSpace(g2, dataArea, RectangleEdge.Left, space)
                return space.getLeft()
            }

            Guide.Type.Right -> {
                getAxis().reserveSpace(g2, dataArea, RectangleEdge.Right, space)
                return space.getRight()
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Creates a NumberAxis on first use, with an 18-point tick-label font and the stored format if
     * one is set. An axis passed to setAxis is returned as given.
     */
    private fun getAxis(): ValueAxis {
        if (axis == null) {
            axis = NumberAxis(
                CPFontFactory.getInstance(), CPHeadless,
                FormatFactory.getInstance()
            )
            axis!!.tickLabelFont =
                CPFontFactory.getInstance()
                    .createFont("Roboto, Helvetica, Arial, sans-serif", Weight.NORMAL, 18)
            if (format != null) {
                axis!!.setFormatOverride(format)
            }
        }

        return axis!!
    }

    override fun drawGrid(g2: IGraphics, d: Dimension) {
        gridRenderer.drawGrid(
            g2, type, coordinateAxis!!, getAxis(),
            gridLineRenderer, d
        )
    }

    override fun paintComponent(g: IGraphics) {
        val d = size
        if (coordinateAxis != null) {
            // Orders the world bounds so that a reversed transform still yields an ascending
            // range, e.g. worldMin 10 and worldMax 0 give 0..10. If either bound is NaN, both
            // values become NaN, the check below fails and nothing is drawn.
            val extentStart = min(
                coordinateAxis!!.worldMin,
                coordinateAxis!!.worldMax
            )
            val extentEnd = max(
                coordinateAxis!!.worldMin,
                coordinateAxis!!.worldMax
            )

            if (extentStart <= extentEnd) {
                // The whole canvas serves as the data area for tick layout.
                val dataArea: Rectangle2D = Rectangle2D.Double(
                    0.0, 0.0, d!!.getWidth(),
                    d.getHeight()
                )
                getAxis().setRange(extentStart, extentEnd)
                val ticks = when (type) {
                    Guide.Type.Bottom -> getAxis().refreshTicks(g, dataArea, RectangleEdge.Bottom)

                    Guide.Type.Top -> getAxis().refreshTicks(g, dataArea, RectangleEdge.Top)

                    Guide.Type.Left -> getAxis().refreshTicks(g, dataArea, RectangleEdge.Left)

                    Guide.Type.Right -> getAxis().refreshTicks(g, dataArea, RectangleEdge.Right)

                    else -> throw IllegalArgumentException()
                }
                for (tick in ticks) {
                    // Screen position along the axis: horizontal for Bottom and Top, vertical for
                    // Left and Right.
                    val xx = coordinateAxis!!.worldToScreen(tick.value)
                    if (paintTicks) {
                        g.setColor(gridLinesColor)
                        // Draws a 5-pixel tick at the edge that faces the plot: the top edge for
                        // Bottom, the bottom edge for Top, the right edge for Left and the left
                        // edge for Right.
                        when (type) {
                            Guide.Type.Bottom -> g.drawLine(xx, 0, xx, 5)
                            Guide.Type.Top -> g.drawLine(
                                xx.toDouble(), d.getHeight() - 5,
                                xx.toDouble(), d.getHeight()
                            )

                            Guide.Type.Left -> g.drawLine(
                                d.getWidth() - 5, xx.toDouble(),
                                d.getWidth(), xx.toDouble()
                            )

                            Guide.Type.Right -> g.drawLine(0, xx, 5, xx)
                        }
                    }

                    g.setColor(labelColor)
                    val label = tick.text
                    val fm = g.getFontMetrics()!!
                    val width = g.getStringWidth(label).toInt()

                    // Bottom and Top labels are centred on the tick by subtracting half the string
                    // width, e.g. xx 100 and width 30 give x 85. Left labels end 7 pixels before
                    // the right edge and Right labels start 7 pixels in. Both shift the baseline
                    // down by half the ascent so the text sits roughly level with the tick.
                    when (type) {
                        Guide.Type.Bottom -> g.drawString(label, (xx - (width shr 1)).toFloat(), (d.getHeight() - 2).toFloat())
                        Guide.Type.Top -> g.drawString(label, (xx - (width shr 1)).toFloat(), fm.getHeight().toFloat())
                        Guide.Type.Left -> g.drawString(
                            label, (d.getWidth() - width - 7).toFloat(),
                            (xx + (fm.getAscent() shr 1)).toFloat()
                        )

                        Guide.Type.Right -> g.drawString(label, 7f, (xx + (fm.getAscent() shr 1)).toFloat())
                    }
                }
            }
        }
    }

    /**
     * Applies the format to an existing axis at once; otherwise getAxis applies it when it creates
     * the axis.
     */
    override fun setFormat(format: CPFormat<Any>?) {
        this.format = format
        if (axis != null) {
            axis!!.setFormatOverride(this.format)
        }
        refresh()
    }

    /**
     * Replaces the axis used for tick layout and space reservation, so getAxis no longer creates
     * one of its own.
     */
    override fun setAxis(axis: ValueAxis) {
        this.axis = axis
        refresh()
    }

    fun setGridLinesColor(gridLinesColor: MkColor) {
        this.gridLinesColor = gridLinesColor
        repaint()
    }

    fun setLabelColor(labelColor: MkColor) {
        this.labelColor = labelColor
        repaint()
    }

    /**
     * Flag indicating if ticks should be painted on the boundary between space
     * for plot and guide.
     *
     * @param paintTicks Set true if small ticks should be painted
     */
    fun setPaintTicks(paintTicks: Boolean) {
        this.paintTicks = paintTicks
        repaint()
    }

    override fun toString(): String {
        return "AbstractAxisGuide{" +
                "coordinateAxis=" + coordinateAxis +
                ", axis=" + axis +
                '}'
    }

    override fun invalidate() {
    }

    override fun revalidate() {
    }

    override fun repaint() {
        canvas.redraw()
    }

    /**
     * Canvas width and height are truncated to whole pixels.
     */
    override val size: Dimension?
        get() {
            return Dimension(canvas.getWidth().toInt(), canvas.getHeight().toInt())
        }

    override val width: Int
        get() {
            return canvas.getWidth().toInt()
        }

    override val height: Int
        get() {
            return canvas.getHeight().toInt()
        }

    override fun setSize(width: Int, height: Int) {
    }

    override val graphics: IGraphics?
        get() {
            return canvas.igraphics
        }

    override val preferredSize: Dimension?
        get() {
            TODO("Not yet implemented")
        }
}
