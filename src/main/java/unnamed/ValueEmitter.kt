package unnamed

import kotlin.coroutines.Continuation

/** A collector whose suspending [emit] resumes on an [EmitContinuation11]. */
interface ValueEmitter {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
