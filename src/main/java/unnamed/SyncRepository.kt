package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SyncRepository(
    val storage: SyncStorage,
    val auth: AuthRepository,
    val api: MdbListApi,
    val activeProfileId: Flow<*>,
    val scope: CoroutineScope,
) {
    /** The last sync run's state for the scope it ran in; no scope before any run. */
    val syncState = MutableStateFlow(MdbListSyncState())

    /** The time source that refresh decisions are measured with. */
    val clock: () -> Long = System::currentTimeMillis

    private val mutableInvalidations = MutableSharedFlow<InvalidationReason>(extraBufferCapacity = 16)

    /** Requests for a refresh, with their reasons. */
    val invalidations: SharedFlow<InvalidationReason> = mutableInvalidations

    /** The snapshot as the progress views read it, rebuilt on each change. */
    val snapshot: StateFlow<ContentFilter> =
        syncState.map { ContentFilter(it.snapshot) }.stateIn(scope, SharingStarted.Eagerly, ContentFilter(null))

    val syncStatus: StateFlow<MdbListSyncState> get() = syncState

    val statusFlow: StateFlow<MdbListSyncState> get() = syncState

    /** Whether [scope] is the signed-in account scope of the active profile. */
    fun isActive(scope: MdbListAuthScope?): Boolean =
        scope != null && auth.state.value.isAuthenticated && auth.state.value.scope == scope

    fun invalidate(reason: InvalidationReason) {
        mutableInvalidations.tryEmit(reason)
    }

    fun contentFilter(): ContentFilter = ContentFilter(syncState.value.snapshot)

    fun getState(): MdbListSyncState = syncState.value

    /** The scope of the signed-in account; throws when MDBList is not connected. */
    fun currentScope(): MdbListAuthScope {
        val state = auth.state.value
        return state.scope?.takeIf { state.isAuthenticated } ?: throw IllegalStateException("MDBList is not connected")
    }

    /** The snapshot kept for the current scope, or null when there is none or another account holds it. */
    fun currentSnapshot(): MdbListSyncSnapshot? = syncState.value.takeIf { isActive(it.scope) }?.snapshot

    /**
     * Starts a sync of the current scope: the attempt is recorded, and a snapshot of another scope
     * is dropped. Without a signed-in account nothing happens.
     */
    suspend fun sync(reason: InvalidationReason) {
        val current = runCatching { currentScope() }.getOrNull() ?: return
        syncState.update { state ->
            val kept = if (state.scope == current) state else MdbListSyncState(scope = current)
            kept.copy(isLoading = false, error = null, attemptedAtEpochMs = clock())
        }
    }

    /**
     * Loads the list cache of [scope] again when [needsReload] says so of the cache held now, and
     * marks it loaded. Throws when no snapshot of that scope is held.
     */
    suspend fun mutate(scope: MdbListAuthScope, needsReload: suspend (MembershipData) -> Boolean) {
        val state = syncState.value
        val snapshot = state.snapshot
        if (state.scope != scope || snapshot == null) throw ListCacheUnavailableException()
        if (!needsReload(snapshot.library ?: MembershipData())) return
        sync(InvalidationReason.INVALIDATED)
        updateListCache(scope) { it.copy(isStale = false, lastHydratedAt = clock()) }
    }

    suspend fun fetchHistory() {
        sync(InvalidationReason.INVALIDATED)
    }
}
