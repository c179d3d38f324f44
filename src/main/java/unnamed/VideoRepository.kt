package unnamed

import kotlin.coroutines.Continuation

/** A repository whose suspending [loadVideo] resumes on a [SuspendVideoContinuation]. */
interface VideoRepository {
    fun loadVideo(first: Any?, second: Any?, third: Any?, fourth: Any?, continuation: Continuation<Any?>): Any?
}
