package unnamed

import kotlin.coroutines.Continuation

/** A caller whose suspending [processWatchProgress] resumes on a [WatchProgressContinuation]. */
interface SuspendCaller {
    fun processWatchProgress(progress: Any?, continuation: Continuation<Any?>): Any?
}
