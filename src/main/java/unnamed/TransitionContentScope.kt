package unnamed

/** AnimatedContentScope, the receiver of AnimatedContent's content. */
typealias TransitionContentScope = androidx.compose.animation.AnimatedContentScope
