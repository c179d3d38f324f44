package unnamed

import androidx.lifecycle.SavedStateHandle

/** The stream screen's "restore consumed" callback (0): clears the saved restoreSourceSelection flag. */
class StateHandleAction(private val savedState: SavedStateHandle, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        savedState["restoreSourceSelection"] = false
    }
}
