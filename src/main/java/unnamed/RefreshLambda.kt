package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * The list repository's refresh of one account scope (index 1): loads its list cache and records
 * the outcome, the failure included, as the scope's sync state.
 */
class RefreshLambda(
    private val repository: ListMembershipRepository,
    private val scope: MdbListAuthScope,
    private val reason: InvalidationReason,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (index) {
            1 -> {
                repository.syncState.value = SyncState(scope, isLoading = true, updatedAt = repository.now())
                val error = try {
                    repository.syncCoordinator.hydrate(scope, reason)
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e
                }
                repository.syncState.value = SyncState(scope, false, error, repository.now())
            }
            else -> throw IllegalArgumentException("RefreshLambda $index")
        }
    }
}
