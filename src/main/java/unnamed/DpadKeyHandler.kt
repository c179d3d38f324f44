package unnamed

import android.view.KeyEvent

class DpadKeyHandler(
    private val rtl: Boolean,
    private val wrapAround: Boolean,
    private val callback: ((Int) -> Unit)?,
) : (KeyEventWrapper) -> Boolean {

    override fun invoke(wrapper: KeyEventWrapper): Boolean {
        val keyEvent = wrapper.event
        // Any other event type is not consumed.
        if (keyEvent.keyEventType() != 2) return false
        val cb = callback ?: return false
        val kc = keyEvent.keyCode
        // In RTL the left key means forward (+1). Keys other than left and right give 0.
        val dir = when {
            kc == KeyEvent.KEYCODE_DPAD_LEFT && rtl -> 1
            kc == KeyEvent.KEYCODE_DPAD_LEFT && !rtl -> -1
            kc == KeyEvent.KEYCODE_DPAD_RIGHT && rtl -> -1
            kc == KeyEvent.KEYCODE_DPAD_RIGHT && !rtl -> 1
            else -> 0
        }
        // Forward is always handled. Backward is handled only with wrapAround; otherwise the key
        // stays unconsumed.
        if (dir == 1 || (dir == -1 && wrapAround)) {
            cb(dir)
            return true
        }
        return false
    }
}
