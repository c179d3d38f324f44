package unnamed

import android.view.KeyEvent

/**
 * A card's key handler: it decides whether [event], a press of a key that [isKey] accepts, runs
 * [action], and says whether it took the event.
 */
interface CardClickHandler {
    fun handle(event: KeyEvent, isKey: (Int) -> Boolean, action: KeyActionHandler): Boolean
}
