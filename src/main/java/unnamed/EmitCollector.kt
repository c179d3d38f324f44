package unnamed

import kotlin.coroutines.Continuation

/** A collector whose suspending [emit] resumes on an [EmitContinuation21]. */
interface EmitCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
