package unnamed

import kotlin.coroutines.Continuation

/**
 * The list cache of the signed-in MDBList account: the sync snapshot's cache while the sync state
 * belongs to the session's scope, else null (signed out, or another account's data).
 */
class AccountStateCombiner(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MdbListSyncState, SyncAuthSnapshot, String?) -> MembershipData? {
    override suspend fun invoke(status: MdbListSyncState, session: SyncAuthSnapshot, profileId: String?): MembershipData? =
        when (index) {
            0 -> status.snapshot?.library?.takeIf { session.isAuthenticated && status.scope == session.scope }
            else -> throw IllegalArgumentException("AccountStateCombiner $index")
        }
}
