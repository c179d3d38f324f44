/*
 * Keeps list memberships for the signed-in account and profile in step with a sync layer, and
 * decides when its list cache is refreshed. Account state comes from combining sync status,
 * session and active profile, and the tab and per-list item flows derive from it. The snapshot and
 * change methods each capture the current scope and run an automatic refresh before reading the
 * cache or applying changes.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ListMembershipRepository(
    val api: SyncApi,
    val sync: SyncRepository,
    auth: AuthRepository,
    activeProfileId: StateFlow<String?>,
    val coroutineScope: CoroutineScope,
) {
    val now: () -> Long = System::currentTimeMillis
    val listMutator = ListMutationHandler(api, sync, now)
    /**
     * Same instance as listMutator under a second name.
     */
    val listMutations: ListMutationHandler = listMutator
    val syncCoordinator =
        ListSyncCoordinator(
            api = api,
            sync = sync,
            auth = auth,
            activeProfileId = activeProfileId,
        )
    val requestGate = RetryPolicy()
    val syncState = MutableStateFlow(SyncState())
    val accountState =
        combine(sync.statusFlow, auth.sessionFlow, activeProfileId, AccountStateCombiner(4, 0, null))
            .distinctUntilChanged()
    val combinedState = accountState.onEach(RepositoryFlowAction(this, null, 1))
    val combinedStatus = combinedState.map { it?.itemsByList.orEmpty() }

    val tabs = accountState.map { it?.tabs().orEmpty() }.distinctUntilChanged()

    val membership = DerivedFlow(combinedStatus, 1)
        .onStart(RepositoryFlowAction(this, null, 0))
        .distinctUntilChanged()

    val lists = combinedState.map { it?.tabs().orEmpty() }
        .onStart(RepositoryFlowAction(this, null, 2))
        .distinctUntilChanged()

    val snapshot =
        combine(syncState, auth.sessionFlow, activeProfileId, SyncStateCombiner(4, 0, null))
            .distinctUntilChanged()

    suspend fun refresh(reason: InvalidationReason) {
        val scope =
            try {
                sync.currentScope()
            } catch (error: Exception) {
                // An automatic refresh gives up quietly when no scope can be read, while any other
                // reason lets the exception surface.
                if (reason != InvalidationReason.AUTOMATIC) throw error
                return
            }
        requestGate.execute(
            scope.generation,
            ActionLambda2(this, scope, reason, 19),
            RefreshLambda(this, scope, reason, null, 1),
        )
        // Only caller-driven refreshes report a failure, and only an error recorded for this same
        // scope, so an error from another account is not thrown.
        if (reason != InvalidationReason.AUTOMATIC) {
            syncState.value
                .takeIf { it.scope == scope }
                ?.error
                ?.let { throw it }
        }
    }

    suspend fun buildMembershipSnapshot(item: LibraryEntryInput): ListMembershipSnapshot {
        val scope = sync.currentScope()
        refresh(InvalidationReason.AUTOMATIC)
        // Comparing the scope before and after the refresh stops a result being built once the
        // account changed during it.
        if (sync.currentScope() != scope) throw CancellationException("MDBList account changed")
        // With no library cache, the stored sync error is thrown if there is one, otherwise
        // ListCacheUnavailableException.
        return sync.currentSnapshot()?.library?.let { cache ->
            val inputItem = runCatching { item.toListItem() }.getOrNull()
            // Maps each tab key to whether the item is in that list, by sameItemAs on the
            // converted item or by equal media type plus a matching present id; a failed
            // conversion leaves only the second test.
            ListMembershipSnapshot(
                cache.tabs().associate { tab ->
                    tab.key to
                        cache.itemsByList[tab.key].orEmpty().any { entry ->
                            inputItem?.sameItemAs(entry) == true ||
                                entry.type == item.itemType.toMediaType() &&
                                entry.ids.presentIds().contains(item.itemId)
                        }
                },
            )
        } ?: throw syncState.value.error ?: ListCacheUnavailableException()
    }

    suspend fun applyMembershipChanges(item: LibraryEntryInput, changes: ListMembershipChanges) {
        val scope = sync.currentScope()
        refresh(InvalidationReason.AUTOMATIC)
        // Changes are applied against the scope captured before the refresh.
        listMutator.applyChanges(scope, item, changes)
    }

    fun shouldRefresh(scope: MdbListAuthScope, reason: InvalidationReason): Boolean {
        // A scope that no longer matches, or cannot be read, means no refresh.
        if (runCatching { sync.currentScope() }.getOrNull() != scope) {
            return false
        }
        val current = syncState.value.takeIf { it.scope == scope }
        // While a rate limit's retryAt lies in the future no refresh is allowed, whatever the
        // reason.
        val nowMillis = now()
        (current?.error as? RateLimitException)?.retryAt?.let { retryAt ->
            if (retryAt.toLong() > nowMillis) return false
        }
        if (reason == InvalidationReason.AUTOMATIC) {
            // Back off for a minute after a failed attempt.
            if (
                current?.error != null &&
                nowMillis - current.updatedAt in 0L until 60_000L
            ) {
                return false
            }
            val cache = sync.currentSnapshot()?.library ?: return true
            // Example: hydrated at 1_000_000 with now at 1_600_000 gives 600_000, inside the
            // 15-minute window, so false; a negative difference falls outside the range and allows
            // a refresh.
            if (!cache.isStale) {
                // A clean cache hydrated within the last 15 minutes is still fresh.
                cache.lastHydratedAt?.let { hydratedAt ->
                    if (nowMillis - hydratedAt.toLong() in 0L until 900_000L) return false
                }
            }
            return true
        }
        return true
    }
}
