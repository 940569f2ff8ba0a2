package com.daltevex.plot.guide

import org.jetbrains.skia.Font
import org.mkui.font.CPFontFactory
import org.mkui.font.Weight
import org.mkui.geom.AffineTransform
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.IGraphics
import org.mkui.graphics.IHeadless

abstract class AbstractAxis protected constructor(
    fontFactory: CPFontFactory,
    protected val headless: IHeadless, label: String?
) :
    Axis {
    /**
     * The axis label.
     */
    private val label: String?

    /**
     * Flag that indicates whether or not the axis is visible.
     */
    override val isVisible: Boolean = DEFAULT_AXIS_VISIBLE

    /**
     * The label font.
     */
    private val labelFont: Font?

    /**
     * Space for margin.
     */
    private val labelInsets: RectangleInsets = DEFAULT_AXIS_LABEL_INSETS

    /**
     * Rotation angle for the label (in radians, defaults to zero).
     */
    private val labelAngle = 0.0

    /**
     * Flag that indicates whether or not the tick labels for the axis are
     * visible.
     */
    override val isTickLabelsVisible: Boolean = DEFAULT_TICK_LABELS_VISIBLE

    /**
     * The font for displaying the tick labels.
     */
    override var tickLabelFont: Font? = null

    /**
     * Space for margin.
     */
    override val tickLabelInsets: RectangleInsets = DEFAULT_TICK_LABEL_INSETS

    /**
     * Both fonts come from the shared CPFontFactory instance at 12 points, so tickLabelFont starts
     * non-null even though its type allows null.
     */
    init {
        tickLabelFont = CPFontFactory.getInstance().createFont("sans-serif", Weight.NORMAL, 12)
        labelFont = CPFontFactory.getInstance().createFont("sans-serif", Weight.NORMAL, 12)
        this.label = label
    }

    abstract fun refreshTicks(g2: IGraphics, dataArea: Rectangle2D, edge: RectangleEdge): List<ValueTick>

    /**
     * Gives the label's bounds padded by labelInsets and rotated for the edge. A null or empty
     * label gives a zero rectangle at the origin, so it reserves no space.
     */
    fun getLabelEnclosure(g2: IGraphics?, edge: RectangleEdge): Rectangle2D {
        if (label != null && !label.isEmpty()) {
            val b = headless.getStringBounds(g2, labelFont, label)
            var bounds: Rectangle2D = Rectangle2D.Double(b.x, b.y, b.width, b.height)
            bounds = labelInsets.createOutsetRectangle(bounds)
            var angle = labelAngle
            // Labels on vertical edges are turned a quarter turn counterclockwise. For example,
            // 60x14 text padded by 3 on each side becomes 66x20, and its enclosure becomes 20x66.
            if (edge === RectangleEdge.Left || edge === RectangleEdge.Right) {
                angle -= Math.PI / 2.0
            }
            val x = bounds.centerX
            val y = bounds.centerY
            // Rotating about the centre keeps the enclosure centred on the unrotated box.
            val transformer: AffineTransform =
                AffineTransform.getRotateInstance(angle, x, y)
            val labelBounds = transformer.createTransformedShape(bounds)
            return labelBounds!!.bounds2D
        } else {
            return Rectangle2D.Double(0.0, 0.0, 0.0, 0.0)
        }
    }

    companion object {
        /**
         * The default flag that indicates whether or not the axis is visible.
         */
        private const val DEFAULT_AXIS_VISIBLE = true

        /**
         * The default margin around the axis label.
         */
        private val DEFAULT_AXIS_LABEL_INSETS: RectangleInsets =
            RectangleInsets(3.0, 3.0, 3.0, 3.0)

        /**
         * The default visibility of the tick labels.
         */
        private const val DEFAULT_TICK_LABELS_VISIBLE = true

        /**
         * The default space around the tick labels.
         */
        private val DEFAULT_TICK_LABEL_INSETS: RectangleInsets =
            RectangleInsets(2.0, 4.0, 2.0, 4.0)
    }
}
