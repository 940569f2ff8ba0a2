/*
 * Axis guide built on AbstractAxisGuide, placed at Left by default; the other constructors pass a
 * OneDScreenTransform to setCoordinateAxis.
 */
package com.daltevex.plot.guide

import com.daltevex.common.transform.OneDScreenTransform

class YNumberOneDScreenTransformAxisGuide @JvmOverloads constructor(type: Guide.Type = Guide.Type.Left) : AbstractAxisGuide(type) {
    constructor(type: Guide.Type, coordinateAxis: OneDScreenTransform?) : this(type) {
        setCoordinateAxis(coordinateAxis)
    }
    /**
     * Runs the primary constructor with Left first, then sets the axis.
     */
    constructor(coordinateAxis: OneDScreenTransform?) : this(Guide.Type.Left) {
        setCoordinateAxis(coordinateAxis)
    }
}
