package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Ambient mode's controller: [d] is whether the slideshow shows. Each user interaction hides it and restarts the
 * idle count ([interactions]); the idle timer shows it again.
 */
class ie {
    val d = MutableStateFlow(false)
    val interactions = MutableStateFlow(0L)

    fun onUserInteraction() {
        d.value = false
        interactions.value = interactions.value + 1
    }

    fun show() {
        d.value = true
    }
}
