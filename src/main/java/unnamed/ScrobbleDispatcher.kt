package unnamed

import kotlin.coroutines.cancellation.CancellationException

class ScrobbleDispatcher(
    val scrobbleTargetSet: ScrobbleTargetSet,
) {
    /**
     * Sends the scrobble to every connected service that scrobbles. One service's failure does not
     * stop the others; the result holds each service's outcome.
     */
    suspend fun dispatch(stage: ScrobbleStage, request: ScrobbleRequest): Map<AccountSource, Result<Unit>> =
        scrobbleTargetSet.targets
            .filter { it.connected.value && ScrobbleCapability.SCROBBLE in it.descriptor.capabilities }
            .associate { target ->
                target.descriptor.id to runCatching { target.scrobbler.scrobble(stage, request) }
                    .onFailure { if (it is CancellationException) throw it }
            }
}
