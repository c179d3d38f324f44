package unnamed

import kotlin.coroutines.Continuation

/** A creator whose suspending [create] resumes on a [CreateContinuation]. */
interface ItemCreator {
    fun create(item: Any?, continuation: Continuation<Any?>): Any?
}
