package unnamed

/** AnimatedContentTransitionScope, the receiver of AnimatedContent's transition spec. */
typealias ContentTransitionScope = androidx.compose.animation.AnimatedContentTransitionScope<*>
