// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.graphics.colortheme

import org.mkui.color.MkColor

/**
 * probing colours what the pointer is over.
 */
class ColorTheme(val probing: MkColor)
