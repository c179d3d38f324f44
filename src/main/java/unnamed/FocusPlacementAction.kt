package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

/** A returning row's focus: once the item it returns to is placed, that item's card ([handle]) takes focus. */
class FocusPlacementAction(
    private val scope: ItemScope,
    private val state: Any?,
    private val handle: FocusHandle,
    private val kind: Int,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        handle.requestFocus()
    }
}
