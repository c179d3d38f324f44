package unnamed

/** AnimatedVisibilityScope, the receiver of AnimatedVisibility's content. */
typealias VisibilityScope = androidx.compose.animation.AnimatedVisibilityScope
