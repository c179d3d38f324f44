package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/** Maps Simkl's watched items to the app's watch progress, as SimklLibraryService does for its history. */
object IdNormalizer {
    /** A watched item as a completed (100 %) progress entry from the Simkl history. */
    fun toSimklCompletedProgress(item: WatchedItem): WatchProgress =
        ContentFilter.fromRemoteHistory(
            item.contentId, item.contentType, item.season, item.episode, item.watchedAt, 100f, item.name, null, "simkl_history"
        )
}
