/*
 * Wraps two suspend tasks, and the constructor used picks which one invoke runs. The first waits
 * two frames and then runs a w62 action, unless the screen state is released or either nh4 flag is
 * true. The second runs applyChanges on a KeyedMutexStore while holding the mutex for lockKey.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

class LockedTaskLambda private constructor(
    private val tag: Int,
    private val error: Any?,
    private val job: Any?,
    private val next: Any?,
    private val value: Any?,
    private val lockKey: Int
) {

    constructor(error: ScreenState, job: nh4<Any?>, next: nh4<Any?>, value: w62) : this(0, error, job, next, value, 0)

    constructor(next: KeyedMutexStore, lockKey: Int, value: Collection<*>) : this(1, null, null, next, value, lockKey)

    suspend fun invoke(scope: CoroutineScope): Any {
        return when (tag) {
            0 -> runAfterFrames()
            else -> runWithLock()
        }
    }

    private suspend fun runAfterFrames(): Any {
        if ((error as ScreenState).released) {
            return Unit
        }
        // The checks run once before the frame wait, so a flag that flips during those two frames
        // does not stop the action.
        if ((job as nh4<Any?>).value as Boolean || (next as nh4<Any?>).value as Boolean) {
            return Unit
        }

        // Wait two frames before running the action.
        for (i in 0 until 2) {
            FrameClocks.of(coroutineContext).withFrameNanos(FrameCallback(4))
        }

        // runCatching discards any exception from the action, and the task still returns Unit.
        runCatching { (value as w62).a() }
        return Unit
    }

    private suspend fun runWithLock(): Any {
        val store = next as KeyedMutexStore
        // Callers that share a lockKey share one mutex, so their applyChanges calls for that key
        // never overlap.
        val mutex = KeyedMutexStore.mutexFor(store, lockKey)
        return mutex.withLock {
            store.applyChanges(lockKey, value as Collection<*>)
        }
    }
}
