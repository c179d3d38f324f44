package unnamed

import kotlin.coroutines.Continuation

/** The owner of a resumable request step; [process] is re-entered by [ResumeContinuation8]. */
interface ResumeOwner {
    fun process(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>): Any?
}
