/*
 * Saves one item's watch progress while holding the lock SuspendOwner returns for this store and
 * index.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope

class WatchProgressSaveJob(
    private val store: SuspendOwner,
    private val lockIndex: Int,
    private val itemId: String,
    private val progress: WatchProgress
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        val lock = SuspendOwner.lockFor(store, lockIndex)
        lock.lock(null)
        return try {
            SuspendOwner.saveProgress(store, itemId, progress, lockIndex)
        } finally {
            lock.unlock(null)
        }
    }
}
