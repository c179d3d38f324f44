/*
 * Turns a key-down event from the left or right d-pad key into a step of +1 or -1 for the
 * callback, and returns whether the event was consumed; with no callback nothing is consumed.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/** Left/right d-pad steps: forward (+1) always, backward (-1) only with [wrapAround]; RTL swaps the keys. */
class DpadStepHandler(
    private val rtl: Boolean,
    private val wrapAround: Boolean,
    private val callback: ((Int) -> Unit)?,
) : (KeyEventWrapper) -> Boolean {

    override fun invoke(wrapper: KeyEventWrapper): Boolean {
        val keyEvent = wrapper.nativeKeyEvent
        if (wrapper.type != KeyEventType.KeyDown) return false
        val cb = callback ?: return false
        val kc = keyEvent.keyCode
        // Other keys give 0 and are never consumed; for example, in LTR, LEFT gives -1, which
        // reaches the callback only when wrapAround is true.
        val dir = when {
            kc == KeyEvent.KEYCODE_DPAD_LEFT && rtl -> 1
            kc == KeyEvent.KEYCODE_DPAD_LEFT && !rtl -> -1
            kc == KeyEvent.KEYCODE_DPAD_RIGHT && rtl -> -1
            kc == KeyEvent.KEYCODE_DPAD_RIGHT && !rtl -> 1
            else -> 0
        }
        if (dir == 1 || (dir == -1 && wrapAround)) {
            cb(dir)
            return true
        }
        return false
    }
}
