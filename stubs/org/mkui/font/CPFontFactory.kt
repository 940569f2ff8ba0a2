// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.font

import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle

enum class Weight(val style: FontStyle) {
    NORMAL(FontStyle.NORMAL)
}

class CPFontFactory {
    /**
     * The family may be a CSS-like list, "Roboto, Helvetica, Arial, sans-serif": the first that
     * the machine's fonts match is taken.
     */
    fun createFont(family: String, weight: Weight, size: Int): Font {
        val typeface = family.split(",").firstNotNullOfOrNull {
            FontMgr.default.matchFamilyStyle(it.trim(), weight.style)
        }
        return Font(typeface, size.toFloat())
    }

    companion object {
        private val instance = CPFontFactory()

        fun getInstance(): CPFontFactory = instance
    }
}
