package com.daltevex.plot.guide

import com.daltevex.common.transform.OneDScreenTransform

/**
 * A guide that places its ticks through a transform.
 */
interface AxisGuide : Guide {
    fun setCoordinateAxis(coordinateAxis: OneDScreenTransform?)
}
