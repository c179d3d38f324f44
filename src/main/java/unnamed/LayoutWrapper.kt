package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

/** A node's layout coordinates. */
typealias LayoutWrapper = LayoutCoordinates

/** Coordinates as layout-placement callbacks receive them. */
typealias Coordinator = LayoutCoordinates

/** localToWindow on a packed offset, giving a packed offset (x in the high 32 bits, y in the low, as float bits). */
fun LayoutCoordinates.localToWindow(packed: Long): Long {
    val window = localToWindow(
        androidx.compose.ui.geometry.Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    )
    return (window.x.toRawBits().toLong() shl 32) or (window.y.toRawBits().toLong() and 0xffffffffL)
}
