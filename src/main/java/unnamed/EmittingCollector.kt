package unnamed

import kotlin.coroutines.Continuation

/** A collector whose suspending [emit] resumes on an [EmitContinuation5] and [EmitContinuation10]. */
interface EmittingCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
