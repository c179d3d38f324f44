/*
 * Presents an MDBList account as a TrackingAccountProvider. It forwards reads and writes to a
 * ListMembershipRepository and takes its connection state from an MdbListScrobbler. Watched items
 * and playback progress are rebuilt from the repository's current sync snapshot each time the sync
 * status flow emits, so they update with status changes rather than with the snapshot itself.
 * applyMembership always returns null, and afterMembershipUpdate does nothing.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MdblistLibrarySource(
    val service: ListMembershipRepository,
    tracking: MdbListScrobbler
) : TrackingAccountProvider {

    override val id: AccountSource = AccountSource.MDBLIST
    val connected: StateFlow<Boolean> = tracking.connected
    val lists = service.lists
    val mutator = service.listMutator
    val snapshotFlow = service.membership
    val syncCoordinator = service.syncCoordinator
    /**
     * On every status emission the watched collection is read again. A null snapshot gives an
     * empty set.
     */
    val entries: Flow<Set<Any?>> = service.sync.statusFlow.map { service.sync.currentSnapshot()?.watched.orEmpty().toSet() }

    override fun isConnected(): Flow<Boolean> = connected

    @Suppress("UNCHECKED_CAST")
    override fun observeLists(): Flow<List<Any?>> = lists as Flow<List<Any?>>

    override fun observeWatched(): Flow<Set<Any?>> = entries

    override fun observeProgress(): Flow<Map<Any?, Any?>> =
        service.sync.statusFlow.map { service.sync.currentSnapshot()?.playback.orEmpty().associateBy { it.contentId } }

    @Suppress("UNCHECKED_CAST")
    override fun observeTrackingState(): Flow<Map<Any?, Any?>> = snapshotFlow as Flow<Map<Any?, Any?>>

    override fun listManager(): LibraryListManager? = mutator

    override suspend fun sync() {
        // A manual sync asks the repository to refresh with reason INVALIDATED.
        service.refresh(InvalidationReason.INVALIDATED)
    }
    
    
    override fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>> {
        // Identical consecutive memberships are emitted only once.
        return ItemMembershipFlow(service, itemId, itemType).distinctUntilChanged()
    }
    
    override suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot =
        service.buildMembershipSnapshot(input)
    
    override suspend fun applyMembership(input: LibraryEntryInput, changes: ListMembershipChanges): ListMembershipResult? {
        service.applyMembershipChanges(input, changes)
        return null
    }

    override suspend fun afterMembershipUpdate(input: LibraryEntryInput, changes: ListMembershipChanges, skipped: Boolean) {
    }
    
    
    /**
     * Only the watchlist entry is flipped: absent or false becomes true, and true becomes false.
     * Other keys are kept, so {} gives {mdblist:watchlist=true}.
     */
    override fun toggledMembership(current: Map<String, Boolean>): Map<String, Boolean> =
        current + ("mdblist:watchlist" to (current["mdblist:watchlist"] != true))
    /**
     * Accepts the watchlist key, any mdblist:list: key, and the keys of external lists (mdblist:external:).
     */
    override fun ownsList(listKey: String): Boolean = listKey == "mdblist:watchlist" || listKey.startsWith("mdblist:list:") || listKey.startsWith("mdblist:external:")

}
