package com.daltevex.common.transform

/**
 * Maps world values along one direction to screen pixels and back.
 */
interface OneDScreenTransform {
    val worldMin: Double
    val worldMax: Double

    fun worldToScreen(world: Double): Int
    fun screenToWorld(screen: Int): Double
    fun addScreenTransformListener(listener: ScreenTransformListener)
    fun removeScreenTransformListener(listener: ScreenTransformListener)
}

class ScreenTransformEvent

interface ScreenTransformListener {
    fun transformChanged(event: ScreenTransformEvent)
}
