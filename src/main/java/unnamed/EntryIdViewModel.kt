package unnamed

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Gives a back-stack entry a stable id (kept across process death in its saved state) that keys
 * the entry's saved UI state; when the entry is gone for good, that state is removed.
 */
class EntryIdViewModel(handle: SavedStateHandle) : ViewModel() {
    val id: UUID = handle.get<UUID>(ID_KEY) ?: UUID.randomUUID().also { handle[ID_KEY] = it }

    var stateHolderRef: WeakReference<SaveableStateHolder>? = null

    override fun onCleared() {
        stateHolderRef?.get()?.removeState(id)
        stateHolderRef?.clear()
    }

    private companion object {
        const val ID_KEY = "SaveableStateHolder_BackStackEntryKey"
    }
}
