package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs a suspending [block] against [host] in a launched coroutine; [kind] 20 is the queued-block case. */
class BlockTask(
    private val kind: Int,
    private val block: Function2<*, *, *>,
    private val host: TaskHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (block as suspend (TaskHost) -> Any?).invoke(host)
    }
}
