/*
 * Decides whether a key event is consumed, and runs onTrigger whenever it is: in both modes the
 * result is true exactly when onTrigger ran. The two constructors differ only in parameter order,
 * and that order alone sets type, so swapping the arguments changes which mode you get.
 */
package unnamed

import android.view.KeyEvent

// Type 0 fires on key down for back/escape and, if allowed, confirm keys; type 1 fires on key up for confirm keys.
class KeyEventFilter2 : Function1<KeyEventWrapper, Boolean> {
    val type: Int
    val onTrigger: Function0<Unit>
    val allowCenter: Boolean

    constructor(onTrigger: Function0<Unit>, allowCenter: Boolean) {
        type = 0
        this.onTrigger = onTrigger
        this.allowCenter = allowCenter
    }

    constructor(allowCenter: Boolean, onTrigger: Function0<Unit>) {
        type = 1
        this.allowCenter = allowCenter
        this.onTrigger = onTrigger
    }

    public override operator fun invoke(event: KeyEventWrapper): Boolean {
        if (this.type == 0) {
            return when {
                // Action 0 is KeyEvent.ACTION_DOWN; any other action passes through unconsumed.
                event.nativeKeyEvent.action != 0 -> false
                else -> when (event.nativeKeyEvent.keyCode) {
                    // 23 and 66 are KEYCODE_DPAD_CENTER and KEYCODE_ENTER; these are consumed only
                    // when allowCenter is set, otherwise they pass through with no trigger.
                    23, 66, KeyEvent.KEYCODE_NUMPAD_ENTER -> (this.allowCenter
                            .also {
                                if (it) {
                                    onTrigger()
                                }
                            })
                    // Back and escape are always consumed in this mode, whatever allowCenter says.
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> (true
                            .also {
                                onTrigger()
                            })
                    else -> false
                }
            }
        } else {
            return when {
                // With allowCenter false this mode consumes nothing.
                this.allowCenter -> when {
                    // Action 1 is KeyEvent.ACTION_UP, so a confirm key triggers on release rather
                    // than on press.
                    event.nativeKeyEvent.action != 1 -> false
                    isConfirmKey(Keys.fromKeyCode(event.nativeKeyEvent.keyCode)) -> (true.also {
                        onTrigger()
                    })
                    else -> false
                }
                else -> false
            }
        }
    }
}
