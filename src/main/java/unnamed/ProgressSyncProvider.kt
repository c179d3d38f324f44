/*
 * Declares what a tracking service's progress source offers: flows of continue-watching, episode
 * progress and watched items, lookups per content id, and suspend calls that sync, refresh, fetch
 * history and scrobble. Callers collect the flows and call the suspend members from a coroutine.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow

/** A watch-progress source of one tracking service, as the tree's MDBList source implements it. */
interface ProgressSyncProvider {
    val providerType: SyncProviderType

    val connectionState: Flow<Any?>

    val continueWatching: Flow<List<WatchProgress>>

    val episodeProgress: Flow<Map<String, WatchProgress>>

    val watchedKeys: Flow<Map<String, WatchedItem>>

    val watchedItems: Flow<Any?>

    val syncStatus: Flow<Any?>

    /**
     * The episode progress of one content id, keyed by pairs of ints.
     */
    fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>>

    fun hasIncompleteEntries(contentId: String): Boolean

    fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?>

    suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress

    fun isItemUnmapped(item: WatchedItem): Boolean

    fun isUnmapped(contentId: String): Boolean

    suspend fun fetchHistory(): List<WatchProgress>

    suspend fun runSync(reason: InvalidationReason)

    suspend fun refresh(): Map<String, WatchProgress>

    fun onEpisodeChanged(newSeason: Int?, newEpisode: Int?, contentId: String)

    fun onProgressUpdated(progress: WatchProgress, isPlaying: Boolean)

    /**
     * The result is a nullable Boolean, so null is a third answer beside true and false.
     */
    fun resolveFromVideoId(episode: Int, videoId: String): Boolean?

    suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?)
}
