package com.daltevex.plot.guide

/**
 * The renderers and listeners that every guide has.
 */
abstract class AbstractGuide : Guide {
    protected val gridRenderer: GridRenderer = DefaultGridRenderer()
    protected val gridLineRenderer: GridLineRenderer = DefaultGridLineRenderer()
    private val listeners = ArrayList<Guide.Listener>()

    override fun addListener(listener: Guide.Listener) {
        listeners.add(listener)
    }
}
