package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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
    val clock: () -> Long = System::currentTimeMillis

    /** The MDBList sync state: the snapshot of the signed-in scope and the last attempt. */
    val syncState = MutableStateFlow(MdbListSyncState())

    /** The snapshot as the progress views read it, rebuilt on each change. */
    val snapshot: StateFlow<ContentFilter> =
        syncState.map { ContentFilter(it.snapshot) }.stateIn(scope, SharingStarted.Eagerly, ContentFilter(null))

    val syncStatus: StateFlow<MdbListSyncState> get() = syncState

    val statusFlow: StateFlow<MdbListSyncState> get() = syncState

    fun contentFilter(): ContentFilter = ContentFilter(syncState.value.snapshot)

    fun getState(): MdbListSyncState = syncState.value

    /** The scope of the signed-in account; throws when MDBList is not connected. */
    fun currentScope(): MdbListAuthScope {
        val state = auth.authState.value
        check(state.isAuthenticated) { "MDBList is not connected" }
        return state.scope
    }

    /** The snapshot kept for the current scope, or null when there is none or another account holds it. */
    fun currentSnapshot(): MdbListSyncSnapshot? {
        val state = syncState.value
        return state.snapshot.takeIf { state.scope != null && state.scope == runCatching { currentScope() }.getOrNull() }
    }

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

    suspend fun fetchHistory() {
        sync(InvalidationReason.INVALIDATED)
    }
}
