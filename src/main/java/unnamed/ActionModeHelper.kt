/*
 * Holds the state of one action-mode session for a view: the current ActionMode, its callback
 * state and a pending invalidate runnable. Each run request executes as an ActionHostTask while
 * the shared mutex is held.
 */
package unnamed

import android.view.ActionMode
import android.view.View

class ActionModeHelper(
    val view: View,
    val onAction: Function1<*, *>,
    val onDismiss: Function0<*>,
) : SuspendingActionHost {

    val deferredMenu = LazyHolder(ActionCallbackRef(this, 0))

    var actionMode: ActionMode? = null
    val mutex = MutexLocker()
    var callbackState: ActionModeCallbackState? = null

    val startCallback = ActionCallbackRef(this, 1)

    val endCallback = ActionCallbackRef(this, 2)

    var invalidateRunnable: Runnable? = null

    override suspend fun run(target: ActionTarget) {
        // The request runs while the session mutex is held
        MutexLocker.withLock(mutex, ActionHostTask(1, this, target, null))
    }
}
