package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A library save held back until the user confirms the list removals it implies (the detail
 * screen's list picker); the screen that owns it saves the entry.
 */
abstract class ListStateHolder {
    val stateFlow = MutableStateFlow(ListPickerState())
    var pendingEntry: LibraryEntryInput? = null
    var pendingChanges: ListMembershipChanges? = null
    var scope: CoroutineScope? = null

    abstract suspend fun saveLibraryEntry(
        entry: LibraryEntryInput,
        changes: ListMembershipChanges,
        approvedRemovals: List<ListMembershipResult>,
    )
}

/** The removals waiting for confirmation, and whether a save is running. */
data class ListPickerState(
    val removalConfirmations: List<ListMembershipResult> = emptyList(),
    val listPickerPending: Boolean = false,
)
