/*
 * Filters key events in one of two modes, fixed by the public constructor used. Mode 0 fires a
 * menu callback on the first menu-key press and lets a card handler consume keys. It also keeps a
 * boolean held flag so that the matching key release is swallowed. Mode 1 counts events that
 * classifyKeyEvent rates 2 in an integer state. In that mode a matching D-pad key closes the
 * navigator's drawer.
 */
package unnamed

import androidx.tv.material3.DrawerValue

class KeyEventFilter private constructor(
    val mode: Int,
    val enabled: Boolean,
    val target: Any?,
    val extra: Any?,
    val state: MutableState<Any?>
) : Function1<KeyEventWrapper, Boolean> {

    /**
     * Mode 0: target is the menu callback, extra is the card handler and state is the held flag.
     */
    constructor(enabled: Boolean, onMenu: Function0<*>?, keyPredicate: CardClickHandler, keyRepeatTracker: MutableState<Any?>)
        : this(0, enabled, onMenu, keyPredicate, keyRepeatTracker)

    /**
     * Mode 1 swaps the argument order: counter becomes state and drawerOpen becomes extra.
     */
    constructor(enabled: Boolean, navigator: Navigator2, counter: MutableState<Any?>, drawerOpen: MutableState<Any?>)
        : this(1, enabled, navigator, drawerOpen, counter)

    override fun invoke(keyEvent: KeyEventWrapper): Boolean {
        if (this.mode == 0) {
            val event = keyEvent.nativeKeyEvent
            val cb = target as Function0<*>?

            // Action 0 is ACTION_DOWN, 1 is ACTION_UP
            if (event.getAction() == 0 && event.getRepeatCount() == 0 && KeyRepeatTracker.isRepeatableKey(event.getKeyCode())) {
                KeyRepeatTracker.setHeld(state, false)
            }

            // Key code 82 is KEYCODE_MENU
            if (enabled && cb != null && event.getAction() == 0 && event.getKeyCode() == 82) {
                KeyRepeatTracker.setHeld(state, true)
                // Repeats of a held menu key are consumed without calling the callback again.
                if (event.getRepeatCount() == 0) cb.invoke()
                return true
            }

            if (enabled && cb != null && (extra as CardClickHandler).handle(
                    event,
                    KeyPredicate.instance,
                    KeyActionHandler(cb, state, 1)
                )
            ) {
                if (event.getAction() == 1) KeyRepeatTracker.setHeld(state, false)
                return true
            }

            // A release after a handled press is swallowed once. For example, a menu down sets the
            // flag, so its up returns true and clears the flag.
            if (event.getAction() == 1 && state.value as Boolean) {
                val kc = event.getKeyCode()
                if (KeyRepeatTracker.isRepeatableKey(kc) || kc == 82) {
                    state.value = false
                    return true
                }
            }

            return false

        } else {
            val event = keyEvent.nativeKeyEvent

            if (CastMemberHelper.classifyKeyEvent(event) == 2) {
                state.value = (state.value as Number).toInt() + 1
            }

            val keys = if (this.enabled) DpadKeys.keysEnabled else DpadKeys.keysDisabled
            val packed = AppUtils.packIntPair(event.getKeyCode())

            return if (DpadKeys.matches(packed, keys) && CastMemberHelper.classifyKeyEvent(event) == 2) {
                (target as Navigator2).setDrawerValue(DrawerValue.Closed)
                (extra as MutableState<Any?>).value = false
                true
            } else {
                false
            }
        }
    }
}
