package unnamed

import androidx.compose.foundation.ScrollState

/** A scroll state; f animates it to a position with the default spec. */
typealias dc7 = ScrollState

suspend fun ScrollState.Companion.f(state: ScrollState, value: Int) = state.animateScrollTo(value)
