/*
 * Presents Simkl as a progress sync provider by reading the shared state flow of
 * SimklLibraryService. Connection state follows the sign-in flag of SimklStorage.
 * Continue-watching, episode progress, watched keys and per-title progress are each rebuilt from
 * every new library state and deduplicated with distinctUntilChanged. fetchHistory, refresh,
 * runSync and scrobbleEpisode all run the library service's sync before anything else.
 * fetchHistory and refresh then read currentState(), so their results come from the state that
 * sync left. Scrobbling first posts a history addition built by historyBody to /sync/history.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.*
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class SimklSyncSource(
    val simklLibraryService: SimklLibraryService,
    val simklApiClient: SimklApiClient,
    val simklStorage: SimklStorage,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : ProgressSyncProvider {
    override val providerType = SyncProviderType.SIMKL

    /**
     * Connected exactly while SimklStorage reports a stored, non-blank access token.
     */
    override val connectionState = simklStorage.isSignedIn.map { signedIn ->
        if (signedIn) SimklConnectionState.Connected else SimklConnectionState.NotConnected
    }.distinctUntilChanged()

    // Null while signed out or before the first sync, so every view below reads as empty then.
    private val state = simklLibraryService.state

    override val continueWatching: Flow<List<WatchProgress>> =
        state.map { simklLibraryService.continueWatching(it) }.distinctUntilChanged()

    override val episodeProgress: Flow<Map<String, WatchProgress>> =
        state.map { simklLibraryService.episodeProgress(it) }.distinctUntilChanged()

    override val watchedKeys: Flow<Map<String, WatchedItem>> =
        state.map { simklLibraryService.watchedEntries(it) }.distinctUntilChanged()

    /** Watched items, most recent first. */
    override val watchedItems = combine(state, layoutPreferenceDataStore.layoutSettings) { state, _ ->
        simklLibraryService.watchedEntries(state).values.sortedByDescending { it.watchedAt }
    }.distinctUntilChanged()

    override val syncStatus = simklLibraryService.isSyncing

    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        state.map { simklLibraryService.episodeProgress(it, contentId) }.distinctUntilChanged()

    /**
     * Reads the library state once, at call time, rather than following the flow, so the answer
     * holds only until the next sync changes the state.
     */
    override fun hasIncompleteEntries(contentId: String): Boolean =
        simklLibraryService.hasIncompleteEntries(simklLibraryService.currentState(), contentId)

    override fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?> =
        state.map { simklLibraryService.progress(it, contentId, videoId) }.distinctUntilChanged()

    // Simkl numbers episodes as the app shows them, so titles need no mapping.
    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress = progress

    override fun isItemUnmapped(item: WatchedItem): Boolean = isUnmapped(item.contentId)

    /**
     * A content id is unmapped when ContentIdParser yields no show identifiers, which leaves
     * nothing to match it against on Simkl.
     */
    override fun isUnmapped(contentId: String): Boolean =
        ContentIdParser.parse(contentId).toShowIdentifiers() == null

    override suspend fun fetchHistory(): List<WatchProgress> {
        simklLibraryService.sync()
        return simklLibraryService.continueWatching(simklLibraryService.currentState())
    }

    /**
     * The reason is not read: every invalidation runs the same full library sync.
     */
    override suspend fun runSync(reason: InvalidationReason) {
        simklLibraryService.sync()
    }

    override suspend fun refresh(): Map<String, WatchProgress> {
        simklLibraryService.sync()
        return simklLibraryService.episodeProgress(simklLibraryService.currentState())
    }

    /**
     * Episode changes and playback progress are not pushed to Simkl; scrobbleEpisode is the only
     * method here that sends a request.
     */
    override fun onEpisodeChanged(newSeason: Int?, newEpisode: Int?, contentId: String) {}

    override fun onProgressUpdated(progress: WatchProgress, isPlaying: Boolean) {}

    /** Reads the watched state for a video id that ends with ":season:episode"; null when unknown. */
    override fun resolveFromVideoId(episode: Int, videoId: String): Boolean? {
        // videoKey returns the content id and season from the video id; a video id it cannot split
        // gives null, meaning unknown.
        val (contentId, season) = LocalSyncSource.videoKey(videoId, episode) ?: return null
        // Titles that cannot be matched on Simkl report unknown rather than unwatched.
        if (isUnmapped(contentId)) return null
        return simklLibraryService.isEpisodeWatched(simklLibraryService.currentState(), contentId, season, episode)
    }

    /** Marks the episode (or, without both numbers, the title) watched on Simkl while signed in. */
    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        // While signed out the call returns quietly, with no request and no sync.
        if (simklStorage.authorization() == null) return
        val ids = ContentIdParser.parse(contentId)
        // A missing season or episode makes the entry a movie; for example, season 2 with a null
        // episode posts a movie, not season 2.
        val isMovie = tmdbSeason == null || tmdbEpisode == null
        // When showRef finds no usable reference, nothing is posted and no sync runs.
        val ref = SimklScrobbler.showRef(MediaIdentity(if (isMovie) MediaType.MOVIE else MediaType.SHOW, null, ids)) ?: return
        simklApiClient.request("POST", "/sync/history", jsonBody = historyBody(ref, isMovie, tmdbSeason, tmdbEpisode))
        // Syncs after the post so that the flows above pick up the new watched entry.
        simklLibraryService.sync()
    }

    companion object {
        /** The body of a history addition: one movie, one show, or one episode of a show. */
        @JvmStatic
        fun historyBody(ref: ShowRef, isMovie: Boolean, season: Int?, episode: Int?): String = buildJsonObject {
            putJsonArray(if (isMovie) "movies" else "shows") {
                addJsonObject {
                    ref.title?.let { put("title", it) }
                    ref.year?.let { put("year", it) }
                    putJsonObject("ids") { for ((key, value) in ref.ids) put(key, JsonPrimitive(value)) }
                    // For season 1, episode 3 of a show, the body is
                    // {"shows":[{"title":…,"year":…,"ids":{…},"seasons":[{"number":1,"episodes":[{"number":3}]}]}]}.
                    // Without both numbers, the whole entry is added with no seasons array.
                    if (!isMovie && season != null && episode != null) {
                        putJsonArray("seasons") {
                            addJsonObject {
                                put("number", season)
                                putJsonArray("episodes") { addJsonObject { put("number", episode) } }
                            }
                        }
                    }
                }
            }
        }.toString()
    }
}
