package unnamed

import kotlin.coroutines.Continuation

/** A listener whose suspending [handleSuspend] resumes on a [SuspendingCallContinuation]. */
interface SizeChangeListener {
    fun handleSuspend(continuation: Continuation<Any?>): Any?
}
