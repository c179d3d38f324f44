package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

/**
 * The list repository's flow hooks: 0 and 2 start an automatic refresh when a screen starts
 * collecting the memberships or the lists; 1 starts one when the account's list cache is missing
 * or stale. The refresh runs in the repository's scope and decides itself whether it is due.
 */
class RepositoryFlowAction(
    private val repository: ListMembershipRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (index) {
            0, 2 -> refreshLater()
            1 -> if ((value as MembershipData?)?.isStale != false) refreshLater()
            else -> throw IllegalArgumentException("RepositoryFlowAction $index")
        }
    }

    // An automatic refresh reports no failure: it is recorded in the repository's sync state.
    private fun refreshLater() {
        repository.coroutineScope.launch { runCatching { repository.refresh(InvalidationReason.AUTOMATIC) } }
    }
}
