/*
 * Dispatches five frame callbacks on the coroutine's frame clock, with the id chosen by kind, then
 * runs the callback and discards any Exception it throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class RepeatLambda(private val kind: Int, private val callback: w62) {

    suspend fun repeatTasks() {
        val times = 5
        repeat (times) {
            val taskId = when (kind) {
                0 -> 12
                1 -> 14
                else -> 15 }
            val task = FrameCallback(taskId)
            val queue = FrameClocks.of(coroutineContext)
            queue.dispatch(task)
        }
        try {
            callback.a()
        } catch (e: Exception) {
            // failures are ignored
        }
    }

}
