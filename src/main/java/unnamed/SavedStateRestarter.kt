/*
 * Attaches this restarter to its owner's lifecycle at most once. performRestore checks that the
 * owner is still INITIALIZED and not yet attached, invokes onAttach, registers a RestartObserver
 * and then marks itself attached.
 */
package unnamed

import android.os.Bundle
import java.util.LinkedHashMap

class SavedStateRestarter(val owner: SavedStateOwner, val onAttach: FlowSource) {
    val lock = CollectionFactory(29)
    val restorers = LinkedHashMap<String, () -> Bundle>()

    var restored = false
    var enabled = true
    var attached = false
    var restoredState: Bundle? = null

    fun performRestore() {
        check(owner.lifecycle.currentState == LifecycleStage.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) {
            "SavedStateRegistry was already attached."
        }

        onAttach()

        owner.lifecycle.addObserver(
            RestartObserver(this, 1)
        )
        // This is set last, so a failed check or a throwing onAttach leaves attached false.
        attached = true
    }

}
