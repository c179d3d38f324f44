/*
 * Stores the value it resumes with, then returns owner.fetch called with five nulls.
 */
package unnamed

class DelegatingContinuation5(private val owner: NotificationHelper) {
    private var result: Any? = null

    suspend fun invokeSuspend(value: Any?): Result<FetchResult> {
        result = value
        return owner.fetch(null, null, null, null, null)
    }
}
