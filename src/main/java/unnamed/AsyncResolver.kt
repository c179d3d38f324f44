package unnamed

import kotlin.coroutines.Continuation

/** A resolver whose suspending [resolve] resumes on a [DelegatingContinuation3]. */
interface AsyncResolver {
    fun resolve(value: Any?, continuation: Continuation<Any?>): Any?
}
