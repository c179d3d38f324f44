package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Loads the MDBList list cache of an account scope. The lists arrive with the account's sync
 * snapshot; a load runs that sync, then keeps the snapshot's cache as freshly loaded.
 */
class ListSyncCoordinator(
    val api: SyncApi,
    val sync: SyncRepository,
    val auth: AuthRepository,
    val activeProfileId: StateFlow<String?>,
    val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * Syncs [scope] and marks its list cache loaded now. Throws when the scope is no longer the
     * signed-in one, or when the sync brought no snapshot for it.
     */
    suspend fun hydrate(scope: MdbListAuthScope, reason: InvalidationReason) {
        if (!sync.isActive(scope)) throw IllegalStateException("MDBList account changed")
        sync.sync(reason)
        sync.updateListCache(scope) { cache -> cache.copy(isStale = false, lastHydratedAt = now()) }
    }

    /** Marks the list cache of [scope] stale, so the next automatic refresh loads it again. */
    fun invalidate(scope: MdbListAuthScope) {
        runCatching { sync.updateListCache(scope) { it.copy(isStale = true) } }
    }
}

/**
 * Rewrites the list cache held in the sync snapshot of [scope]; throws
 * ListCacheUnavailableException when no snapshot of that scope is held.
 */
fun SyncRepository.updateListCache(scope: MdbListAuthScope, transform: (MembershipData) -> MembershipData) {
    syncState.update { state ->
        val snapshot = state.snapshot
        if (state.scope != scope || snapshot == null) throw ListCacheUnavailableException()
        state.copy(snapshot = snapshot.copy(library = transform(snapshot.library ?: MembershipData())))
    }
}
