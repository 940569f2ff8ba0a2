// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls.
package org.mkui.component.absolute

/**
 * Places the container's children with setBounds whenever the container gets a size.
 */
interface Layout {
    fun layout(container: AbsoluteCPContainer, width: Double, height: Double)
}
