/*
 * Focus listener that calls onVisible when the item gains focus. If the two timers hold equal
 * values at that moment, it resets dismissTimer to -1 and skips that callback. Both kinds run the
 * same handling.
 */
package unnamed

import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.focus.FocusState

class VisibilityStateListener(
    private val onVisible: (SettingsCategory) -> Unit,
    private val item: SettingsCategory,
    private val visibleState: n45<Any?>,
    private val dismissTimer: MutableLongState,
    private val idleTimer: MutableLongState,
    private val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        when (kind) {
            0 -> handle(state)
            else -> handle(state)
        }
    }

    private fun handle(state: FocusState) {
        // True only on a change from unfocused to focused. Repeated focused events leave it false
        // because the stored flag is already true.
        val visible = !(visibleState.value as Boolean) && state.isFocused
        visibleState.value = state.isFocused
        if (visible) {
            if (dismissTimer.longValue == idleTimer.longValue) {
                dismissTimer.longValue = -1L
                return
            }
            onVisible(item)
        }
    }
}
