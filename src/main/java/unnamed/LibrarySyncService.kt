package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import com.sysalin.tv.domain.model.LibrarySyncState

class LibrarySyncService(
    val remoteGateway: LibraryRemoteGateway,
    val localGateway: LibraryLocalGateway,
) {
    val mutex = Mutex()

    /** The last sync's outcome: Home shows a notice for a failure and the titles a first sync kept from this device. */
    val lastResult = MutableStateFlow<Result<SyncResult>?>(null)

    /**
     * Sends the changes still waiting in [state] and clears them locally once the server took
     * them. The result counts the entries pushed and the deletes pushed.
     */
    suspend fun pushLocalChanges(profileId: Int, state: LibrarySyncState): Pair<Int, Int> {
        if (state.pendingUpserts.isEmpty() && state.pendingDeletes.isEmpty()) return 0 to 0
        val pushedAt = System.currentTimeMillis()
        val upserts = state.pendingUpserts.keys.mapNotNull { state.items[it] }
        val deletes = state.pendingDeletes.keys.toList()
        remoteGateway.push(profileId, upserts, deletes)
        localGateway.acknowledgePush(profileId, pushedAt)
        return upserts.size to deletes.size
    }
}
