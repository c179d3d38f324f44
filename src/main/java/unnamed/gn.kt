package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope

typealias gn = AnimatedContentTransitionScope<*>

/** The state the content leaves. */
fun AnimatedContentTransitionScope<*>.a(): Any? = initialState

/** The state the content enters. */
fun AnimatedContentTransitionScope<*>.c(): Any? = targetState
