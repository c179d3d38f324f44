package unnamed

/** The scope of AnimatedVisibility's content. */
typealias xp = androidx.compose.animation.AnimatedVisibilityScope
