package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryEpisodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistorySeasonDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class TraktLibraryService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbService,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val traktProgressService: TraktProgressService,
    val profileManager: ProfileManager,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
) {
    /** The API under the name the history lambdas call it by. */
    val api: TraktApi get() = traktApi

    private val state = MutableStateFlow(TraktSyncState())

    val syncState: StateFlow<TraktSyncState> = state.asStateFlow()

    /** The active profile's Trakt snapshot; empty while Trakt is not connected or nothing was synced for it. */
    val snapshot: Flow<TraktSyncSnapshot> = combine(
        state,
        traktAuthService.traktAuthDataStore.signedIn,
        profileManager.activeProfileId
    ) { current, signedIn, profileId ->
        current.snapshot?.takeIf { signedIn && current.profileId == profileId } ?: TraktSyncSnapshot()
    }.distinctUntilChanged()

    /** The snapshot synced for the active profile, or null when there is none. */
    fun currentSnapshot(): TraktSyncSnapshot? =
        state.value.takeIf { it.profileId == profileManager.activeProfileId.value }?.snapshot

    /**
     * Loads the active profile's playbacks and watched titles from Trakt. Signed out, the snapshot
     * is dropped; a failed request keeps the last one and marks the state failed.
     */
    suspend fun sync(): Boolean {
        val profileId = profileManager.activeProfileId.value
        if (traktAuthService.traktAuthDataStore.accessToken() == null) {
            state.value = TraktSyncState(profileId = profileId)
            return false
        }
        state.update { if (it.profileId == profileId) it.copy(isLoading = true) else TraktSyncState(profileId, isLoading = true) }
        val fetched = runCatching { traktProgressService.fetchSnapshot() }.getOrNull()
        state.update { current ->
            if (current.profileId != profileId) current
            else if (fetched != null) current.copy(snapshot = fetched, isLoading = false, failed = false, syncedAtEpochMs = System.currentTimeMillis())
            else current.copy(isLoading = false, failed = true)
        }
        return fetched != null
    }

    /**
     * Adds an episode (or, without [season] and [episode], a movie) to the account's watched
     * history. False when signed out, when the title has no id Trakt knows, or when Trakt refuses.
     */
    suspend fun addToHistory(contentId: String, season: Int?, episode: Int?): Boolean {
        val parsed = parseContentIds(contentId)
        val ids = TraktIdsDto(trakt = parsed.trakt?.toLong(), imdb = parsed.imdb, tmdb = parsed.tmdb)
        if (ids.trakt == null && ids.imdb == null && ids.tmdb == null) return false
        val request = if (season != null && episode != null) {
            TraktHistoryAddRequestDto(
                shows = listOf(TraktHistoryItemDto(ids, listOf(TraktHistorySeasonDto(season, listOf(TraktHistoryEpisodeDto(episode))))))
            )
        } else {
            TraktHistoryAddRequestDto(movies = listOf(TraktHistoryItemDto(ids)))
        }
        val response = traktAuthService.execute { AddHistoryLambda(this, request, 0).invoke(it) } ?: return false
        return response.isSuccessful
    }
}
