/*
 * Moves focus to the control that matches the current phase, once per phase value. run returns
 * early when the runner is disabled, no phase is set, or that phase's kind is switched off.
 * Otherwise it waits 80 ms, calls awaitFocusable, waits 200 ms, requests focus on the matching
 * requester and clears the phase.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class PhaseActionRunner(
    private val enabled: Boolean,
    private val kindOneEnabled: Boolean,
    private val kindTwoEnabled: Boolean,
    private val kindThreeEnabled: Boolean,
    private val kindFourEnabled: Boolean,
    private val kindFiveEnabled: Boolean,
    private val kindSixEnabled: Boolean,
    private val actionOne: FocusRequester,
    private val actionTwo: FocusRequester,
    private val actionThree: FocusRequester,
    private val actionFour: FocusRequester,
    private val actionFive: FocusRequester,
    private val actionSix: FocusRequester,
    private val actionSeven: FocusRequester,
    private val phaseState: MutableState<Phase?>,
) {
    suspend fun run(scope: CoroutineScope) {
        if (!enabled) return
        val phase = phaseState.value ?: return
        // Ordinals 0 to 5 map to the six kind flags in order. Ordinal 6 has no flag and always
        // proceeds, and any higher ordinal throws.
        val phaseEnabled = when (phase.ordinal) {
            0 -> kindOneEnabled
            1 -> kindTwoEnabled
            2 -> kindThreeEnabled
            3 -> kindFourEnabled
            4 -> kindFiveEnabled
            5 -> kindSixEnabled
            6 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        if (!phaseEnabled) return
        val action = when (phase.ordinal) {
            0 -> actionOne
            1 -> actionTwo
            2 -> actionThree
            3 -> actionFour
            4 -> actionFive
            5 -> actionSix
            6 -> actionSeven
            else -> throw NoWhenBranchMatchedException()
        }
        // The delays are ordered around awaitFocusable: 80 ms before it and 200 ms after it,
        // before focus is requested.
        delay(80)
        awaitFocusable(2, action)
        delay(200)
        // A failure from requestFocus is swallowed, so the phase is still cleared below.
        runCatching { action.requestFocus() }
        // Clearing the phase stops the same request from repeating until a new phase is set. The
        // early returns above leave the phase in place.
        phaseState.value = null
    }
}
