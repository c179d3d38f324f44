package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Follow-up work of a watch party session; [kind] 11 reloads the room after members dropped out of presence. */
class SessionSuspendLambda(
    private val kind: Int,
    private val manager: WatchPartyManager,
    private val party: Party,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            11 -> manager.refreshRoom()
            else -> throw IllegalStateException("SessionSuspendLambda: no branch $kind")
        }
    }
}
