package unnamed

import android.view.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

// On a key-down of DPAD center, Enter or numpad Enter: sets pressed, clears active and hides the soft keyboard.
// The event is never consumed.
class ConfirmKeyHandler(val onConfirm: SoftwareKeyboardController?, val pressed: ObservableValue<Boolean>, val active: ObservableValue<Boolean>, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val event: KeyEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                // 0 is ACTION_DOWN, so key-ups pass through untouched.
                if (event.action == 0) {
                    val keyCode: Int = event.keyCode
                    // 23, 66 and 160 are KEYCODE_DPAD_CENTER, KEYCODE_ENTER and
                    // KEYCODE_NUMPAD_ENTER.
                    if (keyCode == 23 || keyCode == 66 || keyCode == 160 /* 0xa0 */) {
                        // The state changes before the keyboard hides, and still happens when onConfirm
                        // is null.
                        pressed.value = true
                        active.value = false
                        if (onConfirm != null) {
                            onConfirm.hide()
                        }
                        return false
                    }
                }
                return false
            }

            else -> {
                // This behaves the same as mode 0.
                val event: KeyEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                if (event.action == 0) {
                    val keyCode: Int = event.keyCode
                    if (keyCode == 23 || keyCode == 66 || keyCode == 160 /* 0xa0 */) {
                        pressed.value = true
                        active.value = false
                        if (onConfirm != null) {
                            onConfirm.hide()
                        }
                        return false
                    }
                }
                return false
            }
        }
    }

}
