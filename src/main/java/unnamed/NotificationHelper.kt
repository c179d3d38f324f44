package unnamed

/** A helper whose suspending [fetch] gives a [FetchResult]; [DelegatingContinuation5] re-enters it. */
interface NotificationHelper {
    suspend fun fetch(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Result<FetchResult>
}
