package unnamed

/** A finite animation spec of floats (a crossfade's). */
typealias ee2 = androidx.compose.animation.core.FiniteAnimationSpec<Float>
