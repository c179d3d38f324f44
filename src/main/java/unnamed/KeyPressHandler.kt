/*
 * Handles key events for a player screen. A long press of the center key opens an overlay, and the
 * rest of that press is consumed. While the ready overlay is shown, directional, enter and back
 * presses are consumed. Returning true consumes the event; false lets it pass on.
 */
package unnamed

import android.view.KeyEvent

class KeyPressHandler(
    val controlsEnabled: Boolean,
    val controlsKeyDouble: Set<String>,
    val controlsKey: String,
    val longPressHeld: MutableValue<Boolean>,
    val overlayActive: MutableValue<Boolean>,
    val overlayDismissed: MutableValue<Boolean>,
    val overlayRequested: MutableValue<Boolean>,
    val overlayReady: ReadableValue<Boolean>,
) : Function1<KeyEventWrapper, Boolean> {
    override fun invoke(event: KeyEventWrapper): Boolean {
        val keyEvent: KeyEvent = event.nativeEvent
        if (Keys.isSame(KeyEvents.key(keyEvent), Keys.directionCenter)) {
            val type = KeyEvents.type(keyEvent)
            // Only a long press of type 2 opens the overlay, and only when controls are enabled,
            // controlsKey is in controlsKeyDouble, and no overlay is active or dismissed.
            if (type == 2 && controlsEnabled && !overlayActive.value && !overlayDismissed.value &&
                controlsKeyDouble.contains(controlsKey) && keyEvent.isLongPress
            ) {
                // Repeated long-press events while the key is held keep returning true without
                // setting the flags again.
                if (!longPressHeld.value) {
                    longPressHeld.value = true
                    overlayActive.value = true
                    overlayDismissed.value = false
                    overlayRequested.value = true
                }
                return true
            }
            // swallow the rest of the held press, releasing it on key up
            if (longPressHeld.value) {
                if (KeyEvents.type(keyEvent) == 1) {
                    longPressHeld.value = false
                }
                return true
            }
        }
        if (overlayActive.value && !overlayDismissed.value && overlayReady.value && KeyEvents.type(keyEvent) == 2) {
            val key = Keys.fromKeyCode(keyEvent.keyCode)
            return Keys.isSame(key, Keys.directionUp) ||
                Keys.isSame(key, Keys.directionDown) ||
                Keys.isSame(key, Keys.directionLeft) ||
                Keys.isSame(key, Keys.directionRight) ||
                Keys.isSame(key, Keys.enter) ||
                Keys.isSame(key, Keys.back)
        }
        return false
    }
}
