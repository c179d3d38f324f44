package unnamed

import kotlin.coroutines.Continuation

/** The list sync state of the signed-in account's scope; null when signed out or when it is another scope's. */
class SyncStateCombiner(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (SyncState, SyncAuthSnapshot, String?) -> SyncState? {
    override suspend fun invoke(state: SyncState, session: SyncAuthSnapshot, profileId: String?): SyncState? =
        when (index) {
            0 -> state.takeIf { session.isAuthenticated && it.scope == session.scope }
            else -> throw IllegalArgumentException("SyncStateCombiner $index")
        }
}
