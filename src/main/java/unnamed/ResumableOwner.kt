package unnamed

import kotlin.coroutines.Continuation

/** The owner of a resumable step; [process] is re-entered by [ResumableContinuation2]. */
interface ResumableOwner {
    fun process(value: Int, continuation: Continuation<*>): Any?
}
