/*
 * Handles key events for a focusable element. On key-down, the D-pad center key runs onCenter only
 * when enabledOnCenter is set. The back key is consumed whenever handleBack is set and runs onBack
 * unless suppressBackAction is set. The return value tells whether the event was consumed; other
 * keys and event types give false.
 */
package unnamed

class KeyEventHandler(val enabledOnCenter: Boolean, val onCenter: () -> Unit, val handleBack: Boolean, val suppressBackAction: Boolean, val onBack: () -> Unit) : (KeyEventWrapper) -> Boolean {
    override fun invoke(o: KeyEventWrapper): Boolean {
        val keyEvent = o.nativeEvent
        val xC = KeyEvents.type(keyEvent)
        var handled = false
        // Only key-down events (type 2) are handled.
        if (xC == 2) {
            val key = Keys.fromKeyCode(keyEvent.keyCode)
            if (DpadKeys.matches(key, DpadKeys.center)) {
                if (enabledOnCenter) {
                    onCenter.invoke()
                    handled = true
                }
            } else if (DpadKeys.matches(key, DpadKeys.back) && handleBack) {
                if (!suppressBackAction) {
                    onBack.invoke()
                }
                handled = true
            }
        }
        return handled
    }
}
