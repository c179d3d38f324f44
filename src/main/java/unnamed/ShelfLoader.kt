package unnamed

import kotlin.coroutines.Continuation

/** Another version's shelf loader whose suspending load ShelfLoadContinuation resumes. */
interface ShelfLoader {
    /** Loads the shelves; returns the result or COROUTINE_SUSPENDED. */
    fun load(continuation: Continuation<Any?>): Any?
}
