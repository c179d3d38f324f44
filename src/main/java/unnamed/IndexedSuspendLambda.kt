/*
 * Captures a target, an index and a callback, then branches on kind when run as a coroutine body.
 * Any kind other than 10 throws IllegalArgumentException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Per-index coroutine bodies; kind 10 sets up one item of the download list. */
class IndexedSuspendLambda(
    private val target: Any?,
    private val index: Int,
    private val callback: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The index must lie within the download list's items, or the lookup throws before the
            // callback runs.
            10 -> (callback as DownloadItemCallback).configure(index, (target as DownloadListState).items[index])
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
