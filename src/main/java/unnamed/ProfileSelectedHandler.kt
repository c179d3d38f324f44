package unnamed

import androidx.compose.runtime.MutableState

/**
 * Kind 0: a profile was picked on the selection screen. The selection counts as handled, and the
 * profile, its entered PIN and whether a switch is under way are kept for the switch.
 */
class ProfileSelectedHandler(
    private val handledState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val pinState: MutableState<Any?>,
    private val switchingState: MutableState<Any?>,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(profile: Any?, pin: Any?, switching: Any?) {
        handledState.value = true
        selectedState.value = profile
        pinState.value = pin
        switchingState.value = switching
    }
}
