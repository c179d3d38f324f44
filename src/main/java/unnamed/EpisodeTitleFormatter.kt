package unnamed

import androidx.compose.runtime.MutableState

/** Accessors of the player controls' states (paused, controls expanded). */
object EpisodeTitleFormatter {
    fun isPaused(state: MutableState<Any?>): Boolean = state.value as Boolean

    fun setPaused(state: MutableState<Any?>, paused: Boolean) {
        state.value = paused
    }

    fun setControlsExpanded(state: MutableState<Any?>, expanded: Boolean) {
        state.value = expanded
    }
}
