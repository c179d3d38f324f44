/*
 * Runs one of four loads chosen by kind. Kinds 0 and 2 await the first store value for the
 * request's id and type that matches differently configured predicates. Kind 1 fetches, and any
 * other kind syncs through the repository.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class SuspendLoadLambda(
    private val repository: DataRepository,
    private val request: LoadRequest,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0 -> DataStore.observe(repository.store, request.id, request.type).first(FlowMatchLambda(2, 6, null))
            1 -> DataRepository.fetch(repository, request)
            2 -> DataStore.observe(repository.store, request.id, request.type).first(FlowMatchLambda(2, 7, null))
            else -> DataRepository.sync(repository, request)
        }
}
