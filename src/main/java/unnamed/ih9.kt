package unnamed

/** An animation transition. */
typealias ih9 = androidx.compose.animation.core.Transition<Any?>
