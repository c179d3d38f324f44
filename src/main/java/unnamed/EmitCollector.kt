package unnamed

import kotlin.coroutines.Continuation

/** A collector whose suspending [emit] a continuation re-enters (EmitContinuation5, 6, 10, 11, 16, 21). */
interface EmitCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
