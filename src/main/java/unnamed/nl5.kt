package unnamed

/** Orientation (foundation gestures): Vertical, Horizontal. */
typealias nl5 = androidx.compose.foundation.gestures.Orientation
