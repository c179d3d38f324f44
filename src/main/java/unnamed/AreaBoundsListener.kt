package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutAwareModifierNode

/** A node told of its bounds each time it is placed. */
interface AreaBoundsListener : LayoutAwareModifierNode {
    fun updateAreaBounds(coordinates: LayoutCoordinates)

    override fun onPlaced(coordinates: LayoutCoordinates) = updateAreaBounds(coordinates)
}
