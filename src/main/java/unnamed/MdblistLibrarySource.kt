package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class MdblistLibrarySource(
    val service: ListMembershipRepository,
    tracking: MdbListScrobbler
) : FlowProvider {

    override val providerType: ScrobbleProvider = ScrobbleProvider.MDBLIST
    override val connected: StateFlow<Boolean> = tracking.connected
    override val lists = service.lists
    override val mutator: ListManager = service.listMutatorRef
    override val snapshotFlow = service.membership
    override val syncCoordinator: ListSyncCoordinator = service.syncCoordinator
    override val entries = service.entries
    
    override suspend fun refreshAll() {
        service.refresh(InvalidationReason.INVALIDATED)
    }
    
    
    override fun observeMembership(itemId: String, itemType: String): Flow<Set<String>> {
        // Identical consecutive membership sets are emitted only once.
        return ItemMembershipFlow(service.state, itemId, itemType, 0).distinctUntilChanged()
    }
    
    override suspend fun buildIntent(input: LibraryEntryInput) = service.buildMembershipSnapshot(input)
    
    override suspend fun update(input: LibraryEntryInput, changes: ListMembershipChanges, toggledKey: Boolean) {
        service.applyMembershipChanges(input, changes)
    }
    
    
    /**
     * A watchlist value that is absent or not true becomes true, and true becomes false. For
     * example, {} becomes {mdblist:watchlist=true}. All other keys are kept.
     */
    override fun optimisticToggle(currentMembership: Map<String, Any?>): Map<String, Any?> =
        currentMembership + ("mdblist:watchlist" to (currentMembership["mdblist:watchlist"] != true))
    /**
     * Accepts the watchlist key, any mdblist:list: key, and keys that DetailHelper recognises.
     */
    override fun isForKey(key: String): Boolean = key == "mdblist:watchlist" || key.startsWith("mdblist:list:") || DetailHelper.isDetailKey(key)

}
