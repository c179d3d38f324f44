package unnamed

import kotlin.coroutines.Continuation

/** An owner whose suspending [resolve] keeps its locals in a [SuspendStateContinuation]. */
interface SuspendStateOwner {
    fun resolve(name: String?, map: Map<*, *>?, transform: Function1<*, *>?, continuation: Continuation<Any?>): Any?
}
