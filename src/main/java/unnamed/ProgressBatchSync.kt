/*
 * Handles one watch-progress entry under a semaphore permit. It records the content id, saves the
 * progress, resolves a next-up item and adds that item to a batch shared with other callers. The
 * mutex guards the collected map and the counter, so one caller at a time fills and flushes the
 * batch.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

class ProgressBatchSync(
    private val semaphore: Semaphore,
    private val contentIds: MutableSet<String>,
    private val progress: WatchProgress,
    private val progressStore: HomeCatalogViewModel,
    private val isEnabled: Boolean,
    private val options: FetchPolicy,
    private val mutex: Mutex,
    private val onBatchReady: BatchCallback,
    private val collected: LinkedHashMap<String, ContentItemWrapper>,
    private val counter: AtomicInteger,
    private val batchSize: Int
) {
    suspend fun run() {
        this.semaphore.withPermit {
            this.contentIds.add(this.progress.contentId)
            // fetchNextUp receives the value returned by save, not the original progress.
            val savedProgress = this.progressStore.watchProgressRepository.save(this.progress)
            val populatedItem = fetchNextUp(
                this.progressStore,
                savedProgress,
                this.isEnabled,
                this.options
            )
            if (populatedItem == null) {
                // Look up cached row state by the content's own type first, then the series/tv aliases.
                val cachedState = synchronized(this.progressStore.rowStateCache) {
                    // For contentType movie and id 42, the keys tried in order are movie:42,
                    // series:42 and tv:42, all under a lock on the cache map.
                    this.progressStore.rowStateCache[this.progress.contentType + ":" + this.progress.contentId]
                        ?: this.progressStore.rowStateCache["series:" + this.progress.contentId]
                        ?: this.progressStore.rowStateCache["tv:" + this.progress.contentId]
                }
                if (cachedState == null) {
                    // This removal undoes the add made at the start of run, but only when no
                    // cached row state exists.
                    this.contentIds.remove(this.progress.contentId)
                }
                return
            }
            
            val watchedSeries = this.progressStore.watchedSeriesStateHolder.watchedSeries.value
            if (watchedSeries.contains(this.progress.contentId)) {
                // The badge is touched only for series in the watched set, and nothing is written
                // when clearBadge is set.
                when (if (populatedItem.item.clearBadge) BadgeMode.KEEP_AND_CLEAR_BADGE else BadgeMode.KEEP_WITH_BADGE) {
                    BadgeMode.KEEP_AND_CLEAR_BADGE -> {
                    }
                    BadgeMode.KEEP_WITH_BADGE -> {
                        this.progressStore.setBadgeState(this.progress.contentId, populatedItem.item.badgeCount, populatedItem.item.badgeTotal)
                    }
                }
            }
            // Items are collected until batchSize is reached, then the whole batch is handed on.
            val batch = this.mutex.withLock {
                // A repeated content id overwrites its map entry but still increments the counter.
                this.collected[this.progress.contentId] = populatedItem
                val currentCount = this.counter.incrementAndGet()
                if (currentCount >= this.batchSize) {
                    // With batchSize 3, the third item resets the counter and snapshots every
                    // entry; the map is not cleared here, so later snapshots also carry earlier
                    // entries.
                    this.counter.set(0)
                    this.collected.values.toList()
                } else null
            }
            if (batch != null) {
                // The callback runs outside the mutex but still inside the semaphore permit.
                this.onBatchReady(batch)
            }
        }
    }
}
