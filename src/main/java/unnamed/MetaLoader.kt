package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import android.util.Log
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Coordinates the title data that the player shows beside playback: the title's metadata for the
 * pause and post-play overlays. Its work runs under its own job in [scope] and ends with [stop].
 */
class MetaLoader(
    val playerViewModel: PlayerViewModel,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbService,
    val tmdbMetadataService: TmdbMetadataService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val mdbListRepository: MdbListRepository,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val traktRelatedService: RelatedTitlesRepository,
    val traktAuthDataStore: ItemEntry,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val simklRelatedService: SimklRelatedService,
    val simklAuthRepository: SimklAuthRepository,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val trailerService: TrailerService,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
    val trailerPlayerPool: TrailerPlayerPool,
    val scope: CoroutineScope,
) {
    private val job = SupervisorJob(scope.coroutineContext[Job])

    /** The TMDB service the recommendation fetches use. */
    val service: TmdbService get() = tmdbService

    /** The metadata repository the loads read. */
    val repository: MetaRepository get() = metaRepository

    init {
        // The title's metadata is loaded once the player knows the title, unless the player loads
        // it itself (its own metadata job).
        val id = playerViewModel.contentId
        val type = playerViewModel.contentType
        if (!id.isNullOrBlank() && !type.isNullOrBlank() && playerViewModel.metaLoadJob == null &&
            !type.equals("cloud", ignoreCase = true)
        ) {
            scope.launch(job) { playerViewModel.loadMeta(type, id) }
        }
        if (!id.isNullOrBlank() && !type.isNullOrBlank() && !type.equals("cloud", ignoreCase = true)) {
            // Related titles are needed only for the post-play screen, so they load when playback ends
            // (a movie's, from its post-play share of the runtime on), unless post-play offers none.
            scope.launch(job) {
                if (!playerSettingsDataStore.getEndOfPlaybackSettings().first().postPlayRecommendations) return@launch
                val isMovie = type.equals("movie", ignoreCase = true)
                merge(playerViewModel.uiState.map { it.playbackEnded }, playerViewModel.endingSoon.map { it && isMovie }).first { it }
                loadRecommendations(type, id)
            }
        }
    }

    /** Titles related to the playing one, offered after playback; the shown one and its trailer. */
    val recommendations = playerViewModel.postPlayRecommendations
    val recommendationIndex = MutableStateFlow(0)
    val trailerPlaying = MutableStateFlow(false)

    /** Loads the titles related to [type]/[id] for the post-play screen. */
    suspend fun loadRecommendations(type: String, id: String) {
        val meta = (metaRepository.getMetaDetails(type, id) as? NetworkResult.Success)?.data ?: return
        recommendations.value = runCatching { traktRelatedService.getRelatedTitles(meta, id, type) }
            .onFailure { if (it is CancellationException) throw it; Log.w("PlayerViewModel", "Related titles of $type/$id failed: ${it.message}") }
            .getOrDefault(emptyList())
        recommendationIndex.value = 0
    }

    /** Steps [step] recommendations on (negative: back), wrapping around; the trailer stops. */
    fun showRecommendation(step: Int) {
        val count = recommendations.value.size
        if (count == 0) return
        recommendationIndex.value = (recommendationIndex.value + step).mod(count)
        trailerPlaying.value = false
    }

    /** Plays the trailer of the shown recommendation. */
    fun playTrailer() {
        if (recommendations.value.isNotEmpty()) trailerPlaying.value = true
    }

    fun onTrailerEnded() {
        trailerPlaying.value = false
    }

    /** The player state the screen draws. */
    fun playbackStateFlow(): StateFlow<PlayerUiState> = playerViewModel.uiState

    /** Ends the coordinator's work. */
    fun stop() {
        job.cancelChildren()
    }
}
