package unnamed

/** An integer rectangle (left, top, right, bottom). */
typealias bz2 = androidx.compose.ui.unit.IntRect
