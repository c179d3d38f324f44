/*
 * Placement callback that puts the placeable at (0, 0): mode 0 uses placeRelative, and every other
 * mode uses place.
 */
package unnamed

class PlaceableLayoutLambda(
    private val placeable: Placeable,
    private val mode: Int
) : Function1<PlacementScope, Unit> {

    override fun invoke(scope: PlacementScope) {
        when (mode) {
            0 -> with(scope) { placeable.placeRelative(0, 0) }
            1 -> with(scope) { placeable.place(0, 0) }
            else -> with(scope) { placeable.place(0, 0) }
        }
    }
}
