package unnamed

/** The priority of a scroll or other mutation of a scrollable state. */
typealias r45 = androidx.compose.foundation.MutatePriority
