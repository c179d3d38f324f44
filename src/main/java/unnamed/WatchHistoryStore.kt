/*
 * A contract for a store of watch history and progress, made of flows for observing entries at
 * several scopes, suspending calls that save, remove, refresh and sync, and synchronous checks.
 * Several checks have default bodies, so an implementation only has to supply the abstract
 * members.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

interface WatchHistoryStore {
    /**
     * By default, the parent id is returned unchanged and videoId is ignored.
     */
    fun resolveParentId(parentContentId: String, videoId: String?): String = parentContentId

    /**
     * By default, the flow emits a single empty list and then completes.
     */
    fun observeRemoved(): Flow<Any?> = flowOf(emptyList<Any?>())

    /**
     * By default, duration is ignored and the answer comes only from progress.isCompleted().
     */
    fun isFinished(progress: WatchProgress, duration: Long): Boolean = progress.isCompleted()

    /**
     * The defaults report no remote sync, nothing hidden or ignored, and null for watch status and
     * last position, meaning no answer, until an implementation overrides them.
     */
    fun supportsRemoteSync(): Boolean = false

    fun isHidden(contentId: String): Boolean = false

    fun isIgnored(item: WatchedItem): Boolean = false

    fun getWatchStatus(season: Int, videoId: String): Boolean? = null

    fun lastPosition(season: Int, position: Long): Long? = null

    val dataSource: LibraryState

    fun observeAll(): Flow<Any?>

    suspend fun removeEntry(contentId: String, season: Int?, episode: Int?)

    fun observeContinueWatching(): Flow<Any?>

    suspend fun refresh()

    suspend fun saveProgress(progress: WatchProgress)

    fun observeRecent(): Flow<Any?>

    fun observeItem(contentId: String): Flow<Any?>

    fun isWatched(contentId: String): Boolean

    fun observeSeason(parentContentId: String, videoId: String): Flow<Any?>

    fun observeProgress(): Flow<Any?>

    fun observeHistory(): Flow<Any?>

    fun markProgress(progress: WatchProgress, enabled: Boolean)

    suspend fun syncNow()

    fun recordSeen(season: Int?, episode: Int?, contentId: String)

    fun handleEvent(event: HistoryEvent, continuation: EventContinuation): Any?
}
