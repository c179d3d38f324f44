package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Both variants do the same thing: set state to false first, then hide the keyboard if a controller is
 * set, and finally request focus on focusRequester.
 */
class KeyboardActionHandler2(val callback: SoftwareKeyboardController?, val focusRequester: FocusRequester, val state: MutableState<Boolean>, val variant: Int) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p1: KeyboardActionScope) {
        when (variant) {
            0 -> {
                state.value = false
                if (callback != null) {
                    callback.hide()
                }
                val defaultRequester = FocusRequester.Default
                focusRequester.requestFocus()
            }
            else -> {
                state.value = false
                if (callback != null) {
                    callback.hide()
                }
                val defaultRequester = FocusRequester.Default
                focusRequester.requestFocus()
            }
        }
    }

}
