package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class SimklLibraryService(
    val history: SimklHistoryCache,
    val simklSettings: SimklSettings,
    val simklAuthRepository: SimklAuthRepository,
    val simklStorage: SimklStorage,
    val profileManager: ProfileManager,
) {
    private val mutableState = MutableStateFlow<SimklLibraryState?>(null)
    private val mutableSyncing = MutableStateFlow(false)

    /** Whether a sync with Simkl runs now. */
    val isSyncing: StateFlow<Boolean> = mutableSyncing.asStateFlow()

    /** The library state of the last sync; null before the first one and while signed out. */
    val state: Flow<SimklLibraryState?> = combine(simklStorage.isSignedIn, mutableState) { signedIn, state ->
        if (signedIn) state else null
    }.distinctUntilChanged()

    /** The state as held now, null while signed out. */
    fun currentState(): SimklLibraryState? = mutableState.value?.takeIf { simklStorage.isSignedIn.value }

    /**
     * Reads the user's lists and paused playbacks from Simkl and rebuilds the state from them.
     * Signed out, the state is dropped and nothing is asked.
     */
    suspend fun sync() {
        if (simklStorage.authorization() == null) {
            mutableState.value = null
            return
        }
        mutableSyncing.value = true
        try {
            mutableState.value = buildSimklLibraryState(history.remote.fetchSnapshot())
        } finally {
            mutableSyncing.value = false
        }
    }

    /** The title id the state files [contentId] under (any of its aliases leads there). */
    fun canonicalId(state: SimklLibraryState, contentId: String): String =
        state.contentIdByAlias[SimklKeys.normalize(contentId)] ?: contentId

    /** Paused playbacks that are still in progress, most recent first. */
    fun continueWatching(state: SimklLibraryState?): List<WatchProgress> =
        state?.progress.orEmpty().filter { it.isInProgress() }

    /** Paused episodes by video id. */
    fun episodeProgress(state: SimklLibraryState?): Map<String, WatchProgress> =
        continueWatching(state).filter { it.episode != null }.associateBy { it.videoId }

    /** Watched items by key: the title id, and ":season:episode" for an episode. */
    fun watchedEntries(state: SimklLibraryState?): Map<String, WatchedItem> =
        state?.history?.items.orEmpty().associateBy { item ->
            if (item.season != null && item.episode != null) "${item.contentId}:${item.season}:${item.episode}" else item.contentId
        }

    /**
     * A show's episodes by season and episode: each watched one at 100%, and a paused one at its
     * own share, which wins over the watched mark of the same episode.
     */
    fun episodeProgress(state: SimklLibraryState?, contentId: String): Map<Pair<Int, Int>, WatchProgress> {
        if (state == null) return emptyMap()
        val id = canonicalId(state, contentId)
        val result = LinkedHashMap<Pair<Int, Int>, WatchProgress>()
        for (item in state.history.items) {
            val season = item.season ?: continue
            val episode = item.episode ?: continue
            if (item.contentId != id) continue
            result[season to episode] = IdNormalizer.toSimklCompletedProgress(item)
        }
        for (progress in state.progress) {
            val season = progress.season ?: continue
            val episode = progress.episode ?: continue
            if (progress.contentId == id) result[season to episode] = progress
        }
        return result
    }

    /** The paused playback of a title, of the given video when [videoId] is set. */
    fun progress(state: SimklLibraryState?, contentId: String, videoId: String?): WatchProgress? {
        if (state == null) return null
        val id = canonicalId(state, contentId)
        return state.progress.firstOrNull { it.contentId == id && (videoId == null || it.videoId == videoId) }
    }

    /** Whether Simkl holds the episode as watched; null while no state is held. */
    fun isEpisodeWatched(state: SimklLibraryState?, contentId: String, season: Int, episode: Int): Boolean? {
        if (state == null) return null
        val id = canonicalId(state, contentId)
        return state.watchedEpisodesByContentId[id]?.contains(season to episode) == true
    }

    /** Whether the title has watched items that name no season or episode. */
    fun hasIncompleteEntries(state: SimklLibraryState?, contentId: String): Boolean {
        if (state == null) return false
        val id = canonicalId(state, contentId)
        return state.history.items.any { it.contentId == id && it.contentType != "movie" && (it.season == null || it.episode == null) }
    }
}
