package unnamed

/** A rectangle of floats (left, top, right, bottom). */
typealias lz6 = androidx.compose.ui.geometry.Rect
