package unnamed

import kotlin.coroutines.Continuation

/** Another version's scroll owner whose suspending performScroll ScrollStateContinuation resumes. */
interface ScrollStateOwner {
    /** Scrolls [target] of [state] by [delta]; returns the result or COROUTINE_SUSPENDED. */
    fun performScroll(state: Any?, target: Any?, delta: Float, continuation: Continuation<Any?>): Any?
}
