// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.component

import org.mkui.component.panel.CPOverlayPanel

class CPFactory {
    fun createOverlayPanel(): CPOverlayPanel = CPOverlayPanel()

    companion object {
        val instance = CPFactory()
    }
}
