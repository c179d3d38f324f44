/*
 * Fetches the account state and runs each queued action against a scope sharing the mutex, a flag
 * and the fetched active value. It then sets the flag under the lock and returns the active value,
 * its hash and a revision number read from the repository.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

class MutexLockedSuspendLambda(
    private val repository: AccountSyncer,
    private val state: StepHolder,
) : suspend () -> StateRef {

    override suspend fun invoke(): StateRef {
        val mutex = Mutex(false)
        val booleanRef = Ref.BooleanRef()
        val objectRef = Ref.ObjectRef<Any?>()

        val pulled = repository.fetchState(true)
        objectRef.element = pulled.active

        val lockedScope = MutexScope(mutex, booleanRef, objectRef, repository)
        state.pendingActions?.forEach { action ->
            action(lockedScope)
        }
        // Clearing the queue keeps these actions from running again on a later call.
        state.pendingActions = null

        mutex.withLock {
            booleanRef.element = true
        }
        val active = objectRef.element
        // A null active value gives a hash of 0.
        val hash = active?.hashCode() ?: 0
        val revision = (repository.revisionSource().read() as Number).toInt()
        return StateRef(active, hash, revision)
    }
}
