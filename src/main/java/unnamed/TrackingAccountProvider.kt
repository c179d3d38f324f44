package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.flow.Flow

/** A tracking account (Trakt, Simkl, MDBList) as the library repository sees it. */
interface TrackingAccountProvider {
    val id: AccountSource

    fun accountSource(): AccountSource = id

    fun value(): AccountSource = id

    fun isConnected(): Flow<Boolean>

    fun observeLists(): Flow<List<Any?>>

    fun observeWatched(): Flow<Set<Any?>>

    fun observeProgress(): Flow<Map<Any?, Any?>>

    fun observeTrackingState(): Flow<Map<Any?, Any?>>

    fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>>

    /** Whether the list with this key belongs to this account. */
    fun ownsList(listKey: String): Boolean

    suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot

    /** The membership wanted when the item is toggled from [current]. */
    fun toggledMembership(current: Map<String, Boolean>): Map<String, Boolean>

    /**
     * Writes the changes to the account; a non-null result is a warning that stops the update: a
     * list removal that takes data with it, to be confirmed first.
     */
    suspend fun applyMembership(input: LibraryEntryInput, changes: ListMembershipChanges): ListMembershipResult?

    suspend fun afterMembershipUpdate(input: LibraryEntryInput, changes: ListMembershipChanges, skipped: Boolean)

    suspend fun sync()

    fun listManager(): LibraryListManager?
}
