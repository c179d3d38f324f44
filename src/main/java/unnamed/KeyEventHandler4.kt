/*
 * Wraps one no-argument action as a key-event callback that returns whether the event was
 * consumed. kind picks the rule, and every branch unwraps the event from jf3.a before testing its
 * key code and action.
 */
package unnamed

// Key codes: 4 = BACK, 23 = DPAD_CENTER, 66 = ENTER, 160 = NUMPAD_ENTER; action 0 = down, 1 = up.
class KeyEventHandler4(
    @JvmField val kind: Int,
    @JvmField val action: Function0<*>,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val event = (o as jf3).a
            // Worked: keyCode 23 with action 0 skips both checks and returns true without running
            // action, while 66 with action 1 falls through to false.
            var handled = true
            // DPAD_CENTER key-down is consumed without running the action
            if (event.keyCode != 23 || event.action != 0) {
                if (event.keyCode != 66 && event.keyCode != 160 || event.action != 0) {
                    handled = false
                } else {
                    action.invoke()
                }
            }
            handled
        }
        1 -> {
            val event = (o as jf3).a
            if ((event.keyCode == 66 || event.keyCode == 160) && event.action == 0) {
                action.invoke()
                true
            } else {
                false
            }
        }
        2 -> {
            val event = (o as jf3).a
            // BACK is consumed on both down and up, but action runs only on up.
            if (event.keyCode == 4) {
                if (event.action == 1) {
                    action.invoke()
                }
                true
            } else {
                false
            }
        }
        3 -> {
            val event = (o as jf3).a
            // Kinds 3 and 4 apply the same rule: only BACK up runs action and is consumed.
            if (event.action == 1 && event.keyCode == 4) {
                action.invoke()
                true
            } else {
                false
            }
        }
        4 -> {
            val event = (o as jf3).a
            if (event.action == 1 && event.keyCode == 4) {
                action.invoke()
                true
            } else {
                false
            }
        }
        else -> {
            val event = (o as jf3).a
            // The key code is converted with df3.b and compared with hf3.d through hf3.a; only a
            // key-down that passes runs action.
            if (event.action == 0 && hf3.a(df3.b(event.keyCode), hf3.d)) {
                action.invoke()
                true
            } else {
                false
            }
        }
    }
}
