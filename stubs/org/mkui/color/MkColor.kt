// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.color

import org.jetbrains.skia.Color

data class MkColor(val red: Int, val green: Int, val blue: Int) {
    val argb: Int
        get() = Color.makeRGB(red, green, blue)
}

fun colorOf(red: Int, green: Int, blue: Int): MkColor = MkColor(red, green, blue)

class MkColorFactory {
    val black: MkColor = colorOf(0, 0, 0)

    companion object {
        private val instance = MkColorFactory()

        fun getInstance(): MkColorFactory = instance
    }
}
