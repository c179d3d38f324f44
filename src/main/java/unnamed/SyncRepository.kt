package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class SyncRepository(
    val storage: SyncStorage,
    val auth: AuthRepository,
    val api: MdbListApi,
    val activeProfileId: Flow<*>,
    val scope: CoroutineScope,
) {
    /** The last sync run's state (an MdbListSyncState) for the scope it ran in; null before any run. */
    val syncState = MutableStateFlow<Any?>(null)

    /** The time source that refresh decisions are measured with. */
    val clock: () -> Long = System::currentTimeMillis

    private val mutableInvalidations = MutableSharedFlow<InvalidationReason>(extraBufferCapacity = 16)

    /** Requests for a refresh, with their reasons. */
    val invalidations: SharedFlow<InvalidationReason> = mutableInvalidations

    /** Whether [scope] is the signed-in account scope of the active profile. */
    fun isActive(scope: MdbListAuthScope?): Boolean =
        scope != null && auth.state.value.isAuthenticated && auth.state.value.scope == scope

    fun invalidate(reason: InvalidationReason) {
        mutableInvalidations.tryEmit(reason)
    }
}
