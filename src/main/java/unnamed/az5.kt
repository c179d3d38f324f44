package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

/** Placeable.PlacementScope. */
typealias az5 = Placeable.PlacementScope

/** placeRelative(placeable, x, y). */
fun Placeable.PlacementScope.g(placeable: Placeable, x: Int, y: Int) = placeable.placeRelative(x, y)

/** place(placeable, position), the position packed as x in the high 32 bits and y in the low 32. */
fun Placeable.PlacementScope.h(placeable: Placeable, position: Long) =
    placeable.place(IntOffset((position shr 32).toInt(), position.toInt()))

/** place(placeable, x, y, zIndex). */
fun Placeable.PlacementScope.f(placeable: Placeable, x: Int, y: Int, zIndex: Float) = placeable.place(x, y, zIndex)
