package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.toLibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.WatchProviders
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResponse
import com.sysalin.tv.data.remote.dto.WatchProviderDto
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The details screen's view model (its log tag is "MetaDetailsViewModel"): the title's meta comes
 * from [metaRepository]; the lambdas of the screen read and write its state. Its events
 * ([handleEvent]) mark films and episodes watched in the active profile's progress, put the title
 * or a poster's title in the library and its lists, and its shuffle plays a random episode.
 */
class MetaDetailsViewModel(
    val metaRepository: MetaRepository,
    val libraryRepository: LibraryRepository,
    val watchProgressStore: WatchProgressStore,
    val profileManager: ProfileManager,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    val episodeShuffleRepository: EpisodeShuffleRepository,
    val episodeShuffle: EpisodeShuffle,
    val context: Context,
    /** The title's MDBList ratings, shown on the page while MDBList is on. */
    val mdbListRepository: MdbListRepository,
    /** The streams of an episode whose options are open, by addon. */
    val streamRepository: StreamRepository,
    /** While TMDB is on: the title's companies and networks, its recommendations and where to watch it. */
    val tmdbService: TmdbService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    /** Trakt's related titles, the first source of "more like this". */
    val relatedTitlesRepository: RelatedTitlesRepository,
    val traktApi: TraktApi,
) : ViewModel() {
    val uiState = MutableStateFlow(MetaDetailsUiState())

    /** The options of a poster, the list membership sheet and the removals waiting for confirmation. */
    val posterOptions = MutableStateFlow(PosterOptionsState())

    /** The ratings settings last read from the MDBList store; null until the first one arrives. */
    var mdbListSettings: MDBListSettings? = null

    /** The keys of the titles marked watched, as the posters' badges read them. */
    val watchedKeys = MutableStateFlow<Set<String>>(emptySet())

    /** A list save held back until its removals are confirmed. */
    val listPicker = object : ListStateHolder() {
        override suspend fun saveLibraryEntry(entry: LibraryEntryInput, changes: ListMembershipChanges, approvedRemovals: List<ListMembershipResult>) {
            saveMembership(entry, changes, approvedRemovals)
            stateFlow.update { it.copy(listPickerPending = false) }
        }
    }

    /**
     * The episode options (EpisodeStreamsPanel, which reads the player's state type): the series'
     * episodes by season and, for the episode picked, its streams by addon; null while closed.
     */
    val episodeStreams = MutableStateFlow<PlayerUiState?>(null)

    private var watchedJob: Job? = null
    private var episodeStreamsJob: Job? = null
    private var membershipInput: LibraryEntryInput? = null

    init {
        listPicker.scope = viewModelScope
        // The confirmation dialog shows the removals that wait in the list picker.
        viewModelScope.launch {
            listPicker.stateFlow.collect { picker -> posterOptions.update { it.copy(removalConfirmations = picker.removalConfirmations) } }
        }
        viewModelScope.launch {
            traktSettingsDataStore.librarySourceMode.collect { mode -> posterOptions.update { it.copy(librarySourceMode = mode) } }
        }
    }

    /**
     * Shows [meta]: loading ends and any earlier error is cleared. Its watched episodes follow the
     * active profile's progress, and its shuffle settings are read.
     */
    fun applyMeta(meta: Meta) {
        uiState.update { it.copy(meta = meta, isLoading = false, error = null) }
        val profileId = profileManager.activeProfileId.value
        watchedJob?.cancel()
        watchedJob = viewModelScope.launch {
            watchProgressStore.observeProgress(profileId).collect { entries ->
                val own = entries.filter { it.contentId == meta.id }
                val watched = own.associate { it.videoId to it.isCompleted() }
                // The one watched last of those started and not finished is where Resume goes on.
                val resume = own.filter { it.isInProgress() }.maxByOrNull { it.lastWatched }?.videoId
                uiState.update { it.copy(episodeWatchedStates = watched, resumeVideoId = resume) }
                applyWatchedStates()
            }
        }
        viewModelScope.launch {
            val settings = episodeShuffleRepository.settingsFor(meta.id, profileId)
            uiState.update { it.copy(shuffleSettings = settings) }
        }
        viewModelScope.launch {
            mdbListSettings = mdbListRepository.mdbListSettingsDataStore.mdbListSettings.first()
            // A failed lookup leaves the page without ratings.
            val ratings = try {
                mdbListRepository.fetchRatings(meta, meta.id, meta.apiType)?.ratings
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            uiState.update { if (it.meta?.id == meta.id) it.copy(mdbListRatings = ratings) else it }
        }
        viewModelScope.launch { loadSections(meta) }
    }

    /**
     * The page's sections beyond the addon's meta. From TMDB, while its enrichment is on: the
     * production companies and networks (each as its setting allows, where the meta has none) and
     * who streams, rents or sells the title in the device's country. "More like this" comes from
     * the source the tracking settings name: Trakt's related titles, or TMDB's recommendations; and
     * Trakt's comments while those settings show them. A lookup that fails leaves its section out.
     */
    private suspend fun loadSections(meta: Meta) {
        val tmdb = tmdbSettingsDataStore.settings.first()
        val source = traktSettingsDataStore.preferences.first()[traktSettingsDataStore.moreLikeThisSourceKey]
            ?.let { name -> c15.entries.firstOrNull { it.name == name } } ?: c15.TRAKT
        val mediaType = if (meta.apiType == "movie") "movie" else "tv"
        val api = tmdbService.getApi()
        val tmdbId = if (tmdb.enabled) orNull { tmdbService.ensureTmdbId(meta.id, meta.apiType) } else null
        val details = tmdbId?.let { id ->
            orNull { api.getDetails(mediaType, id, tmdbService.resolveLanguage(tmdb.language), appendToResponse = "recommendations") }
        }
        val companies = { list: List<TmdbCompanySearchResponse.Company> ->
            list.map { MetaCompany(it.id, it.name, TmdbService.imageUrl(it.logoPath, "w185")) }
        }
        val withCompanies = meta.copy(
            productionCompanies = meta.productionCompanies.ifEmpty { if (tmdb.useProductions && details != null) companies(details.productionCompanies) else emptyList() },
            networks = meta.networks.ifEmpty { if (tmdb.useNetworks && details != null) companies(details.networks) else emptyList() },
        )
        val providers = tmdbId?.let { id -> orNull { api.getWatchProviders(mediaType, id) } }
            ?.results?.get(Locale.getDefault().country.ifEmpty { "US" })
            ?.let { country ->
                val names = { list: List<WatchProviderDto>? -> list.orEmpty().sortedBy { it.displayPriority ?: Int.MAX_VALUE }.mapNotNull { it.providerName } }
                WatchProviders(country.link, names(country.flatrate), names(country.rent), names(country.buy))
            }
        @Suppress("UNCHECKED_CAST")
        val moreLikeThis = when (source) {
            c15.TRAKT -> orNull { relatedTitlesRepository.getRelatedTitles(meta, meta.id, meta.apiType) }
            c15.TMDB -> details?.recommendations?.results?.takeIf { tmdb.useMoreLikeThis }?.let { results ->
                orNull {
                    coroutineScope {
                        MultiSuspendLambda(results, meta.apiType, RecommendationRepository(api), "tmdb:", meta.id).invoke(this) as List<MetaPreview>
                    }
                }
            }
            c15.SIMKL -> null
        }.orEmpty()
        // Trakt's comments, while the tracking settings show them.
        val comments = if (traktSettingsDataStore.preferences.first()[traktSettingsDataStore.commentsEnabledKey] != false) {
            orNull { loadTraktComments(meta) }
        } else null
        uiState.update {
            if (it.meta?.id != meta.id) it
            else it.copy(meta = withCompanies, moreLikeThis = moreLikeThis, watchProviders = providers, traktComments = comments.orEmpty())
        }
    }

    /** The first page of Trakt's comments on [meta], the title found on Trakt as its related titles are. */
    private suspend fun loadTraktComments(meta: Meta): List<TraktCommentReview> {
        val key = relatedTitlesRepository.resolveTraktId(meta, meta.id, meta.apiType) ?: return emptyList()
        val response = traktApi.getComments(if (key.type == TraktType.SHOW) "shows" else "movies", key.id, 1)
        if (!response.isSuccessful) return emptyList()
        return response.body().orEmpty().map {
            TraktCommentReview(
                id = it.id, comment = it.comment, userName = it.user?.username, rating = it.userStats?.rating, likes = it.likes,
                createdAt = it.createdAt, hasSpoilerContent = it.spoiler, isReview = it.review,
            )
        }
    }

    /** [block]'s value, or null when it fails; cancellation goes on. */
    private suspend fun <T> orNull(block: suspend () -> T): T? = try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    /** Takes the watched flags of [MetaDetailsUiState.episodeWatchedStates] into [watchedKeys]. */
    fun applyWatchedStates() {
        watchedKeys.value = uiState.value.episodeWatchedStates.filterValues { it }.keys
    }

    fun handleEvent(event: DetailEvent) {
        when (event) {
            is OnToggleEpisodeWatched -> uiState.value.meta?.let { meta ->
                setWatched(meta, listOf(event.video), uiState.value.episodeWatchedStates[event.video.id] != true)
            }
            DetailEvent.OnToggleMovieWatched -> viewModelScope.launch {
                val meta = watchedTarget() ?: return@launch
                setWatched(meta, emptyList(), meta.id !in completedVideoIds(meta))
            }
            DetailEvent.OnToggleSeriesWatched -> viewModelScope.launch {
                val meta = watchedTarget() ?: return@launch
                val episodes = meta.videos.filter { (it.season ?: 0) > 0 }
                val watched = completedVideoIds(meta)
                // All watched: all become unwatched; else every episode is marked watched.
                setWatched(meta, episodes, !episodes.all { it.id in watched })
            }
            is DetailEvent.OnItemActionsToggleLibrary -> event.target?.let { target ->
                if (event.showMoveSheet) openCollectionMembership(target) else toggleLibrary(target)
            }
            DetailEvent.OnDismissItemActions -> posterOptions.update { it.copy(target = null) }
            is DetailEvent.OnToggleCollectionMembership -> posterOptions.update {
                it.copy(collectionMembership = it.collectionMembership + (event.tabId to (it.collectionMembership[event.tabId] != true)))
            }
            DetailEvent.OnSaveCollectionMembership -> {
                val input = membershipInput ?: return
                viewModelScope.launch { saveMembership(input, ListMembershipChanges(posterOptions.value.collectionMembership)) }
            }
            DetailEvent.OnDismissCollectionMembership -> {
                membershipInput = null
                posterOptions.update { it.copy(showCollectionSheet = false, collectionError = null) }
            }
        }
    }

    /**
     * Opens the list membership sheet for [target], or for the page's title: the lists of the
     * library's source, ticked where the title is in them; when they can't be read, the sheet says why.
     */
    fun openCollectionMembership(target: MetaPreview? = null) {
        val input = target?.let { entryInput(it) } ?: uiState.value.meta?.let { entryInput(it) } ?: return
        membershipInput = input
        posterOptions.update {
            it.copy(showCollectionSheet = true, targetTitle = input.title, isActionPending = true, collectionError = null, collectionMembership = emptyMap())
        }
        viewModelScope.launch {
            val load = libraryRepository.loadListPicker(input, context)
            posterOptions.update {
                it.copy(isActionPending = false, libraryTabs = load.tabs, collectionMembership = load.membership, collectionError = load.error)
            }
        }
    }

    /** Confirms the list removals waiting in [listPicker]. */
    fun confirmRemoval() {
        SnapshotProvider(listPicker, 17).invoke()
    }

    /** Drops the list removals waiting in [listPicker]. */
    fun dismissRemoval() {
        SnapshotProvider(listPicker, 18).invoke()
    }

    /** A random episode of the page's series to play, as its shuffle settings choose; null for a title without episodes. */
    fun pickShuffleEpisode(): Video? {
        val meta = uiState.value.meta ?: return null
        return episodeShuffle.pick(meta.videos, watchedKeys.value, uiState.value.shuffleSettings.includeWatched)
    }

    /** Opens [video]'s options over the page, with the overlay [style] of the layout settings: its streams. */
    fun openEpisodeOptions(video: Video, style: EpisodeOptionsOverlayStyle) {
        val meta = uiState.value.meta ?: return
        episodeStreams.value = episodeStreamsPanelState(meta, video.season, style)
        showEpisodeStreams(video)
    }

    // As the player's episode panel does: the episode picked lists its streams, by addon.
    fun showEpisodeStreams(video: Video) {
        episodeStreams.update {
            it?.copy(
                showEpisodeStreams = true, episodeStreamsForVideoId = video.id, episodeStreamsSeason = video.season,
                episodeStreamsEpisode = video.episode, episodeStreamsTitle = video.title, episodeSelectedAddonFilter = null
            )
        }
        reloadEpisodeStreams()
    }

    fun reloadEpisodeStreams() {
        val meta = uiState.value.meta ?: return
        val state = episodeStreams.value ?: return
        val videoId = state.episodeStreamsForVideoId ?: return
        episodeStreamsJob?.cancel()
        episodeStreamsJob = viewModelScope.launch {
            episodeStreams.update {
                it?.copy(
                    isLoadingEpisodeStreams = true, episodeStreamsError = null, episodeAllStreams = emptyList(),
                    episodeFilteredStreams = emptyList(), episodeAvailableAddons = emptyList()
                )
            }
            streamRepository.getStreams(meta.apiType, videoId, state.episodeStreamsSeason, state.episodeStreamsEpisode).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val streams = result.data.flatMap { group -> group.streams }
                        episodeStreams.update {
                            it?.copy(
                                episodeAllStreams = streams,
                                episodeAvailableAddons = streams.map { stream -> stream.addonName }.filter { name -> name.isNotBlank() }.distinct(),
                                episodeFilteredStreams = filterEpisodeStreams(streams, it.episodeSelectedAddonFilter)
                            )
                        }
                    }
                    is NetworkResult.Error -> episodeStreams.update { it?.copy(episodeStreamsError = result.message) }
                    NetworkResult.Loading -> Unit
                }
            }
            episodeStreams.update { it?.copy(isLoadingEpisodeStreams = false) }
        }
    }

    // A filter is an addon's name or a source's name; null shows every stream.
    private fun filterEpisodeStreams(streams: List<Stream>, filter: String?): List<Stream> =
        if (filter == null) streams else streams.filter { it.addonName == filter || it.name == filter }

    fun selectEpisodeAddonFilter(filter: String?) = episodeStreams.update {
        it?.copy(episodeSelectedAddonFilter = filter, episodeFilteredStreams = filterEpisodeStreams(it.episodeAllStreams, filter))
    }

    fun selectEpisodesSeason(season: Int) = episodeStreams.update {
        it?.copy(episodesSelectedSeason = season, episodes = it.episodesAll.filter { v -> v.season == season })
    }

    /** Back from the streams to the series' episodes. */
    fun hideEpisodeStreams() = episodeStreams.update { it?.copy(showEpisodeStreams = false) }

    fun closeEpisodeOptions() {
        episodeStreamsJob?.cancel()
        episodeStreams.value = null
    }

    /** Saves the page's shuffle settings for its title. */
    fun updateShuffleSettings(settings: EpisodeShuffleSettings) {
        val meta = uiState.value.meta ?: return
        uiState.update { it.copy(shuffleSettings = settings) }
        viewModelScope.launch { episodeShuffleRepository.updateSettings(meta.id, settings, profileManager.activeProfileId.value) }
    }

    /**
     * Saves the sheet's choice of lists for the title; on success the sheet closes, a failure (such
     * as a list that does not take the title) shows in it. Removals that take the title's watched
     * history or rating are held in [listPicker] until confirmed ([approvedRemovals] on the second
     * save lets them pass).
     */
    private suspend fun saveMembership(input: LibraryEntryInput, changes: ListMembershipChanges, approvedRemovals: List<ListMembershipResult> = emptyList()) {
        posterOptions.update { it.copy(isActionPending = true, collectionError = null) }
        val skipped = if (approvedRemovals.isEmpty()) emptySet() else setOf(AccountSource.SIMKL)
        val result = runCatching { libraryRepository.updateMembership(input, changes, skipped) }
        val error = result.exceptionOrNull()?.let { it.message ?: context.getString(R.string.list_picker_save_failed) }
        val confirmations = result.getOrNull()?.warnings.orEmpty()
        listPicker.pendingEntry = input.takeIf { confirmations.isNotEmpty() }
        listPicker.pendingChanges = changes.takeIf { confirmations.isNotEmpty() }
        listPicker.stateFlow.update { it.copy(removalConfirmations = confirmations) }
        if (error == null && confirmations.isEmpty()) membershipInput = null
        posterOptions.update {
            it.copy(isActionPending = false, collectionError = error, showCollectionSheet = error != null || confirmations.isNotEmpty())
        }
    }

    private fun toggleLibrary(target: MetaPreview) {
        posterOptions.update { it.copy(isLibraryPending = true) }
        viewModelScope.launch {
            runCatching { libraryRepository.toggleMembership(entryInput(target), emptySet()) }
            val inLibrary = libraryRepository.libraryItems.first().any { it.id == target.id && it.type == target.apiType }
            posterOptions.update { it.copy(isLibraryPending = false, isInLibrary = inLibrary) }
        }
    }

    /**
     * Saves [episodes] of [meta] (the film itself when empty) as watched, or as not started, in the
     * active profile's progress.
     */
    private fun setWatched(meta: Meta, episodes: List<Video>, watched: Boolean) {
        uiState.update { it.copy(isUpdatingWatched = true) }
        posterOptions.update { it.copy(isWatchedPending = true) }
        viewModelScope.launch {
            var saved = false
            try {
                val profileId = profileManager.activeProfileId.value
                val now = System.currentTimeMillis()
                val targets: List<Video?> = episodes.ifEmpty { listOf(null) }
                for (video in targets) {
                    val progress = WatchProgress(
                        meta.id, meta.apiType, meta.name, meta.poster, meta.background, meta.logo, video?.id ?: meta.id,
                        video?.season, video?.episode, video?.title,
                        position = if (watched) 1L else 0L, duration = 1L, lastWatched = now,
                        progressPercent = if (watched) 100f else 0f,
                    )
                    watchProgressStore.saveProgress(profileId, progress, true)
                }
                saved = true
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed save leaves the watched flag as it was.
            } finally {
                uiState.update { it.copy(isUpdatingWatched = false) }
                posterOptions.update { it.copy(isWatchedPending = false, isWatched = if (saved) watched else it.isWatched) }
            }
        }
    }

    /** The title that the watched events act on: the poster whose options are open, else the page's. */
    private suspend fun watchedTarget(): Meta? = posterOptions.value.target.let { target -> if (target != null) resolveMeta(target) else uiState.value.meta }

    private suspend fun completedVideoIds(meta: Meta): Set<String> =
        watchProgressStore.observeProgress(profileManager.activeProfileId.value).first()
            .filter { it.contentId == meta.id && it.isCompleted() }.mapTo(HashSet()) { it.videoId }

    private suspend fun resolveMeta(preview: MetaPreview): Meta? =
        (metaRepository.getMetaDetails(preview.apiType, preview.id) as? NetworkResult.Success)?.data

    private fun entryInput(meta: Meta) = LibraryEntryInput(
        itemId = meta.id, itemType = meta.apiType, title = meta.name, poster = meta.poster, posterShape = meta.posterShape,
        background = meta.background, description = meta.description, releaseInfo = meta.releaseInfo, imdbRating = meta.imdbRating,
        genres = meta.genres, addonBaseUrl = meta.addonBaseUrl, logo = meta.logo,
    )

    private fun entryInput(item: MetaPreview) = item.toLibraryEntryInput()

    companion object {
        /** Whether the screen already stands on a meta, so that a failed reload needs no error. */
        fun awaitResolution(viewModel: MetaDetailsViewModel): Boolean = viewModel.uiState.value.meta != null
    }
}

/**
 * The details screen's state: its meta or the error that kept it, the watched flag of each listed
 * title by content key, whether a watched change is being saved, the title's shuffle settings and
 * what Resume plays.
 */
data class MetaDetailsUiState(
    val meta: Meta? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val episodeWatchedStates: Map<String, Boolean> = emptyMap(),
    val isUpdatingWatched: Boolean = false,
    val shuffleSettings: EpisodeShuffleSettings = EpisodeShuffleSettings(),
    /** The film or episode (video id) to resume: the one watched last of those in progress. */
    val resumeVideoId: String? = null,
    /** The title's MDBList ratings; null while MDBList is off or none arrived. */
    val mdbListRatings: MDBListRatings? = null,
    /** The titles of the "more like this" row. */
    val moreLikeThis: List<MetaPreview> = emptyList(),
    /** Who streams, rents or sells the title in the device's country; null where TMDB gave none. */
    val watchProviders: WatchProviders? = null,
    /** Trakt's comments on the title, the most liked first. */
    val traktComments: List<TraktCommentReview> = emptyList(),
)
