/*
 * Pairs a priority and timestamp with a cancellation flag visible across threads and a deferred
 * result.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class PendingRequest(
    val priority: Int,
    val timestamp: Long,
) {
    @Volatile
    var cancelled: Boolean = false

    val result = CompletableDeferred<Any?>()
}
