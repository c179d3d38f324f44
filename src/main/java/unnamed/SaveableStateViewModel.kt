/*
 * Gives each back stack entry a UUID that is kept in its SavedStateHandle, so the key survives
 * recreation; on clearing, that key's state is removed from the holder.
 */
package unnamed

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import java.util.UUID

class SaveableStateViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The stored UUID is reused if present; only the first creation generates one and saves it.
     */
    val backStackEntryKey: UUID = savedStateHandle["SaveableStateHolder_BackStackEntryKey"] ?: run {
        UUID.randomUUID().also { savedStateHandle["SaveableStateHolder_BackStackEntryKey"] = it }
    }
    /**
     * This must be set before onCleared runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var saveableStateHolderRef: WeakReference<SaveableStateHolder>
    override fun onCleared() {
        super.onCleared()
        saveableStateHolderRef.get()?.removeState(backStackEntryKey)
        saveableStateHolderRef.clear()
    }
}
