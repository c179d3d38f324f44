package unnamed

import kotlin.coroutines.Continuation

/** A collector whose suspending [emit] resumes on an [EmitContinuation16]. */
interface ItemsCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
