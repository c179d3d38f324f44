package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/** Runs [action] on [sliderState] under the locker's mutex, owned with [priority] by this scope's job. */
suspend fun CoroutineScope.LockedSuspendLambda(
    priority: RouteLambda,
    locker: MutexLocker,
    action: SuspendAction,
    sliderState: ClampedSliderValue
): Any? {
    // This throws when the scope's context has no Job.
    val owner = MutexOwner(priority, this.coroutineContext[Job]!!)
    MutexLocker.acquire(locker, owner)
    val mutex = locker.mutex
    return mutex.withLock {
        try {
            (action as suspend (ClampedSliderValue) -> Any?).invoke(sliderState)
        } finally {
            // It runs even when the action throws. The loop stops once the slot is cleared or
            // holds another owner.
            val currentOwner = locker.currentOwner
            // clear the owner only while it is still this one
            while (!currentOwner.compareAndSet(owner, null) && currentOwner.get() === owner) {
            }
        }
    }
}
