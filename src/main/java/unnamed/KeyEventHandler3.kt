/*
 * Reads the Android KeyEvent held in p1.a and handles three cases: the Enter keys, D-pad down, and
 * one horizontal D-pad key chosen by the layout direction. Callbacks run only on ACTION_DOWN
 * (action 0), but a handled key returns true for every action, so its key-up is consumed as well.
 * Any other key returns false and triggers nothing.
 */
package unnamed

import android.view.KeyEvent

/**
 * 按键监听：
 *  - 确认键（66、160）按下时调用 [onCenterPress]；
 *  - 下键（20）在 [enableCenter] 为 true 时先通知 [focusManager]，再调用 [onDownPress]；
 *  - [reverseLayout] 时的左键（21）或否则的右键（22），在 [target] 不为 null 时先通知 [focusManager]，再调用 [target]。
 * 已处理的按键返回 true，其余返回 false。
 */
class KeyEventHandler3(
    val onCenterPress: () -> Unit,
    val enableCenter: Boolean,
    val focusManager: o68?,
    val onDownPress: () -> Unit,
    val reverseLayout: Boolean,
    val target: tg2?,
) : (jf3) -> Boolean {

    override fun invoke(p1: jf3): Boolean {
        val keyEvent: KeyEvent = p1.a
        var result = false
        val manager = focusManager
        when (keyEvent.keyCode) {
            66, 160 -> {
                if (keyEvent.action == 0) onCenterPress.invoke()
                result = true
                return result
            }
            20 -> {
                if (enableCenter) {
                    if (keyEvent.action == 0) {
                        (manager as yr1?)?.a()
                        onDownPress.invoke()
                    }
                    result = true
                }
                return result
            }
            else -> {
                val targetKeyCode = if (reverseLayout) 21 else 22
                if (keyEvent.keyCode == targetKeyCode) {
                    // With no target the horizontal key stays unhandled: the method returns false
                    // and the focus manager is not called.
                    val requester = target ?: return result
                    if (keyEvent.action == 0) {
                        (manager as yr1?)?.a()
                        // runCatching swallows any exception from requester.a(), and the key still
                        // counts as handled.
                        runCatching { requester.a() }
                    }
                    result = true
                }
                return result
            }
        }
    }
}
