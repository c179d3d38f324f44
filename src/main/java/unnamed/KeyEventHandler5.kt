/*
 * Handles key events for a screen with a menu and returns true when the event is consumed. On
 * key-down, a D-pad direction calls onBackPressed when interceptBack is set, and Menu shows the
 * menu at once. Any other event goes to focusHandler with SelectKeyPredicate2 and a
 * KeyActionHandler that share visibleState. A key-up of Center, Enter, Numpad Enter or Menu while
 * the menu is visible is consumed as well.
 */
package unnamed

import android.view.KeyEvent

class KeyEventHandler5(
    val interceptBack: Boolean,
    val onBackPressed: () -> Unit,
    val onMenuPressed: () -> Unit,
    val focusHandler: CardClickHandler,
    val visibleState: n45<Boolean>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as KeyEventWrapper).nativeKeyEvent
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (interceptBack) {
                val keyPair = Keys.fromKeyCode(event.keyCode)
                if (DpadKeys.areEqual(keyPair, DpadKeys.up) ||
                    DpadKeys.areEqual(keyPair, DpadKeys.down) ||
                    DpadKeys.areEqual(keyPair, DpadKeys.left) ||
                    DpadKeys.areEqual(keyPair, DpadKeys.right)
                ) {
                    // Direction keys are not consumed here, so they still reach focusHandler
                    // below.
                    onBackPressed()
                }
            }
            if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                visibleState.value = true
                onMenuPressed()
                // Consuming the key-down keeps it from reaching focusHandler; its key-up is caught
                // by the check further down.
                return true
            }
        }
        val filter = SelectKeyPredicate2
        val handler = KeyActionHandler(onMenuPressed, visibleState, 2)
        if (focusHandler.handle(event, filter, handler)) {
            // Action 1 is ACTION_UP, so visibility is cleared only when the handled press ends.
            if (event.action == 1) {
                visibleState.value = false
            }
            return true
        }
        // Swallow the key-up that completes a press already handled while the menu was open.
        if (event.action == KeyEvent.ACTION_UP && visibleState.value &&
            (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.keyCode == KeyEvent.KEYCODE_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_MENU)
        ) {
            visibleState.value = false
            return true
        }
        // Unhandled events fall through to the rest of the key pipeline.
        return false
    }
}
