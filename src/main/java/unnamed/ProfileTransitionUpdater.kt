package unnamed

import androidx.compose.runtime.MutableState

/** Kind 3: the profile switch's transition started; the selection counts as handled. */
class ProfileTransitionUpdater(
    private val handledState: MutableState<Any?>,
    private val transitionState: MutableState<Any?>,
    @Suppress("unused") private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(transition: Any?) {
        transitionState.value = transition
        handledState.value = true
    }
}
