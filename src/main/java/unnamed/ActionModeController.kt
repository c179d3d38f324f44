/*
 * Keeps the current ActionMode, its callback helper and a pending hide Runnable for anchorView.
 * Each focus key is wrapped in a FocusKeyBlock and run inside coroutineScope together with
 * taskQueue.
 */
package unnamed

import android.view.ActionMode
import android.view.View
import kotlinx.coroutines.coroutineScope

class ActionModeController(
    private val anchorView: View,
    private val onAction: (String) -> Unit,
    private val onDismiss: () -> Unit
) : FocusKeyHandler {
    private var activeActionMode: ActionMode? = null
    private var callbackHelper: TextActionModeCallback? = null
    private var pendingHide: Runnable? = null
    private val taskQueue = z45()

    /**
     * All three ActionModeTask instances get this controller and differ only in their integer
     * argument, 0, 1 or 2. The first is wrapped in LazyValue.
     */
    private val lazyCallback = LazyValue(ActionModeTask(this, 0))
    private val showCallback = ActionModeTask(this, 1)
    private val hideCallback = ActionModeTask(this, 2)

    override suspend fun handleFocusKey(key: FocusKey) {
        val block = FocusKeyBlock(1, this, key, null)
        val priority = r45.Default
        coroutineScope(w45(taskQueue, block, null))
    }
}
