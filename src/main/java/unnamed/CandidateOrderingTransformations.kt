package unnamed

import kotlin.coroutines.Continuation

/** The transformations that order stream candidates; [EmptyStream] is the one that passes nothing on. */
object CandidateOrderingTransformations {
    /** A stream whose suspending [emit] resumes on an [EmitContinuation6]. */
    interface EmptyStream {
        fun emit(value: Any?, continuation: Continuation<Any?>): Any?
    }
}
