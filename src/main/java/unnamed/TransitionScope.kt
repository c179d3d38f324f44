package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

/** The receiver of a NavHost enter/exit transition. */
typealias TransitionScope = AnimatedContentTransitionScope<NavBackStackEntry>
