/*
 * Declares a library store: flows for sign-in state, entries and lists, synchronous membership
 * lookups, and suspending calls to add items, change list membership and refresh.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.flow.Flow

interface LibraryRepository3 {
    val syncState: LibrarySyncOutcome
    val isAuthenticated: Flow<Boolean>
    val entries: Flow<*>
    val listEntries: Flow<*>
    val lists: Flow<*>

    fun mapEntries(entries: Map<*, *>): Map<*, *>

    fun isInLibrary(itemId: String): Boolean
    fun observeListMembership(listKey: String, itemId: String): Flow<Boolean>

    /**
     * Implementations that do not override this inherit a no-op that returns null.
     */
    suspend fun applyMembershipChanges(item: LibraryEntryInput, changes: ListMembershipChanges): Any? = null

    suspend fun addToLibrary(item: LibraryEntryInput)
    suspend fun updateListMembership(item: LibraryEntryInput, changes: ListMembershipChanges, notify: Boolean)
    suspend fun refresh()
}
