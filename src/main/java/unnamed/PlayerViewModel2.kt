/*
 * A ViewModel that wires dozens of injected repositories into one PlayerViewModel state object and
 * one MetaLoader coordinator, then mostly delegates to them. The init block runs in a fixed order:
 * it takes the shared trailer player away from the trailer pool, builds playerState, calls its
 * native-video-error setup, and only then builds the coordinator, which needs playerState.
 * attachPlayer replays the current stream and settings onto a newly attached ProgressHolder. The
 * other methods route events, cancel loading, or stop playback. onCleared stops the coordinator
 * before it releases the session, jobs, scopes and player pools.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import kotlinx.coroutines.cancel
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class PlayerViewModel2(
  private val context: Context,
  private val watchProgressRepository: WatchProgressRepository2,
  private val metaRepository: MetaRepository,
  private val streamRepository: StreamRepository2,
  private val addonRepository: AddonRepository,
  private val pluginManager: PluginManager,
  private val subtitleRepository: SubtitleRepository,
  private val parentalGuideRepository: ParentalGuideRepository,
  private val trackingScrobbleCoordinator: ScrobbleDispatcher,
  private val traktEpisodeMappingService: LockedSender,
  private val skipIntroRepository: SkipIntroRepository,
  private val playerSettingsDataStore: PlayerSettingsDataStore,
  private val deviceLocalPlayerPreferences: PlayerPreferences,
  private val streamLinkCacheDataStore: StreamLinkCacheDataStore,
  private val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
  private val bingeGroupCacheDataStore: BingeGroupRepository,
  private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
  private val episodeShufflePlayback: EpisodeShufflePlayback,
  private val watchedItemsPreferences: SeriesItem,
  private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
  private val trackPreferenceDataStore: TrackPreferenceDataStore,
  private val audioDelayRouteDataStore: AudioDelayRouteDataStore,
  private val torrentService: TorrentService,
  private val torrentSettings: TorrentSettings,
  private val tmdbService: TmdbService,
  private val tmdbMetadataService: TmdbMetadataService,
  private val tmdbSettingsDataStore: TmdbSettingsDataStore,
  private val mdbListRepository: MdbListRepository,
  private val mdbListSettingsDataStore: MdbListSettingsDataStore,
  private val trailerPlayerPool: TrailerPlayerPool,
  private val trailerService: TrailerService,
  private val trailerSettingsDataStore: TrailerSettingsDataStore,
  private val traktRelatedService: RelatedTitlesRepository,
  private val traktAuthDataStore: ItemEntry,
  private val traktSettingsDataStore: TraktSettingsDataStore,
  private val simklRelatedService: SimklRelatedService,
  private val simklAuthRepository: SimklAuthRepository,
  private val directDebridResolver: DirectDebridResolver,
  private val youTubeStreamResolver: YouTubeStreamResolver,
  private val directDebridStreamPreparer: DirectDebridStreamPreparer,
  private val cloudLibraryRepository: CloudLibraryRepository,
  private val cloudPlaybackProgressStore: CloudPlaybackProgressStore,
  private val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
  private val streamBadgePresentation: ContentChecker,
  private val playbackIssueReportRepository: PlaybackIssueReportRepository,
  private val externalPlaybackTracker: ExternalPlaybackTracker,
  private val subtitleFileCache: ResultProvider,
  private val tvRecommendationManager: TvRecommendationManager,
  private val serverPlayback: ServerPlayback,
  private val serverStreams: StreamResolver,
  partyRepository: WatchPartyManager,
  profileManager: ProfileManager,
  savedStateHandle: SavedStateHandle
) : ViewModel() {
  // Holds all player state that the methods below read and change. It is assigned in init before
  // playbackCoordinator, because the coordinator is built from it.
  private val playerState: PlayerViewModel
  // Built last in init with viewModelScope. stopPlayback and onCleared both stop it.
  val playbackCoordinator: MetaLoader
  // Reads through to the state object on each access, so it is null whenever the state holds no
  // ExoPlayer.
  val exoPlayer: ExoPlayer?
    get() = playerState.exoPlayer
  val playerSession: PlayerViewModel
    get() = playerState

  fun playbackState(): StateFlow<PlayerUiState> = playbackCoordinator.playbackStateFlow()
  fun overlayState(): StateFlow<PlayerUiState> = playerState.overlayState

  // The map lambda reads playerState only when the flow is collected, so this initializer can run
  // before init assigns playerState. distinctUntilChanged drops a settings emission when it maps
  // to a UI state equal to the last one.
  private val distinctPlayerState = playerSettingsDataStore.settings
    .map { playerState.uiStateFor(it) }
    .distinctUntilChanged()
  fun distinctPlayerState(): Flow<PlayerUiState> = distinctPlayerState

  init {
    // Hand the shared trailer player over to detail playback
    if (trailerPlayerPool.detailClaimed.compareAndSet(false, true)) {
      Log.d("TrailerPlayerPool", "Yielding trailer player for detail playback")
      trailerPlayerPool.activeState.value = false
      // Each call is wrapped in its own runCatching, so a failing stop() still lets
      // clearMediaItems() and release() run. The pool reference is then cleared in every case.
      trailerPlayerPool.player?.let { trailer ->
        runCatching { trailer.stop() }
        runCatching { trailer.clearMediaItems() }
        runCatching { trailer.release() }
      }
      trailerPlayerPool.player = null
    }

    // The profile index comes from the saved "profileId" string. For example, "3" gives 3, while a
    // missing or non-numeric value such as "abc" falls back to the active profile index.
    playerState = PlayerViewModel(
      context,
      watchProgressRepository,
      metaRepository,
      streamRepository,
      addonRepository,
      pluginManager,
      subtitleRepository,
      parentalGuideRepository,
      trackingScrobbleCoordinator,
      traktEpisodeMappingService,
      skipIntroRepository,
      playerSettingsDataStore,
      deviceLocalPlayerPreferences,
      streamLinkCacheDataStore,
      streamBadgeSettingsDataStore,
      bingeGroupCacheDataStore,
      layoutPreferenceDataStore,
      episodeShufflePlayback,
      watchedItemsPreferences,
      trackPreferenceDataStore,
      audioDelayRouteDataStore,
      torrentService,
      torrentSettings,
      tmdbService,
      tmdbMetadataService,
      tmdbSettingsDataStore,
      directDebridResolver,
      youTubeStreamResolver,
      directDebridStreamPreparer,
      cloudLibraryRepository,
      cloudPlaybackProgressStore,
      cloudPlaybackSessionStore,
      streamBadgePresentation,
      playbackIssueReportRepository,
      tvRecommendationManager,
      serverPlayback,
      serverStreams,
      partyRepository,
      profileIndex = savedStateHandle.get<String>("profileId")?.toIntOrNull()
        ?: profileManager.activeProfileIndex.value,
      savedStateHandle,
      viewModelScope
    )

    // Runs after playerState exists and before the coordinator is created.
    playerState.executeNativeVideoError()
    playbackCoordinator = MetaLoader(
      playerViewModel = playerState,
      playerSettingsDataStore = playerSettingsDataStore,
      metaRepository = metaRepository,
      tmdbService = tmdbService,
      tmdbMetadataService = tmdbMetadataService,
      tmdbSettingsDataStore = tmdbSettingsDataStore,
      mdbListRepository = mdbListRepository,
      mdbListSettingsDataStore = mdbListSettingsDataStore,
      traktRelatedService = traktRelatedService,
      traktAuthDataStore = traktAuthDataStore,
      traktSettingsDataStore = traktSettingsDataStore,
      simklRelatedService = simklRelatedService,
      simklAuthRepository = simklAuthRepository,
      layoutPreferenceDataStore = layoutPreferenceDataStore,
      watchProgressRepository = watchProgressRepository,
      watchedSeriesStateHolder = watchedSeriesStateHolder,
      trailerService = trailerService,
      trailerSettingsDataStore = trailerSettingsDataStore,
      trailerPlayerPool = trailerPlayerPool,
      scope = viewModelScope
    )
  }

  // Always records the new holder, including null, which detaches it. Playback is rebound only if
  // the holder can be attached and a prepared, unreleased stream with a non-blank URL is present.
  fun attachPlayer(holder: ProgressHolder?) {
    val state = playerState
    val stateFlow = state.playerStateFlow
    // Passing the holder that is already attached does nothing.
    if (state.attachedHolder != holder) {
      state.attachedHolder = holder
      // A new holder is only rebound while a prepared stream is still live
      if (holder != null && state.canAttachHolder() && !state.streamUrl.isBlank() &&
        state.isStreamPrepared && !state.isReleased
      ) {
        // Render options, resize mode and track preferences are applied before loadStream. Speed,
        // gain, subtitle and audio settings are then copied from the current UI state.
        runCatching {
          state.bindHolder(holder)
          holder.setRenderOptions(state.buildRenderOptions())
          holder.setResizeMode(state.resizeMode)
          state.applyTrackPreferences(holder)
          holder.loadStream(state.streamUrl, state.streamHeaders)
          holder.setPlaybackSpeed(stateFlow.value.playbackSpeed)
          holder.setAudioGain(stateFlow.value.audioGain)
          holder.setTrackOverrides(state.trackOverrides)
          holder.setSubtitleLayout(stateFlow.value.subtitleStyle.sizePercent, stateFlow.value.subtitleStyle.verticalOffset)
          holder.setSubtitleScale(stateFlow.value.subtitleScale())
          holder.setSubtitleDelayMs(state.resolveSubtitleDelayMs(stateFlow.value.subtitleDelayMs))
          val audioRoute = state.currentAudioRoute
          // External routing is turned on only when a route exists and reports itself as external.
          // A null route counts as not external.
          holder.setExternalAudioRoute(audioRoute != null && audioRoute.isExternal)
          holder.setAudioDelayMs(stateFlow.value.audioDelayMs)
          holder.setDecoderMode(stateFlow.value.decoderMode)
          holder.setPaused(false)
          state.attachHolderListeners(holder)
          state.restartProgressUpdates()
          // These flags are cleared so that the startup audio, subtitle, seek and speed steps can
          // run again for the new holder.
          state.startupAudioApplied = false
          state.startupSubtitleApplied = false
          state.startupSeekApplied = false
          state.startupSpeedApplied = false
          // Marks the player as buffering from a zero start time and clears any earlier error
          // before the sync calls push state to the holder.
          stateFlow.update {
            it.copy(isPlaying = holder.isPlaying(), isBuffering = true, bufferingStartMs = 0L, error = null)
          }
          state.syncAudioTracks()
          state.syncSubtitleTracks()
          state.syncSubtitleStyle()
          state.syncHolderState()
          state.syncPlaybackPosition()
          state.syncTrackSelection()
        }.onFailure { e ->
          val message = e.message?.trim()?.takeIf { it.isNotEmpty() }
          var errorText = state.context.getString(2131822908)
          // The exception message is appended after a blank line only when it differs from the
          // base text, ignoring case. A message equal to the base text adds nothing.
          if (message != null && !message.equals(errorText, ignoreCase = true)) {
            errorText = "$errorText\n\n$message"
          }
          // If the fallback takes over, the UI state is left to it. Otherwise the holder is
          // stopped and loading ends with the error text shown.
          if (!state.tryPlaybackFallback(errorText, true)) {
            state.stopHolderPlayback()
            stateFlow.update {
              it.copy(isLoading = false, bufferingStartMs = 0L, error = errorText, isRecovering = false)
            }
          }
        }
      }
    }
  }

  /** Loads a fetched subtitle list into the player: the Subtitle items replace the available ones. */
  inner class TrackLoader {
    /**
     * Entries that are not Subtitle are dropped. An empty or all-foreign list leaves no available
     * subtitles, and the player tracks are then synced to match.
     */
    fun load(items: List<*>) {
      playerState.availableSubtitles = items.filterIsInstance<Subtitle>()
      playerState.syncSubtitleTracks()
    }
  }
  val trackLoader = TrackLoader()

  /** The screen's timer events, for whoever collects them. */
  val progressEvents = MutableSharedFlow<ProgressEvent>(extraBufferCapacity = 1)
  // The result of tryEmit is ignored. With no replay, an event sent while nothing collects is
  // lost. When the single buffer slot is held for a slow collector, tryEmit fails and the event is
  // dropped.
  fun dispatch(event: ProgressEvent) {
    progressEvents.tryEmit(event)
  }

  /** The profiles' preference stores, read as flows; its settings tell the active profile. */
  val itemSource: ItemSource
    get() = ItemSource(traktSettingsDataStore.appPreferences, traktSettingsDataStore.profileManager)

  // Every UI event is forwarded with the second argument fixed to true.
  fun onEvent(event: PlayerEvent) {
    playerState.executeDispatchEvent(event, true)
  }

  // The coordinator is stopped before the state object's orchestrator is released.
  fun stopPlayback() {
    playbackCoordinator.stop()
    playerState.executeReleaseOrchestrator()
  }

  // Cancels any running load and clears the three loading flags. All other UI state is kept.
  fun resetState() {
    playerState.loadJob?.cancel()
    playerState.playerStateFlow.update {
      it.copy(isLoadingStream = false, isLoadingSources = false, isLoadingOverlayVisible = false)
    }
  }

  // Teardown stops the coordinator first, then releases the session, subtitles and progress
  // tracking. After that it cancels the jobs and scopes.
  override fun onCleared() {
    playbackCoordinator.stop()
    playerState.sessionController.release()
    SessionCleaner.clearSession(playerState)
    SubtitleController.release(playerState)
    ProgressTracker.stop(playerState)
    // shutdown() lets queued tasks finish but accepts no new ones.
    playerState.executor.shutdown()
    playerState.progressJob?.cancel()
    clearPlayerPool()
    playerState.subtitleJob?.cancel()
    playerState.positionScope?.cancel()
    // The scope references are cleared after cancelling, so later code sees null rather than a
    // cancelled scope.
    playerState.positionScope = null
    playerState.controlScope?.cancel()
    playerState.controlScope = null
    // The trailer pool is released last, just before the base class is cleared.
    trailerPlayerPool.release()
    super.onCleared()
  }
}
