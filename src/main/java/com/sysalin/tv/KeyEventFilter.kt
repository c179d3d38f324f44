package com.sysalin.tv

import android.view.KeyEvent

/**
 * MainActivity's first look at every key. A key's ACTION_UP is dropped when its ACTION_DOWN never
 * reached this activity, as happens when a key pressed in another window (an external player, a
 * system dialog) is released after returning here; otherwise the release would act as a fresh
 * press of BACK or OK.
 */
class KeyEventFilter {
    private val pressedKeys = HashSet<Int>()

    /** True when the event is consumed. */
    fun onKeyEvent(event: KeyEvent): Boolean {
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                pressedKeys.add(event.keyCode)
                false
            }
            KeyEvent.ACTION_UP -> !pressedKeys.remove(event.keyCode)
            else -> false
        }
    }

    /** Forgets keys held before a pause; their releases belong to the window that took focus. */
    fun reset() {
        pressedKeys.clear()
    }

    /** Touch and other non-key input carries no key state; keys are tracked in [onKeyEvent]. */
    fun onUserInteraction() {
    }
}
