package unnamed

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The active profile's library and its lists, local or at a tracking service; [LibraryRepositoryImpl] holds it. */
interface LibraryRepository {
    /** The library's titles with their list data. */
    val libraryItems: Flow<List<LibraryEntry>>

    suspend fun updateMembership(
        input: LibraryEntryInput,
        changes: ListMembershipChanges,
        skippedSources: Set<AccountSource>,
    ): MembershipUpdateResult

    suspend fun createList(name: String, description: String, privacy: LibraryListPrivacy, mode: LibrarySourceMode)

    suspend fun deleteList(listId: String, mode: LibrarySourceMode)

    suspend fun getListMembershipSnapshot(input: LibraryEntryInput): ListMembershipSnapshot

    /** Where the library is kept: on the device or at a tracking service. */
    val sourceMode: Flow<LibrarySourceMode>

    /** The lists of the library's current source (none for the local library). */
    val listTabs: Flow<List<com.sysalin.tv.domain.model.LibraryListTab>>

    fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>>

    suspend fun syncTracking()

    suspend fun reorderLists(listIds: ArrayList<String>, mode: LibrarySourceMode)

    /** Puts the user's own lists of the current source in the given order. */
    suspend fun reorderPersonalLists(listIds: List<String>)

    fun setSyncEnabled(enabled: Boolean)

    suspend fun toggleMembership(input: LibraryEntryInput, desired: Set<AccountSource>): MembershipUpdateResult

    suspend fun updateList(listId: String, name: String, description: String, privacy: LibraryListPrivacy, mode: LibrarySourceMode)
}

/** What a list picker shows for a title: the source's lists, the title's membership, and why it can't be read. */
data class ListPickerLoad(val tabs: List<LibraryListTab>, val membership: Map<String, Boolean>, val error: String?)

/** Loads Home's and the detail page's list picker for [input]; a failed read says why, or "load failed". */
suspend fun LibraryRepository.loadListPicker(input: LibraryEntryInput, context: Context): ListPickerLoad {
    val tabs = listTabs.first()
    val membership = runCatching { getListMembershipSnapshot(input).listMembership }
        .onFailure { if (it is CancellationException) throw it }
    return ListPickerLoad(tabs, membership.getOrDefault(emptyMap()),
        membership.exceptionOrNull()?.let { e -> e.message ?: context.getString(R.string.list_picker_load_failed) })
}
