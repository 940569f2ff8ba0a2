/*
 * Declares five result-free callbacks: two step presses, and three moves passing new Double
 * bounds.
 */
package com.daltevex.slider

interface SliderBehavior {

    fun stepMinPressed()

    fun stepMaxPressed()

    fun rangeMoved(newMin: Double, newMax: Double)

    fun minMoved(newMin: Double)

    fun maxMoved(newMax: Double)

}
