package unnamed

/** AnimatedContentScope, the receiver of AnimatedContent's content. */
typealias AnimatedScope = androidx.compose.animation.AnimatedContentScope
