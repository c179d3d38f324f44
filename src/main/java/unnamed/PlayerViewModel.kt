package unnamed

import android.content.Context
import android.util.Log
import `is`.xyz.mpv.MPVNode

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView

import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.edit

class PlayerViewModel(
    context: Context,
    val watchProgressRepository: WatchProgressRepository,
    val metaRepository: MetaRepository,
    val streamRepository: StreamRepository,
    val addonRepository: AddonRepository,
    val pluginManager: PluginManager,
    val subtitleRepository: SubtitleRepository,
    val parentalGuideRepository: ParentalGuideRepository,
    val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    val traktEpisodeMappingService: TraktEpisodeMappingService,
    val skipIntroRepository: SkipIntroRepository,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    val streamLinkCacheDataStore: StreamLinkCacheDataStore,
    val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    val bingeGroupCacheDataStore: BingeGroupCacheDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val episodeShufflePlayback: EpisodeShufflePlaybackCoordinator,
    watchedItemsPreferences: WatchedItemsPreferences,
    val trackPreferenceDataStore: TrackPreferenceDataStore,
    val audioDelayRouteDataStore: AudioDelayRouteDataStore,
    val torrentService: TorrentService,
    val torrentSettings: TorrentSettings,
    val tmdbService: TmdbService,
    val tmdbMetadataService: TmdbMetadataService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val directDebridResolver: DirectDebridResolver,
    val youTubeStreamResolver: YouTubeStreamResolver,
    val directDebridStreamPreparer: DirectDebridStreamPreparer,
    val cloudLibraryRepository: CloudLibraryRepository,
    val cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    val streamBadgePresentation: StreamBadgePresentation,
    val playbackIssueReportRepository: PlaybackIssueReportRepository,
    val tvRecommendationManager: TvRecommendationManager,
    val serverPlayback: ServerPlaybackRepository,
    val serverStreams: ServerStreamRepository,
    val party: WatchPartyCoordinator,
    val profileIndex: Int,
    val savedStateHandle: x97,
    val scope: PlayerScope
) {

    companion object {
        // Issue codes for which the session end time is stamped on release
        val TRACKED_STATUS_CODES: Set<String> = setOf("5", "7")

        // libmpv event ids
        const val MPV_EVENT_END_FILE = 7
        const val MPV_EVENT_FILE_LOADED = 8
        const val MPV_EVENT_PLAYBACK_RESTART = 21

        // How far one seek step moves.
        const val SEEK_STEP_MS = 10_000L

        // How often a server item's position is reported to its server while it plays.
        const val SERVER_PROGRESS_INTERVAL_MS = 10_000L

        // Episodes handed on to the next one in a row with no key pressed (the still-watching
        // count); each episode has its own player, so the count is kept here.
        @Volatile
        var episodesWithoutInteraction = 0

        // How far one subtitle delay step moves.
        const val SUBTITLE_DELAY_STEP_MS = 250

        // How much of a stream the HTTP frame-rate probe reads.
        const val PROBE_HEAD_BYTES = 4L * 1024 * 1024

        // The HTTP client of the frame-rate probe.
        val probeHttpClient: okhttp3.OkHttpClient by lazy { okhttp3.OkHttpClient() }
    }

    var subtitleScope: CoroutineScope? = null
    var hasRestoredAudioTrack: Boolean = false
    var hasRestoredSubtitleTrack: Boolean = false
    var subtitleLoadJob: Job? = null
    var audioOutputRoute: AudioOutputRoute? = null
    var isResumePromptPending: Boolean = false
    var pendingAudioTrackIndex: Int? = null
    var subtitleSearchJob: Job? = null
    var isSubtitleOverlayVisible: Boolean = false
    var hasAppliedAudioDelay: Boolean = false
    var isNextEpisodeQueued: Boolean = false
    var lastSubtitleLanguage: String? = null
    var nextEpisodeCandidate: NextEpisodeCandidate? = null
    var hasAutoSelectedSubtitle: Boolean = false
    var subtitleRetryCount: Int = 0
    var isSeekInProgress: Boolean = false
    var lastSeekRequestMs: Long = 0L
    var seekJob: Job? = null
    var isBufferingStalled: Boolean = false
    var lastPlaybackErrorCode: String? = null
    var surfaceViewRef: WeakReference<Any>? = null
    var lastStallStartMs: Long = 0L
    var stallCount: Int = 0
    var stallWatchdogJob: Job? = null
    var isControlsVisible: Boolean = false
    var isSubtitleMenuOpen: Boolean = false
    var isAudioMenuOpen: Boolean = false
    var retryAttempt: Int = 0
    var lastFailedStreamUrl: String? = null
    var pendingCallback: (() -> Unit)? = null
    var isSpeedMenuOpen: Boolean = false
    var selectedSourceIndex: Int = 0
    var displayModeInfo: DisplayModeInfo? = null
    var hasStartedPlayback: Boolean = false
    var hideControlsJob: Job? = null
    var nextEpisodePrefetchJob: Job? = null
    var activeSubtitleId: String? = null
    var isEpisodeListVisible: Boolean = false
    var episodeListJob: Job? = null
    var isPlayerInitialized: Boolean = false
    // The screen asked for the first stream start (onActivityAvailable); later arrivals start none.
    var startRequested: Boolean = false
    var hasReportedPlaybackStart: Boolean = false
    // @Volatile makes writes to this flag immediately visible to other threads that read it.
    @Volatile
    var isReleased: Boolean = false
    var exoPlayer: ExoPlayer? = null
    var hasReportedPlaybackEnd: Boolean = false
    @Volatile
    var currentPlaybackSpeed: Float = 0f
    var preferredAudioLanguage: String? = null
    var trackSelector: PlayerTrackSelector? = null
    @Volatile
    var playerView: PlayerView? = null
    var lastProgressSaveMs: Long = 0L
    var preferredAudioName: String? = null
    var mediaSession: MediaSession? = null
    var defaultLoadControl: DefaultLoadControl? = null
    var preferredAudioIsDefault: Boolean? = null
    var decoderProbeResult: DecoderProbeResult? = null
    var playbackSnapshot: PlaybackSnapshot? = null
    var lastBufferingStartMs: Long = 0L
    var preferredSubtitleLanguage: String? = null
    var ffmpegAudioRenderer: FfmpegAudioRenderer? = null
    var progressSaveJob: Job? = null
    var lastErrorMessage: String? = null
    var preferredSubtitleName: String? = null
    var audioFocusHandler: AudioFocusHandler? = null
    var isPartyHost: Boolean = false
    var scrobbleJob: Job? = null
    var pendingPlaybackSpeed: Float? = null
    var playbackCheckpoint: PlaybackCheckpoint? = null
    var isPartyGuest: Boolean = false
    var skipIntroJob: Job? = null
    var pendingAudioSelection: PendingTrackSelection? = null
    var isSkipIntroVisible: Boolean = false
    var isSkipIntroDismissed: Boolean = false
    var subtitleDelayJob: Job? = null
    var audioRetryCount: Int = 0
    // mpv's playing playlist entry, its retry count and its last end-file error (see the mpv event handler).
    var currentEntryId: Long? = null
    var entryRetryCount: Int = 0
    var lastFileError: String? = null
    // A track snapshot is being read from the mpv view.
    var isRefreshingTracks: Boolean = false
    var pendingSubtitleSelection: PendingTrackSelection? = null
    var hasAppliedFrameRate: Boolean = false
    var isFrameRateSwitching: Boolean = false
    var frameRateJob: Job? = null
    var frameRateSwitchStartMs: Long = 0L
    var pendingVideoSelection: PendingTrackSelection? = null
    var nextEpisodeCountdownJob: Job? = null
    var isNextEpisodeCardVisible: Boolean = false
    var streamLoadJob: Job? = null
    var subtitleDelayState: SubtitleDelayState? = null
    var isAutoPlayingNext: Boolean = false
    var isNextEpisodeDismissed: Boolean = false
    var metadataJob: Job? = null
    var hasLoadedMetadata: Boolean = false
    var lastAudioSnapshot: TrackSnapshot? = null
    var nextEpisodeVideoId: String? = null
    var isSourcePickerVisible: Boolean = false
    var sourceLoadJob: Job? = null
    var sourceLoadStartMs: Long = 0L
    var lastSubtitleSnapshot: TrackSnapshot? = null
    var partySyncJob: Job? = null
    // The source the party sync saw last, and the job that takes its message down (PlaybackSyncKt.kt).
    var lastSourceKey: String? = null
    var errorDismissJob: Job? = null
    var partyRoomCode: String? = null
    var isPendingRetry: Boolean = false
    var isStreamReady: Boolean = false
    var partyClockOffsetMs: Long = 0L
    var partyHeartbeatJob: Job? = null
    var isBuffering: Boolean = false
    var isSeeking: Boolean = false
    var isTorrentReady: Boolean = false
    var scrobbleState: ScrobbleState? = null
    var torrentStatusJob: Job? = null
    var hasTorrentStarted: Boolean = false
    var selectedSubtitle: Subtitle? = null
    var decoderFallback: DecoderFallback? = null
    var isUsingFallbackDecoder: Boolean = false
    var pendingVolume: Float? = null
    var isMuted: Boolean = false
    var torrentStartMs: Long = 0L
    var hasShownTorrentStats: Boolean = false
    var torrentStreamUrl: String? = null
    var isDebridResolved: Boolean = false
    var isResolvingStream: Boolean = false
    var resolveAttempt: Int = 0
    var resolveStartMs: Long = 0L
    var resolveJob: Job? = null
    var isAspectMenuOpen: Boolean = false
    var aspectModeIndex: Int = 0
    var reportJob: Job? = null
    var cloudProgressJob: Job? = null
    var cloudSaveFailures: Int = 0
    var isPlaybackIssueDialogVisible: Boolean = false
    var subtitleTrackCount: Int = 0
    var tvRecommendationJob: Job? = null
    var watchProgressJob: Job? = null
    var lastWatchProgressSaveMs: Long = 0L
    var isSeekPreviewVisible: Boolean = false
    var audioTrackCount: Int = 0
    var isLiveStream: Boolean = false
    var parentalGuideJob: Job? = null
    var parentalGuideShownAtMs: Long = 0L
    var requestedEngine: PlayerEngine? = null
    var detectedFrameRate: Double = 0.0
    var isParentalGuideVisible: Boolean = false
    var introDetectionJob: Job? = null
    var chapterIndex: Int = 0
    var fallbackEngine: PlayerEngine? = null
    /** A failed mpv start switches to ExoPlayer (stream_auto_switch_internal_player_on_error). */
    var autoSwitchOnError: Boolean = true
    var pendingResumePositionMs: Long? = null
    var useTunneling: Boolean? = null
    var youTubeResolveJob: Job? = null
    var bingeGroupEntry: CachedBingeGroup? = null
    var lastAudioCodec: String? = null
    var isStatsOverlayVisible: Boolean = false
    var sessionStartMs: Long = 0L
    var selectedEpisodeIndex: Int = 0
    var isShuffleEnabled: Boolean = false
    var hasShuffled: Boolean = false
    var currentAddon: AddonInfo? = null
    var lastSubtitleSyncMs: Long = 0L
    var droppedFrames: Int = 0
    var statsJob: Job? = null
    var isSubtitleSearchVisible: Boolean = false
    var lastSubtitleUrl: String? = null
    var isSubtitleStyleMenuOpen: Boolean = false
    @Volatile
    var currentDecoderName: String? = null
    var isHdrContent: Boolean = false
    var resumeInfo: ResumeInfo? = null
    var lastVideoCodec: String? = null
    var resumeFromPositionMs: Long? = null
    var hasRequestedAudioFocus: Boolean = false
    var serverPlaybackJob: Job? = null
    var serverSessionId: String? = null
    var activityRef: WeakReference<Any>? = null
    var isInPictureInPicture: Boolean = false
    var serverStreamsJob: Job? = null
    var serverAudioStreamIndex: Int? = null
    var torrentPrepareJob: Job? = null
    var torrentFileName: String? = null
    var isSubtitleDelayMenuOpen: Boolean = false
    var audioDelayJob: Job? = null
    var serverSubtitleStreamIndex: Int? = null
    var debridPrepareJob: Job? = null
    var serverMediaSourceIndex: Int? = null
    var episodeStreamsJob: Job? = null
    // Next-episode autoplay, the still-watching prompt and post-play, as the playback settings store them.
    var endOfPlayback = EndOfPlaybackSettings()
    var nextEpisode: Video? = null
    var isAudioDelayMenuOpen: Boolean = false
    var autoPlayNextJob: Job? = null
    var traktMappingJob: Job? = null
    var traktEpisodeId: String? = null
    var skipSegmentsJob: Job? = null
    var hasScrobbledStart: Boolean = false
    var isPartySynced: Boolean = false
    var hasScrobbledStop: Boolean = false
    var layoutPreferenceJob: Job? = null
    var hasAutoSkippedIntro: Boolean = false
    var isPartySeekPending: Boolean = false
    var badgeSettingsJob: Job? = null
    var hasAutoSkippedOutro: Boolean = false
    // Auto-skip without the skip button (skip_action VIDEO_EFFECT).
    var skipAtOnce: Boolean = false
    var currentQualityLabel: String? = null
    var autoTraktPlaybackStartPoint: WatchProgress? = null
    var partyHostName: String? = null
    var currentSourceLabel: String? = null
    var hasEnded: Boolean = false
    var isCompletionMarked: Boolean = false
    var partyMemberId: String? = null
    var hasUserInteracted: Boolean = false
    var isSleepTimerActive: Boolean = false
    var isAmbientModeActive: Boolean = false
    var partyMemberCount: Int = 0
    var torrentScope: CoroutineScope? = null
    var lastUserInteractionMs: Long = 0L
    var isDebugOverlayVisible: Boolean = false
    var partySequence: Int = 0

    // Startup, readiness and diagnostics state of the current load, reset by prepareForPlayback.
    var skipDvCheck: Boolean = false
    var playbackStarted: Boolean = false
    var subtitleStartupDone: Boolean = false
    var audioStartupDone: Boolean = false
    var hasUserTrackSelection: Boolean = false
    var userSelectedSubtitleTrack: Boolean = false
    var userSelectedAudioTrack: Boolean = false
    var tracksAvailableNotified: Boolean = false
    var startupSubtitlesApplied: Boolean = false
    var audioReady: Boolean = false
    var videoReady: Boolean = false
    var firstFrameRendered: Boolean = false
    var playbackReported: Boolean = false
    var tunnelFallback: Boolean = false
    var videoRecoveryRunning: Boolean = false
    var audioRecoveryRunning: Boolean = false
    var decoderFallbackApplied: Boolean = false
    var startupLogged: Boolean = false
    var tracksLogged: Boolean = false
    var formatLogged: Boolean = false
    var bufferingLogged: Boolean = false
    var videoFormatKnown: Boolean = false
    var audioFormatKnown: Boolean = false
    var hdrDetected: Boolean = false
    var rebufferCount: Int = 0
    var droppedFrameCount: Int = 0
    var audioUnderrunCount: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var backBufferSeconds: Int = 0
    var appliedBackBufferSeconds: Int = 0
    var parallelOverheadMb: Int = 0
    var fallbackBitrate: Int = -1
    var recoveryAttempts: Int = 0
    var videoFormatChanges: Int = 0
    var phaseAttempt: Int = 0
    var dvProfile: Int? = null
    var pendingSelectAudioTrackIndex: Int? = null
    var pendingSelectSubtitleTrackIndex: Int? = null
    var startedAtMs: Long = 0L
    var loadingStartElapsed: Long = 0L
    var phaseStartElapsed: Long = 0L
    var firstFrameElapsed: Long = 0L
    var firstFrameAtMs: Long? = null
    var bytesLoaded: Long? = null
    var videoMimeType: String? = null
    var videoCodecName: String? = null
    var resolvedMimeType: String? = null
    var lastResolvedUrl: String? = null
    var lastStreamKey: String? = null
    var preSelectedAudioLanguage: String? = null
    var preSelectedSubtitleLanguage: String? = null
    var phaseMessage: String? = null
    var phaseDetail: String? = null
    var phaseLog: String = ""
    var firstFrameInfo: String? = null
    var streamTitle: String? = null
    var episodeName: String? = null
    var addonId: String? = null
    var originCountry: String? = null
    var genres: List<String> = emptyList()
    val stageHistory: MutableList<String> = mutableListOf()
    val stageLastHeartbeatMillis: MutableMap<String, Long> = mutableMapOf()
    var watchdogJob: Job? = null
    var engineOverride: PlayerEngine? = null
    var lastVideoFormat: androidx.media3.common.Format? = null
    var videoSurface: Any? = null
    var pendingStartupTrackSelection: PendingTrackSelection? = null
    var diagnosticsState: PlayerDiagnostics? = null
    val statsTracker = PlaybackStatsTracker()

    val context: Context
    val playerArgs: PlayerNavigationArgs
    var streamUrl: String
    val title: String
    val streamName: String?
    val year: String?
    val contentId: String?
    val contentType: String?
    val contentName: String?
    val poster: String?
    val backdrop: String?
    val logo: String?
    val videoId: String?
    val initialSeason: Int?
    val initialEpisode: Int?
    val initialEpisodeTitle: String?
    val launchStartedAtMs: Long?
    val cloudSessionToken: String?
    val mediaSource: PlayerMediaSource
    val cacheEventListener: () -> Unit
    val keepAlive: PlayerKeepAlive
    var currentVideoHash: String?
    var currentVideoSize: Long?
    var currentFilename: String?
    var currentAddonName: String?
    var currentAddonLogo: String?
    var currentStreamDescription: String?
    var currentContentLanguage: String?
    var currentStreamHints: Map<String, String>
    var currentUrlCandidates: List<String>
    var currentStreamUrl: String
    var currentMimeType: String?
    var currentHeaders: Map<String, String>
    var currentVideoId: String?
    var currentSeason: Int?
    var currentEpisode: Int?
    var currentEpisodeTitle: String?
    val _uiState: MutableStateFlow<PlayerUiState>
    val uiState: StateFlow<PlayerUiState>
    val _playbackState: MutableStateFlow<PlaybackProgressState>
    val playbackState: StateFlow<PlaybackProgressState>
    val subtitleLoadLimiter: TaskThrottle
    var streamLoadAttempt: StreamLoadAttempt
    val playbackWatchdog: PlaybackWatchdog

    var currentCues: List<CuesWithTiming> = emptyList()
        set(value) {
            field = value
            // Cues without text, such as bitmap cues, and blank texts are skipped. An empty cue
            // list still updates the tracker with an empty list. The field is assigned before the
            // tracker update.
            val cueTexts = value
                .flatMap { it.cues }
                .mapNotNull { cue -> cue.text?.toString()?.takeIf { text -> text.isNotBlank() } }
            subtitleTextTracker.update(cueTexts)
        }

    var availableSubtitles: List<Subtitle>
    var failedSubtitleUrls: Set<String>
    var sessionStats: PlaybackSessionStats
    val loadGeneration: AtomicLong
    val playbackEventLog: PlaybackEventLog
    val recentStallTimestamps: ArrayDeque<Long>
    val recentSeekTimestamps: ArrayDeque<Long>
    val recentErrorTimestamps: ArrayDeque<Long>
    var loadingPhase: String
    var loadingMessage: String
    val progressSaveIntervalMs: Long
    var isFirstLoad: Boolean
    var cloudQueueItems: List<CloudPlaybackItem>
    var cloudSession: CloudPlaybackSession?
    var episodeStreams: List<Any>
    var metaVideos: List<Video>
    var seasonVideos: List<Video>
    var availableAudioTracks: List<Any>
    var availableVideoTracks: List<Any>
    var autoSelectSubtitles: Boolean
    var excludedSourceKeys: Set<String>
    val triedStreamUrls: LinkedHashSet<String>
    var watchedVideoIds: Set<String>
    var activeEngine: PlayerEngine
    var streamSelectionMode: StreamSelectionMode
    var nextEpisodeCountdownSeconds: Int
    var nextEpisodeThresholdMode: NextEpisodeThresholdMode
    var nextEpisodeThresholdPercent: Float
    var nextEpisodeThresholdMinutes: Float
    var maxStreamRetries: Int
    var decoderMode: DecoderMode
    var skipIntervals: List<SkipInterval>
    var currentBingeGroup: String?
    var audioDelayState: AudioDelayState
    val positionPollIntervalMs: Long
    val volumeBooster: VolumeBooster
    val frameRateMatcher: FrameRateMatcher
    val subtitleTextTracker: SubtitleTextTracker
    val streamPrepareLimiter: TaskThrottle
    val isReleasing: AtomicBoolean
    val stallTimeoutMs: Long
    val seekDebounceMs: Long
    val lastPositionUpdateMs: AtomicLong
    val lastBufferUpdateMs: AtomicLong
    val lastPartySyncMs: AtomicLong
    var playbackAttempt: Int
    @Volatile
    var diagnostics: PlaybackDiagnostics
    val shownSkipSegmentIds: LinkedHashSet<String>
    val seenAudioTrackIds: LinkedHashSet<String>
    val seenSubtitleTrackIds: LinkedHashSet<String>
    val reportedIssueKeys: LinkedHashSet<String>
    val prefetchedVideoIds: LinkedHashSet<String>
    var isTorrentPlayback: Boolean
    var torrentInfoHash: String?
    var torrentFileIndex: Int?
    var torrentSources: List<String>?
    var lastReportedPercent: Int
    var metaLoadJob: Job? = null
    var snapshotPlayer: SnapshotPlayer? = null
    var afrModeChanged: Boolean = false
    // The metadata language of the profile.
    var tmdbLanguage: String? = null
    var playbackMode: SmartEngineMode = SmartEngineMode.BALANCED
    // The holder view the player is bound to; null while the screen shows none.
    var attachedHolder: ProgressHolder? = null
    // The watch party this player follows.
    val partySync: PartySync by lazy { PartySync(party) }
    // The start steps applied to the holder of this stream.
    var startupAudioApplied: Boolean = false
    var startupSubtitleApplied: Boolean = false
    var startupSeekApplied: Boolean = false
    var startupSpeedApplied: Boolean = false
    // Work that lives as long as the player: position polling, subtitle loads and controls.
    var progressJob: Job? = null
    var positionScope: CoroutineScope? = null
    var controlScope: CoroutineScope? = null
    val executor: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()
    // The media session of this player.
    val sessionController = SessionController()
    // The load control whose back buffer and byte target follow Dolby Vision conversion.
    var loadControl: TunableLoadControl? = null
    // The subtitles prepared for the start of the current stream.
    var startupSubtitles: Set<Subtitle> = emptySet()
    val appContext: Context get() = context.applicationContext ?: context
    val playerStateFlow: MutableStateFlow<PlayerUiState> get() = _uiState
    val uiStateFlow: MutableStateFlow<PlayerUiState> get() = _uiState
    val playbackProgressFlow: StateFlow<PlaybackProgressState> get() = playbackState
    val mediaId: String? get() = currentVideoId ?: contentId
    val artworkUrl: String? get() = poster
    val fallbackArtworkUrl: String? get() = backdrop
    val streamSourceName: String? get() = currentFilename ?: streamName
    val frameRateCacheKey: String? get() = currentVideoHash
    // What the info overlay lists: the playing video format, audio codec and decoder, refreshed with playback progress.
    val mediaInfo: Flow<Map<String, String?>> get() = playbackState.map {
        mapOf("video" to lastVideoFormat?.let { f -> "${f.width}x${f.height} ${f.sampleMimeType}" }, "audio" to lastAudioCodec, "decoder" to currentDecoderName)
    }.distinctUntilChanged()
    @JvmName("currentStreamUrlValue") fun getStreamUrl(): String = currentStreamUrl
    fun getHeaders(): Map<String, String> = currentHeaders
    @JvmName("currentVideoIdValue") fun getVideoId(): String? = currentVideoId
    fun getSeason(): Int? = currentSeason
    fun getEpisode(): Int? = currentEpisode
    fun getEpisodeTitle(): String? = currentEpisodeTitle
    fun getLaunchParams(): x97 = savedStateHandle
    // Last AFR probe stage: the platform extractor reads the first video track's declared frame rate and size.
    suspend fun probeFrameRateWithExtractor(url: String, headers: Map<String, String>): FrameRateProbe? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val extractor = android.media.MediaExtractor()
            try {
                extractor.setDataSource(url, headers)
                (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
                    .firstOrNull { it.getString(android.media.MediaFormat.KEY_MIME)?.startsWith("video/") == true && it.containsKey(android.media.MediaFormat.KEY_FRAME_RATE) }
                    ?.let { f ->
                        val fps = runCatching { f.getFloat(android.media.MediaFormat.KEY_FRAME_RATE) }.getOrElse { f.getInteger(android.media.MediaFormat.KEY_FRAME_RATE).toFloat() }
                        FrameRateProbe(fps, fps, f.getInteger(android.media.MediaFormat.KEY_WIDTH), f.getInteger(android.media.MediaFormat.KEY_HEIGHT))
                    }
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "AFR extractor probe failed: ${e.message}")
                null
            } finally {
                extractor.release()
            }
        }

    // First AFR probe stage: the stream's head (up to PROBE_HEAD_BYTES) is fetched over HTTP into a
    // temporary file, and the platform extractor reads its first video track's frame rate and size.
    suspend fun probeFrameRateWithOkHttp(url: String, headers: Map<String, String>, source: String?, cacheKey: String?): FrameRateProbe? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val head = java.io.File.createTempFile("afr-probe", null, context.cacheDir)
            try {
                val request = okhttp3.Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
                probeHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null
                    val body = response.body ?: return@withContext null
                    head.outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        var total = 0L
                        val input = body.byteStream()
                        while (total < PROBE_HEAD_BYTES) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            total += read
                        }
                    }
                }
                val extractor = android.media.MediaExtractor()
                try {
                    extractor.setDataSource(head.absolutePath)
                    (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
                        .firstOrNull { it.getString(android.media.MediaFormat.KEY_MIME)?.startsWith("video/") == true && it.containsKey(android.media.MediaFormat.KEY_FRAME_RATE) }
                        ?.let { f ->
                            val fps = runCatching { f.getFloat(android.media.MediaFormat.KEY_FRAME_RATE) }.getOrElse { f.getInteger(android.media.MediaFormat.KEY_FRAME_RATE).toFloat() }
                            FrameRateProbe(fps, fps, f.getInteger(android.media.MediaFormat.KEY_WIDTH), f.getInteger(android.media.MediaFormat.KEY_HEIGHT))
                        }
                } finally {
                    extractor.release()
                }?.also { FrameRateUtils.cacheProbe(url, headers, it, cacheKey) }
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "AFR HTTP probe of ${source ?: url.extractHost()} failed: ${e.message}")
                null
            } finally {
                head.delete()
            }
        }

    // Second AFR probe stage: media3's metadata retriever prepares the stream with the player's own
    // extractors and reads the first video format.
    suspend fun probeFrameRateWithNextLib(url: String, headers: Map<String, String>, source: String?, cacheKey: String?): FrameRateProbe? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val factory = androidx.media3.exoplayer.source.DefaultMediaSourceFactory(
                    androidx.media3.datasource.DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
                )
                val groups = androidx.media3.exoplayer.MetadataRetriever.retrieveMetadata(factory, androidx.media3.common.MediaItem.fromUri(url)).get()
                (0 until groups.length).map { groups[it] }.flatMap { g -> (0 until g.length).map { g.getFormat(it) } }
                    .firstOrNull { androidx.media3.common.MimeTypes.isVideo(it.sampleMimeType) && it.frameRate > 0f }
                    ?.let { FrameRateProbe(it.frameRate, it.frameRate, it.width, it.height) }
                    ?.also { FrameRateUtils.cacheProbe(url, headers, it, cacheKey) }
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "AFR media probe of ${source ?: url.extractHost()} failed: ${e.message}")
                null
            }
        }

    init {
        // From here on, `this.context` is the localized context. `release` reads this property
        // when it asks for the network type.
        this.context = localizedContext(context)

        // A missing or null URL argument becomes "", not null.
        val streamUrl = savedStateHandle.a("streamUrl") as String? ?: ""
        val title = readNavArg(savedStateHandle, "title") ?: ""
        val streamName = readNavArg(savedStateHandle, "streamName")
        val year = readNavArg(savedStateHandle, "year")
        val headers = readNavArg(savedStateHandle, "headers")
        // Empty strings are turned into null here, so later null checks also cover empty values.
        val contentId = (savedStateHandle.a("contentId") as String?)?.takeIf { it.isNotEmpty() }
        val contentType = (savedStateHandle.a("contentType") as String?)?.takeIf { it.isNotEmpty() }
        val contentName = readNavArg(savedStateHandle, "contentName")
        val poster = readNavArg(savedStateHandle, "poster")
        val backdrop = readNavArg(savedStateHandle, "backdrop")
        val logo = readNavArg(savedStateHandle, "logo")
        val videoId = (savedStateHandle.a("videoId") as String?)?.takeIf { it.isNotEmpty() }
        // Non-numeric season, episode, size, index, time or profile values become null rather than
        // throwing.
        val initialSeason = (savedStateHandle.a("season") as String?)?.toIntOrNull()
        val initialEpisode = (savedStateHandle.a("episode") as String?)?.toIntOrNull()
        val initialEpisodeTitle = readNavArg(savedStateHandle, "episodeTitle")
        val bingeGroup = (savedStateHandle.a("bingeGroup") as String?)?.takeIf { it.isNotEmpty() }
        val filename = readNavArg(savedStateHandle, "filename")
        val videoHash = (savedStateHandle.a("videoHash") as String?)?.takeIf { it.isNotEmpty() }
        val videoSize = (savedStateHandle.a("videoSize") as String?)?.toLongOrNull()
        // Exactly "true" or "false" in lowercase is accepted. Any other text, or a missing value,
        // means false.
        val startFromBeginning =
            (savedStateHandle.a("startFromBeginning") as String?)?.toBooleanStrictOrNull() == true
        val addonName = readNavArg(savedStateHandle, "addonName")
        val addonLogo = readNavArg(savedStateHandle, "addonLogo")
        val streamDescription = readNavArg(savedStateHandle, "streamDescription")
        val infoHash = (savedStateHandle.a("infoHash") as String?)?.takeIf { it.isNotEmpty() }
        val fileIdx = (savedStateHandle.a("fileIdx") as String?)?.toIntOrNull()
        val sourcesJson = readNavArg(savedStateHandle, "sources")
        val contentLanguage = readNavArg(savedStateHandle, "contentLanguage")
        val cloudSessionToken = readNavArg(savedStateHandle, "cloudSessionToken")
        val rememberedAudioLanguage = readNavArg(savedStateHandle, "rememberedAudioLanguage")
        val rememberedAudioName = readNavArg(savedStateHandle, "rememberedAudioName")
        val launchStartedAtMs = (savedStateHandle.a("launchStartedAtMs") as String?)?.toLongOrNull()
        val profileId = (savedStateHandle.a("profileId") as String?)?.toIntOrNull()
        val audioDelayMs = (savedStateHandle.a("audioDelayMs") as String?)?.toIntOrNull()
        val audioDelayLanguage = readNavArg(savedStateHandle, "audioDelayLanguage")

        playerArgs = PlayerNavigationArgs(
            streamUrl = streamUrl,
            title = title,
            streamName = streamName,
            year = year,
            headersJson = headers,
            contentId = contentId,
            contentType = contentType,
            contentName = contentName,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            videoId = videoId,
            initialSeason = initialSeason,
            initialEpisode = initialEpisode,
            initialEpisodeTitle = initialEpisodeTitle,
            bingeGroup = bingeGroup,
            filename = filename,
            videoHash = videoHash,
            videoSize = videoSize,
            startFromBeginning = startFromBeginning,
            addonName = addonName,
            addonLogo = addonLogo,
            streamDescription = streamDescription,
            infoHash = infoHash,
            fileIdx = fileIdx,
            sourcesJson = sourcesJson,
            contentLanguage = contentLanguage,
            cloudSessionToken = cloudSessionToken,
            rememberedAudioLanguage = rememberedAudioLanguage,
            rememberedAudioName = rememberedAudioName,
            launchStartedAtMs = launchStartedAtMs,
            profileId = profileId,
            audioDelayMs = audioDelayMs,
            audioDelayLanguage = audioDelayLanguage
        )
        this.streamUrl = streamUrl
        this.title = title
        this.streamName = streamName
        this.year = year
        this.contentId = contentId
        this.contentType = contentType
        this.contentName = contentName
        this.poster = poster
        this.backdrop = backdrop
        this.logo = logo
        this.videoId = videoId
        this.initialSeason = initialSeason
        this.initialEpisode = initialEpisode
        this.initialEpisodeTitle = initialEpisodeTitle
        this.launchStartedAtMs = launchStartedAtMs
        this.cloudSessionToken = playerArgs.cloudSessionToken

        // In this init block, `context` is the constructor parameter, not the localized property.
        // The media source is therefore built from the unlocalized context's application context.
        val mediaSource = PlayerMediaSource(context.applicationContext)
        mediaSource.statsListener = { onMediaSourceStats() }
        this.mediaSource = mediaSource
        cacheEventListener = { onCacheEvent() }
        PlayerMediaSource.activeCacheListener = cacheEventListener
        keepAlive = acquirePlayerKeepAlive()
        currentVideoHash = videoHash
        currentVideoSize = videoSize
        // Without a file name argument, the name is taken from the raw stream URL.
        currentFilename = playerArgs.filename ?: fileNameFromUrl(this.streamUrl)
        currentAddonName = playerArgs.addonName
        currentAddonLogo = playerArgs.addonLogo
        currentStreamDescription = streamDescription
        currentContentLanguage = playerArgs.contentLanguage
        currentStreamHints = emptyMap()
        currentUrlCandidates = emptyList()

        // Headers arrive either as a JSON object or as a URL-encoded query string
        val requestHeaders: Map<String, String> = if (!headers.isNullOrEmpty()) {
            // Any parse or decode failure falls back to no headers, so a bad header argument never
            // stops the player from being constructed.
            try {
                // Leading whitespace is ignored when detecting the JSON form. Anything not
                // starting with "{" is treated as a query string.
                if (headers.trimStart().startsWith("{")) {
                    val json = JsonObjectReader(headers)
                    val parsed = LinkedHashMap<String, String>()
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = json.optString(key, "")
                        // Entries with an empty key or an empty value are dropped, so
                        // `{"Referer":""}` contributes nothing.
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            parsed[key] = value
                        }
                    }
                    PlayerMediaSource.sanitizeHeaders(parsed)
                } else {
                    // Splits on "&", then on the first "=" only, so values may themselves contain
                    // "=". Example: "a%20b=c=d&flag" gives {"a b": "c=d"}, and "flag" is
                    // discarded. If a key repeats, the last occurrence wins.
                    val decoded = headers.split("&").associate { part ->
                        val keyValue = part.split("=", limit = 2)
                        if (keyValue.size == 2) {
                            // URLDecoder also turns "+" into a space. A malformed percent escape
                            // throws, which falls into the catch below and discards every header.
                            URLDecoder.decode(keyValue[0], "UTF-8") to URLDecoder.decode(keyValue[1], "UTF-8")
                        } else {
                            "" to ""
                        }
                    }
                    // Parts without "=" were mapped to an empty key above and are removed here
                    // before sanitizing.
                    PlayerMediaSource.sanitizeHeaders(decoded.filterKeys { it.isNotEmpty() })
                }
            } catch (e: Exception) {
                emptyMap()
            }
        } else {
            emptyMap()
        }
        // The parsed request may differ from the raw argument, so the current URL and headers come
        // from the parse result, not from `streamUrl`.
        val streamRequest = PlayerMediaSource.parseStreamRequest(this.streamUrl, requestHeaders)
        currentStreamUrl = streamRequest.url
        // The stream hints are still empty at this point, so the MIME type comes only from the URL
        // and the file name.
        currentMimeType = PlayerMediaSource.resolveMimeType(streamRequest.url, currentFilename, currentStreamHints)
        currentHeaders = streamRequest.headers
        val fallbackUrls = StreamFallbackUrls.parse(this.streamUrl)
        // Fallback candidates are taken from the raw argument first. The parsed URL is used only
        // when the raw argument yields none.
        currentUrlCandidates = fallbackUrls.ifEmpty { StreamFallbackUrls.parse(currentStreamUrl) }

        currentVideoId = this.videoId
        currentSeason = this.initialSeason
        currentEpisode = this.initialEpisode
        currentEpisodeTitle = this.initialEpisodeTitle
        _uiState = MutableStateFlow(
            startingPlayerUiState(
                true, this.title, this.contentName, this.year, this.contentType, this.streamName, currentStreamUrl,
                playerArgs.infoHash, playerArgs.fileIdx, playerArgs.addonName, playerArgs.streamDescription,
                this.backdrop, this.logo, currentSeason, currentEpisode, currentVideoId, currentEpisodeTitle
            )
        )
        uiState = _uiState.asStateFlow()
        _playbackState = MutableStateFlow(PlaybackProgressState())
        playbackState = _playbackState.asStateFlow()
        subtitleLoadLimiter = TaskThrottle(1)
        streamLoadAttempt = StreamLoadAttempt()
        playbackWatchdog = PlaybackWatchdog()
        availableSubtitles = emptyList()
        failedSubtitleUrls = emptySet()
        sessionStats = PlaybackSessionStats.EMPTY
        loadGeneration = AtomicLong(0L)
        playbackEventLog = PlaybackEventLog()
        recentStallTimestamps = ArrayDeque()
        recentSeekTimestamps = ArrayDeque()
        recentErrorTimestamps = ArrayDeque()
        loadingPhase = "idle"
        loadingMessage = ""
        progressSaveIntervalMs = 5000L
        isFirstLoad = true
        cloudQueueItems = emptyList()
        // The session comes from the token argument. With no token, whatever the store returns for
        // null is used.
        cloudSession = cloudPlaybackSessionStore.sessionFor(this.cloudSessionToken)
        episodeStreams = emptyList()
        metaVideos = emptyList()
        seasonVideos = emptyList()
        availableAudioTracks = emptyList()
        availableVideoTracks = emptyList()
        autoSelectSubtitles = true
        excludedSourceKeys = emptySet()
        // Insertion-ordered with no duplicates: a URL tried twice is recorded once and keeps its
        // first position.
        triedStreamUrls = LinkedHashSet()
        watchedVideoIds = emptySet()
        activeEngine = PlayerEngine.EXOPLAYER
        streamSelectionMode = StreamSelectionMode.MANUAL
        nextEpisodeCountdownSeconds = 10
        nextEpisodeThresholdMode = NextEpisodeThresholdMode.PERCENTAGE
        // In percentage mode at 98%, a 45-minute episode reaches the threshold after 44 min 6 s,
        // which is 2646 s out of 2700 s.
        nextEpisodeThresholdPercent = 98.0f
        nextEpisodeThresholdMinutes = 2.0f
        maxStreamRetries = 3
        decoderMode = DecoderMode.AUTO_SAFE
        skipIntervals = emptyList()
        currentBingeGroup = playerArgs.bingeGroup
        // A missing launch delay is passed as 0 ms.
        audioDelayState = AudioDelayState().withLaunchOverride(playerArgs.audioDelayMs ?: 0, playerArgs.audioDelayLanguage)
        positionPollIntervalMs = 1000L
        volumeBooster = VolumeBooster().apply { gain = 1.0f }
        frameRateMatcher = FrameRateMatcher()
        subtitleTextTracker = SubtitleTextTracker()
        streamPrepareLimiter = TaskThrottle(2)
        isReleasing = AtomicBoolean(false)
        stallTimeoutMs = 5000L
        seekDebounceMs = 700L
        lastPositionUpdateMs = AtomicLong(0L)
        lastBufferUpdateMs = AtomicLong(0L)
        lastPartySyncMs = AtomicLong(0L)
        playbackAttempt = 1
        diagnostics = PlaybackDiagnostics()
        shownSkipSegmentIds = LinkedHashSet()
        seenAudioTrackIds = LinkedHashSet()
        seenSubtitleTrackIds = LinkedHashSet()
        reportedIssueKeys = LinkedHashSet()
        prefetchedVideoIds = LinkedHashSet()
        // A torrent is assumed only when an info hash is present and the URL does not start with
        // "http", which also covers "https". With a missing URL argument, `streamUrl` is "", so
        // the info hash alone decides.
        isTorrentPlayback = playerArgs.infoHash != null && !this.streamUrl.startsWith("http")
        torrentInfoHash = playerArgs.infoHash
        torrentFileIndex = playerArgs.fileIdx
        val sources = playerArgs.sourcesJson
        torrentSources = if (sources != null) {
            // Malformed JSON gives null, blank entries are dropped, and an all-blank or empty
            // array also gives null. Null therefore means "no usable sources" in every case.
            runCatching {
                val array = JsonArrayReader(sources)
                (0 until array.length()).mapNotNull { index ->
                    array.getString(index).takeIf { it.isNotEmpty() }
                }
            }.getOrNull()?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        // -1 can never equal a real percentage, so even a first report of 0 differs from it.
        lastReportedPercent = -1

        scope.launch { observeStreamBadgeSettings() }
        // The cloud branch derives the episode from the session queue and skips loading metadata
        // and skip intervals.
        if (this.contentType.equals("cloud", ignoreCase = true)) {
            val session = cloudSession
            if (session != null) {
                cloudQueueItems = session.queueItems()
                val item = session.currentItem()
                if (item != null) {
                    currentVideoId = session.videoIdFor(item)
                    // Cloud queues are presented as a single season. The 0-based queue index
                    // becomes a 1-based episode number, so index 0 is episode 1 and index 4 is
                    // episode 5.
                    currentSeason = 1
                    currentEpisode = session.currentIndex() + 1
                    currentEpisodeTitle = item.title
                    _uiState.update {
                        it.copy(
                            currentSeason = currentSeason,
                            currentEpisode = currentEpisode,
                            currentVideoId = currentVideoId,
                            currentEpisodeTitle = currentEpisodeTitle
                        )
                    }
                    updateEpisodeNavigation(false)
                }
            }
        } else {
            val id = this.contentId
            val type = this.contentType
            // Metadata and skip intervals are loaded only when both the ID and the type are
            // non-blank. Only the metadata job is kept, so it can be referenced later.
            if (!id.isNullOrBlank() && !type.isNullOrBlank()) {
                metaLoadJob = scope.launch { loadMeta(type, id) }
                scope.launch { loadSkipIntervals(id, type) }
            }
        }
        scope.launch { observeLayoutPreferences() }
        // Launched after the defaults above: a store already read answers at once, and the defaults
        // would overwrite what it gave.
        scope.launch { observePlayerSettings() }
        scope.launch { observeEndOfPlaybackSettings() }
        scope.launch { observeTorrentSettings() }
        val seriesId = this.contentId
        if (seriesId != null) {
            val seriesType = this.contentType
            // Either "series" or "tv", in any letter case, counts as episodic content.
            if (seriesType != null && (seriesType.equals("series", true) || seriesType.equals("tv", true))) {
                scope.launch { loadSeriesEpisodes(seriesId, seriesType) }
            }
        }
        scope.launch { observeSubtitlePreferences() }
        scope.launch { observeTrackPreferences() }
        scope.launch { observeParentalGuide() }
        scope.launch { observeWatchParty() }
        scope.launch { observeServerPlayback() }
        scope.launch { reportServerPlayback() }
        scope.launch { observeTmdbSettings() }
        scope.launch { observeDeviceLocalPreferences() }
        scope.launch { observePlaybackIssueReports() }
    }

    val defaultTrackSelector: DefaultTrackSelector?
        get() = trackSelector

    val coroutineScope: CoroutineScope
        get() = scope

    // The setter returns the same state object when the value is unchanged, so no new state is
    // emitted.
    var pendingSeekMs: Long?
        get() = _uiState.value.pendingSeekPosition
        set(value) {
            _uiState.update {
                if (it.pendingSeekPosition != value) it.copy(pendingSeekPosition = value) else it
            }
        }

    // The type is lowercased with Locale.ROOT so the key does not change with the device language.
    // Example: "Series" and "tt1:2:3" give "series|tt1:2:3". The result is null if either part is
    // null or blank.
    fun currentVideoKey(): String? {
        val type = contentType?.lowercase(Locale.ROOT)
        val videoId = currentVideoId
        return if (!type.isNullOrBlank() && !videoId.isNullOrBlank()) "$type|$videoId" else null
    }

    fun release() {
        // Progress is flushed first, while player resources still exist. Resources are released
        // after the stats and cache bookkeeping, and the keep-alive is released last.
        flushPlaybackProgress()
        serverReportsEnded = true
        serverReport?.stopPosition = _playbackState.value.currentPosition
        stopServerReport()
        val stats = sessionStats
        // A session whose start time is still 0 never began playback, so no stats are saved for
        // it.
        if (stats.sessionStartMs > 0L) {
            // Both conditions are needed: a non-empty last error code is not enough unless at
            // least one error was counted. Otherwise the existing end time is kept unchanged,
            // which may be 0.
            val markEnded = stats.errorCount > 0 && stats.lastErrorCode in TRACKED_STATUS_CODES
            val updated = stats.copy(
                networkType = mediaSource.currentNetworkType(context),
                endedAtMs = if (markEnded) System.currentTimeMillis() else stats.endedAtMs
            )
            sessionStats = updated
            scope.launch { saveSessionStats(updated) }
        }
        Log.i(
            "PlayerMediaSource",
            "VOD_CACHE_END: enabled=${mediaSource.isCacheEnabled} active=${mediaSource.isCacheActive} " +
                "stats=${PlayerMediaSource.cacheStatsSummary()}"
        )
        // Another player instance may have installed its own listener since this one started. The
        // identity check clears the global listener only if it is still this instance's lambda.
        // That is why the listener is stored once in a property and not recreated.
        if (PlayerMediaSource.activeCacheListener === cacheEventListener) {
            PlayerMediaSource.activeCacheListener = null
        }
        val allocator = defaultLoadControl?.allocator
        if (allocator != null) {
            // Same ownership rule as the cache listener: the shared tracker slot is cleared only
            // while it still points at this player's allocator.
            if (BufferAllocatorTracker.activeAllocator === allocator) {
                BufferAllocatorTracker.activeAllocator = null
            }
        }
        // Any pending idle-cache cleanup is cancelled first, so only one cleanup job is queued at
        // a time. It runs on the shared release scope, not this instance's scope.
        PlayerMediaSource.idleReleaseJob?.cancel()
        PlayerMediaSource.idleReleaseJob = PlayerMediaSource.releaseScope.launch { PlayerMediaSource.releaseIdleCache() }
        releasePlayerResources()
        keepAlive.release()
    }

    // The mpv player instance whose events are current; observers of older instances compare
    // against it and drop their events.
    @Volatile
    var activeSessionId: Long = 0L

    // Asks for the track list to be read again; requests that arrive while one is pending merge.
    val trackListRefresh = TrackListRefresh()

    // mpv events (libmpv ids): a loaded file starts playback, a restart after a seek or a stall
    // ends buffering, the end of the file ends playback.
    suspend fun event(id: Int, data: MPVNode) {
        when (id) {
            MPV_EVENT_FILE_LOADED -> {
                playbackStarted = true
                _uiState.update { it.copy(isBuffering = true, playbackEnded = false) }
            }
            MPV_EVENT_PLAYBACK_RESTART -> _uiState.update { it.copy(isBuffering = false) }
            MPV_EVENT_END_FILE -> _uiState.update { it.copy(isPlaying = false, isBuffering = false, playbackEnded = true) }
        }
    }

    // mpv log lines go to the Android log at the matching priority (libmpv levels: 10 fatal,
    // 20 error, 30 warn, 40 info, 50 verbose and above debug).
    suspend fun logMessage(prefix: String, level: Int, text: String) {
        val priority = when {
            level <= 20 -> Log.ERROR
            level <= 30 -> Log.WARN
            level <= 40 -> Log.INFO
            else -> Log.DEBUG
        }
        Log.println(priority, "mpv/$prefix", text.trimEnd())
    }

    // The media source reported new load statistics.
    fun onMediaSourceStats() {
        lastBufferUpdateMs.set(System.currentTimeMillis())
    }

    // The media cache served or stored data for this player, so it counts as in use.
    fun onCacheEvent() {
        mediaSource.isCacheActive = true
    }

    // Tears down the active player (see releasePlayer).
    fun releasePlayerResources() = releasePlayer(this)

    // The stored aspect mode applies from the start; the device-local switches (letterbox,
    // tunneled surface fill, stats HUD) follow the stored preferences for as long as the player lives.
    suspend fun observeDeviceLocalPreferences() {
        // With none stored on this device, the picture fits as the playback settings' fill mode (skip_fill) says.
        val storedAspect = deviceLocalPlayerPreferences.aspectMode().first() ?: playerSettingsDataStore.playerSettingsFlow.first().scaleMode.name
        AspectMode.entries.firstOrNull { it.name == storedAspect }?.let { mode ->
            attachedHolder?.setAspectMode(mode)
            _uiState.update { it.copy(aspectMode = mode) }
        }
        combine(
            deviceLocalPlayerPreferences.transparentLetterboxFlow,
            deviceLocalPlayerPreferences.tunneledSurfaceFillFlow,
            deviceLocalPlayerPreferences.statsHudEnabledFlow,
        ) { letterbox, surfaceFill, statsHud -> Triple(letterbox, surfaceFill, statsHud) }
            .collect { (letterbox, surfaceFill, statsHud) ->
                _uiState.update {
                    it.copy(
                        transparentLetterbox = letterbox,
                        tunneledSurfaceFill = surfaceFill,
                        playerStatsHudEnabled = statsHud
                    )
                }
            }
    }

    // The active profile's player settings: the chosen engine, the smart-engine mode, the decoder and the
    // subtitle style that the subtitle settings pane stores.
    suspend fun observePlayerSettings() {
        playerSettingsDataStore.playerSettingsFlow.collect { settings ->
            playbackMode = settings.smartEngineMode
            // skip_action: auto-skip as a video effect (an engine that the overlay is not forced on)
            // shows no skip button; the segment is jumped past as it starts.
            skipAtOnce = settings.autoSkip && !settings.forcesOverlay() && settings.effectMode == EffectMode.VIDEO_EFFECT
            decoderMode = settings.decoderMode
            autoSwitchOnError = settings.autoSwitchInternalPlayerOnError
            _uiState.update { it.copy(internalPlayerEngine = settings.playerEngine, subtitleStyle = settings.subtitleStyle, decoderMode = settings.decoderMode) }
            syncSubtitleStyle()
        }
    }

    suspend fun observeEndOfPlaybackSettings() {
        playerSettingsDataStore.getEndOfPlaybackSettings().collect { settings ->
            endOfPlayback = settings
            _uiState.update { it.copy(streamAutoPlayNextEpisodeEnabled = settings.autoPlayNextEpisode) }
        }
    }

    // A movie's post-play starts at its own share of the runtime (its credits), when post-play offers titles.
    private fun isMovieWithPostPlay(): Boolean = contentType.equals("movie", ignoreCase = true) && endOfPlayback.postPlayRecommendations

    // Whether the player shows stream badges (the badge settings' in-player switch).
    suspend fun observeStreamBadgeSettings() {
        val store = streamBadgeSettingsDataStore
        StreamBadgeSettingsDataStore.badgeContext(store).data.collect { prefs ->
            val shown = prefs[store.enabledKey] != false && prefs[store.otherFlagKey] != false
            _uiState.update { it.copy(showFileSizeBadges = shown) }
        }
    }

    // The episode after the current one in the loaded metadata becomes the next episode; [resolved]
    // marks its metadata as known.
    fun updateEpisodeNavigation(resolved: Boolean) {
        val episodes = metaVideos.filter { it.season != null && it.episode != null }
            .sortedWith(compareBy<Video>({ it.season }, { it.episode }))
        val index = episodes.indexOfFirst { it.season == currentSeason && it.episode == currentEpisode }
        nextEpisode = if (index >= 0) episodes.getOrNull(index + 1) else null
        nextEpisodeVideoId = nextEpisode?.id
        // The screen's next-episode prompt reads it from the state.
        _uiState.update { state -> state.copy(nextEpisode = nextEpisode?.let { NextEpisode(it.id, it.title, it.season ?: 0, it.episode ?: 0) }) }
        if (resolved) _uiState.update { it.copy(isNextEpisodeMetadataResolved = true) }
    }

    // The title's metadata: episodes, genres and origin for engine choice, and the artwork the
    // screen lacks.
    suspend fun loadMeta(type: String, id: String) {
        when (val result = metaRepository.getMetaDetails(type, id)) {
            is NetworkResult.Success -> {
                val meta = result.data
                metaVideos = meta.videos
                genres = meta.genres
                originCountry = meta.country
                hasLoadedMetadata = true
                _uiState.update {
                    it.copy(
                        description = it.description ?: meta.description,
                        backdrop = it.backdrop ?: meta.background,
                        logo = it.logo ?: meta.logo
                    )
                }
                updateEpisodeNavigation(true)
            }
            is NetworkResult.Error -> Log.w("PlayerViewModel", "Metadata of $type/$id failed: ${result.message}")
            NetworkResult.Loading -> Unit
        }
    }

    // A new title starts with no skip intervals shown or dismissed, then takes the ones that
    // SkipIntroRepository finds for its episode.
    suspend fun loadSkipIntervals(id: String, type: String) {
        skipIntervals = emptyList()
        shownSkipSegmentIds.clear()
        _uiState.update { it.copy(activeSkipInterval = null, skipIntervalDismissed = false) }
        skipIntervals = skipIntroRepository.getSkipIntervals(id, currentVideoId, currentEpisode, contentName?.takeIf { it.isNotBlank() } ?: title, currentSeason)
        Log.d("PlayerViewModel", "Skip intervals for $type/$id: ${skipIntervals.size}")
    }

    // The interval under the playhead is the active one (the skip button's); a new one starts
    // undismissed, or is skipped at once.
    fun updateActiveSkipInterval(position: Long) {
        val interval = skipIntervals.firstOrNull { position >= it.startMs && position < it.endMs }
        if (interval != _uiState.value.activeSkipInterval) {
            _uiState.update { it.copy(activeSkipInterval = interval, skipIntervalDismissed = false) }
            if (interval != null && skipAtOnce) skipInterval()
        }
    }

    // Whether unwatched episodes are blurred in the episode panel.
    suspend fun observeLayoutPreferences() {
        layoutPreferenceDataStore.blurUnwatchedEpisodes.collect { blur ->
            _uiState.update { it.copy(blurUnwatchedEpisodes = blur) }
        }
    }

    // A torrent stream shows the torrent status line of the running session.
    suspend fun observeTorrentSettings() {
        torrentService.state.collect { status ->
            _uiState.update { it.copy(isTorrentStream = isTorrentPlayback, torrentBufferingMessage = status) }
        }
    }

    // The series' episodes for the episode panel, grouped by season.
    suspend fun loadSeriesEpisodes(id: String, type: String) {
        _uiState.update { it.copy(isLoadingEpisodes = true, episodesError = null) }
        when (val result = metaRepository.getMetaDetails(type, id)) {
            is NetworkResult.Success -> {
                val videos = result.data.videos.filter { it.season != null && it.episode != null }
                seasonVideos = videos.filter { it.season == currentSeason }
                val seasons = videos.mapNotNull { it.season }.distinct().sorted()
                _uiState.update {
                    it.copy(
                        isLoadingEpisodes = false,
                        episodesAll = videos,
                        episodesAvailableSeasons = seasons,
                        episodesSelectedSeason = currentSeason ?: seasons.firstOrNull(),
                        episodes = videos.filter { v -> v.season == (currentSeason ?: seasons.firstOrNull()) }
                    )
                }
            }
            is NetworkResult.Error -> _uiState.update { it.copy(isLoadingEpisodes = false, episodesError = result.message) }
            NetworkResult.Loading -> Unit
        }
    }

    // The profile's track preferences (store "track_preferences").
    private val trackPreferences
        get() = trackPreferenceDataStore.appPreferences.forProfile(trackPreferenceDataStore.profileManager.activeProfileId.value, "track_preferences").data

    // Whether subtitles are picked automatically, and in which language.
    suspend fun observeSubtitlePreferences() {
        trackPreferences.collect { prefs ->
            autoSelectSubtitles = prefs[androidx.datastore.preferences.core.booleanPreferencesKey("auto_select_subtitles")] ?: true
            preferredSubtitleLanguage = prefs[androidx.datastore.preferences.core.stringPreferencesKey("preferred_subtitle_language")]
        }
    }

    // The preferred audio language and track name.
    suspend fun observeTrackPreferences() {
        trackPreferences.collect { prefs ->
            preferredAudioLanguage = prefs[androidx.datastore.preferences.core.stringPreferencesKey("preferred_audio_language")]
            preferredAudioName = prefs[androidx.datastore.preferences.core.stringPreferencesKey("preferred_audio_name")]
        }
    }

    // The parental guide is shown once per title, when warnings are known for it.
    suspend fun observeParentalGuide() {
        _uiState.collect { state ->
            if (state.parentalWarnings.isNotEmpty() && !state.parentalGuideHasShown && state.isPlaying) {
                parentalGuideShownAtMs = System.currentTimeMillis()
                _uiState.update { it.copy(showParentalGuide = true, parentalGuideHasShown = true) }
            }
        }
    }

    // The watch party this player follows: in a party, playback is synced.
    suspend fun observeWatchParty() {
        party.sessionStateFlow.collect { session ->
            isPartySynced = session.party != null
            if (session.party == null) _uiState.update { it.copy(showPartyPanel = false, partyBehind = false, partyBehindMs = null) }
            // In a party this player follows the shared playback and tells the party what it plays;
            // the sync ends by itself with the party.
            else if (partySyncJob?.isActive != true) partySyncJob = scope.launch { syncPlayback(this@PlayerViewModel) }
        }
    }

    // Whether the stream comes from a connected media server.
    suspend fun observeServerPlayback() {
        serverStreams.repository.state.collect { servers ->
            val fromServer = currentVideoId?.let { StreamResolver.isSrv1VideoId(it) } == true && servers.connectedConnections().isNotEmpty()
            _uiState.update { it.copy(isServerStream = fromServer) }
        }
    }

    // The report of the server item that plays, and its video id and whether it was last reported playing.
    var serverReport: ServerPlaybackSession? = null
    var serverReportVideoId: String? = null
    var serverReportPlaying = false
    // Set on release: no report starts after it.
    var serverReportsEnded = false

    // A server item's playback is reported to its media server: the start once it plays, each
    // pause and resume, and the position every SERVER_PROGRESS_INTERVAL_MS while it plays; another
    // video ends the report, and so does release().
    suspend fun reportServerPlayback() {
        _playbackState.collect { state ->
            val position = state.currentPosition
            serverReport?.let { report ->
                if (serverReportVideoId != currentVideoId) {
                    stopServerReport()
                } else {
                    report.stopPosition = position
                    if (state.isPlaying != serverReportPlaying) {
                        serverReportPlaying = state.isPlaying
                        report.sendEvent(if (state.isPlaying) ReportType.RESUME else ReportType.PAUSE, position, !state.isPlaying)
                    } else if (state.isPlaying && System.currentTimeMillis() - report.lastUpdateTime >= SERVER_PROGRESS_INTERVAL_MS) {
                        report.sendEvent(ReportType.PROGRESS, position, false)
                    }
                    return@collect
                }
            }
            val videoId = currentVideoId ?: return@collect
            if (serverReportsEnded || !state.isPlaying || !StreamResolver.isSrv1VideoId(videoId)) return@collect
            val report = serverStreams.repository.startPlayback(videoId, contentType.orEmpty()) ?: return@collect
            serverReport = report
            serverReportVideoId = videoId
            serverReportPlaying = true
            report.stopPosition = position
            report.sendEvent(ReportType.START, position, false)
        }
    }

    // The server is told that the item stopped, at the last position.
    fun stopServerReport() {
        val report = serverReport ?: return
        serverReport = null
        serverReportVideoId = null
        report.stop()
    }

    suspend fun observeTmdbSettings() {
        tmdbSettingsDataStore.appPreferences.forProfile(tmdbSettingsDataStore.profileManager.activeProfileId.value, "tmdb_settings").data
            .collect { prefs -> tmdbLanguage = prefs[tmdbSettingsDataStore.languageKey] }
    }

    // Whether the loading screen offers to report a playback issue (player setting).
    suspend fun observePlaybackIssueReports() {
        PlayerSettingsDataStore.dataStoreOf(playerSettingsDataStore).data.collect { prefs ->
            val enabled = prefs[androidx.datastore.preferences.core.booleanPreferencesKey("playback_issue_reports_enabled")] ?: true
            _uiState.update { it.copy(playbackIssueReportsEnabled = enabled) }
        }
    }

    // The last position is saved before the player goes: it is the resume point of the title. The
    // save runs on the shared release scope, which outlives this player's scope.
    fun flushPlaybackProgress() {
        val position = _playbackState.value.currentPosition
        val duration = _playbackState.value.duration
        val id = contentId
        val type = contentType
        if (position <= 0L || duration <= 0L || id.isNullOrBlank() || type.isNullOrBlank()) return
        if (watchProgressRepository !is WatchProgressStore) return
        lastProgressSaveMs = System.currentTimeMillis()
        val progress = WatchProgress(
            contentId = id,
            contentType = type,
            name = contentName ?: title,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            videoId = currentVideoId ?: id,
            season = currentSeason,
            episode = currentEpisode,
            episodeTitle = currentEpisodeTitle,
            position = position,
            duration = duration,
            lastWatched = lastProgressSaveMs,
        )
        Log.i("PlayerViewModel", "PROGRESS_FLUSH: video=${currentVideoKey()} position=$position duration=$duration")
        PlayerMediaSource.releaseScope.launch {
            runCatching { ProgressSyncCoroutine(this@PlayerViewModel, progress, true).run() }
                .onFailure { Log.w("PlayerViewModel", "Watch progress could not be saved", it) }
        }
    }

    // The session's stats are kept, as JSON, beside the startup diagnostics in the player settings.
    suspend fun saveSessionStats(stats: PlaybackSessionStats) {
        val json = org.json.JSONObject()
            .put("sessionStartMs", stats.sessionStartMs)
            .put("endedAtMs", stats.endedAtMs)
            .put("errorCount", stats.errorCount)
            .put("lastErrorCode", stats.lastErrorCode)
            .put("networkType", stats.networkType)
        PlayerSettingsDataStore.dataStoreOf(playerSettingsDataStore).edit { prefs ->
            prefs[androidx.datastore.preferences.core.stringPreferencesKey("last_session_stats")] = json.toString()
        }
    }

    // ---- The mpv path: the holder view the mpv engine plays into ----

    val mpvHolder: ProgressHolder? get() = attachedHolder

    // Transport commands are dropped while the player is being released.
    val isLocked: Boolean get() = isReleasing.get()

    // The screen that hosts the player's media session, while it is alive.
    val sessionHost: Any? get() = activityRef?.get()

    // The device's own player preferences (aspect mode, letterbox, stats).
    val preferences: PlayerPreferences get() = deviceLocalPlayerPreferences

    // The mpv session whose events are current (see activeSessionId).
    val playbackSessionId: Long get() = activeSessionId

    // The subtitle and stream load jobs under the names the facade uses.
    var subtitleJob: Job?
        get() = subtitleLoadJob
        set(value) { subtitleLoadJob = value }
    var loadJob: Job?
        get() = streamLoadJob
        set(value) { streamLoadJob = value }

    // The screen's view of the player state.
    val overlayState: StateFlow<PlayerUiState> get() = uiState

    // The player state with the given settings applied.
    fun uiStateFor(settings: PlaybackSettings): PlayerUiState =
        _uiState.value.copy(internalPlayerEngine = settings.playerEngine, subtitleStyle = settings.subtitleStyle)

    // A holder is used only when the mpv engine plays.
    fun canAttachHolder(): Boolean = activeEngine == PlayerEngine.MVP_PLAYER

    // A stream was handed to the player and not yet torn down.
    val isStreamPrepared: Boolean get() = playbackStarted

    val resizeMode: Int get() = _uiState.value.resizeMode
    var streamHeaders: Map<String, String>
        get() = currentHeaders
        set(value) { currentHeaders = value }
    val currentAudioRoute: AudioOutputRoute? get() = audioOutputRoute

    // The audio and subtitle track ids picked for this stream ("aid", "sid" in mpv's terms).
    val trackOverrides: Map<String, Int>
        get() = buildMap {
            pendingSelectAudioTrackIndex?.let { put("aid", it) }
            pendingSelectSubtitleTrackIndex?.let { put("sid", it) }
        }

    // The mpv options for the holder: hardware decoding follows the decoder mode.
    fun buildRenderOptions(): Map<String, String> = mapOf(
        "hwdec" to when (decoderMode) {
            DecoderMode.DISABLED -> "no"
            DecoderMode.HARDWARE_COPY, DecoderMode.LEGACY_DIRECT_COPY -> "mediacodec-copy"
            DecoderMode.HARDWARE_DIRECT -> "mediacodec"
            DecoderMode.AUTO_SAFE -> "auto-safe"
        },
        "vo" to "gpu",
        "keep-open" to "yes"
    )

    // The holder becomes the player's video surface; a new player session starts with it.
    fun bindHolder(holder: ProgressHolder) {
        attachedHolder = holder
        videoSurface = holder
        activeSessionId += 1
    }

    // The preferred languages go to the holder, which picks its tracks by them.
    fun applyTrackPreferences(holder: ProgressHolder) {
        holder.setPreferredLanguages(preSelectedAudioLanguage ?: preferredAudioLanguage, preSelectedSubtitleLanguage ?: preferredSubtitleLanguage)
    }

    // The subtitle delay the holder and ExoPlayer's text renderers play with: the user's delay plus the stored per-track delay.
    fun resolveSubtitleDelayMs(delayMs: Int): Long = delayMs.toLong() + (subtitleDelayState?.delayMs ?: 0)

    // The holder reports its engine events to this player's current session.
    fun attachHolderListeners(holder: ProgressHolder) {
        holder.clearObservers()
        holder.addObserver(PlayerObserver(this, activeSessionId))
    }

    // The playback position is read from the holder (or the ExoPlayer) once per poll interval.
    fun restartProgressUpdates() {
        progressJob?.cancel()
        progressJob = scope.launch {
            while (true) {
                val holder = attachedHolder
                val player = exoPlayer
                if (holder != null) {
                    updatePlaybackState(position = holder.positionMs(), duration = holder.durationMs(), isPlaying = holder.isPlaying())
                } else if (player != null && !isReleased) {
                    updatePlaybackState(position = player.currentPosition, duration = player.duration, bufferedPosition = player.bufferedPosition, isPlaying = player.isPlaying)
                } else {
                    break
                }
                kotlinx.coroutines.delay(positionPollIntervalMs)
            }
        }
    }

    // The holder's audio and subtitle choices are pushed again after a rebind.
    fun syncAudioTracks() {
        attachedHolder?.let { applyTrackPreferences(it) }
        audioTrackCount = availableAudioTracks.size
    }

    fun syncSubtitleTracks() {
        subtitleTrackCount = availableSubtitles.size
        _uiState.update { it.copy(subtitleTracksCount = subtitleTrackCount, availableSubtitles = availableSubtitles) }
    }

    fun syncSubtitleStyle() {
        val holder = attachedHolder ?: return
        val state = _uiState.value
        holder.applyStyleSettings(state.effectiveSubtitleStyle)
        holder.setSubtitleLayout(state.subtitleStyle.sizePercent, state.subtitleStyle.verticalOffset)
    }

    // The holder's pause state shows in the player state.
    fun syncHolderState() {
        val holder = attachedHolder ?: return
        updatePlaybackState(isPlaying = holder.isPlaying())
    }

    // A pending seek or resume point is applied to the holder once.
    fun syncPlaybackPosition() {
        val holder = attachedHolder ?: return
        val target = pendingSeekMs ?: pendingResumePositionMs ?: return
        holder.seekTo(target)
        pendingSeekMs = null
        pendingResumePositionMs = null
        startupSeekApplied = true
        updatePlaybackState(position = target)
    }

    fun syncTrackSelection() {
        attachedHolder?.setTrackOverrides(trackOverrides)
    }

    // A failed mpv start falls back once to ExoPlayer on the same stream; false when it already did,
    // when ExoPlayer was playing, or when the playback settings turned the switch off.
    fun tryPlaybackFallback(errorText: String, fromHolder: Boolean): Boolean {
        if (activeEngine != PlayerEngine.MVP_PLAYER || decoderFallbackApplied || !autoSwitchOnError) return false
        decoderFallbackApplied = true
        lastErrorMessage = errorText
        Log.w("PlayerViewModel", "PLAYBACK_FALLBACK: mpv failed (holder=$fromHolder), retrying with ExoPlayer")
        engineOverride = PlayerEngine.EXOPLAYER
        activeEngine = PlayerEngine.EXOPLAYER
        stopHolderPlayback()
        reloadStream(this, false)
        return true
    }

    fun stopHolderPlayback() {
        progressJob?.cancel()
        progressJob = null
        attachedHolder?.stop()
        updatePlaybackState(isPlaying = false)
    }

    // A native (mpv) video error of an earlier player no longer shows.
    fun executeNativeVideoError() {
        lastPlaybackErrorCode = null
        lastErrorMessage = null
        _uiState.update { it.copy(error = null, showSwitchToMpvErrorAction = false) }
    }

    // Screen events: coming back to the screen resumes position updates; closing the subtitle settings hides their panels.
    fun executeDispatchEvent(event: PlayerEvent, fromUser: Boolean) {
        if (fromUser) lastUserInteractionMs = System.currentTimeMillis()
        when (event) {
            PlayerEvent.ScreenResumed -> if (attachedHolder != null && isStreamPrepared) restartProgressUpdates()
            PlayerEvent.CloseSettings -> _uiState.update { it.copy(showSubtitleOverlay = false, showSubtitleStylePanel = false, showSubtitleTimingDialog = false) }
        }
    }

    fun executeReleaseOrchestrator() = release()


    inner class SessionController {
        fun release() = MediaSessionHelper.releaseSession(this@PlayerViewModel)
    }


    // The form a subtitle is listed under: its addon and logo do not tell two entries apart.
    fun toSelectable(subtitle: Subtitle): Subtitle = subtitle.copy(addonName = "", addonLogo = null)

    // The listed form that keeps the subtitle's own id and addon.
    fun toSelectableWithIdentity(subtitle: Subtitle): Subtitle = subtitle.copy(addonLogo = null)

    // Where the current subtitle comes from.
    val subtitleHolder: SubtitleHolder
        get() {
            val subtitle = selectedSubtitle
            val url = subtitle?.url
            return SubtitleHolder(
                addonActive = subtitle != null && subtitle.addonName.isNotBlank(),
                builtInActive = subtitle == null && _uiState.value.selectedSubtitleTrackIndex >= 0,
                addonName = subtitle?.addonName,
                localOnly = url != null && (url.startsWith("file:") || url.startsWith("content:"))
            )
        }

    // Drops the loaded sidecar subtitle; with [fallbackToOff] no built-in track takes its place.
    fun clearLoadedSubtitle(fallbackToOff: Boolean) {
        subtitleLoadJob?.cancel()
        subtitleLoadJob = null
        selectedSubtitle = null
        activeSubtitleId = null
        lastSubtitleUrl = null
        currentCues = emptyList()
        _uiState.update {
            it.copy(
                selectedAddonSubtitle = null,
                selectedSubtitleTrack = null,
                selectedSubtitleLabel = null,
                selectedSubtitleTrackIndex = if (fallbackToOff) -1 else it.selectedSubtitleTrackIndex
            )
        }
    }

    // A loading phase begins: it is logged, kept in the stage history and shown with its message.
    fun componentPhases(phase: String, message: String?, component: String?) {
        val now = android.os.SystemClock.elapsedRealtime()
        loadingPhase = phase
        phaseStartElapsed = now
        phaseMessage = message
        stageHistory.add(if (component != null) "$phase/$component" else phase)
        stageLastHeartbeatMillis[phase] = now
        phaseLog = stageHistory.joinToString(" > ")
        Log.i("PlayerViewModel", "LOAD_PHASE: phase=$phase component=$component")
        _uiState.update { it.copy(loadingMessage = message ?: it.loadingMessage) }
    }

    // ---- What the player screen asks of its view model ----

    val player: ExoPlayer? get() = exoPlayer

    // The screen's mpv view becomes the player's holder while it is shown.
    fun attachMvpView(view: ProgressHolder) {
        if (attachedHolder === view) return
        bindHolder(view)
        attachHolderListeners(view)
        if (canAttachHolder() && isStreamPrepared) restartProgressUpdates()
    }

    fun detachMvpView(view: ProgressHolder) {
        if (attachedHolder !== view) return
        progressJob?.cancel()
        progressJob = null
        view.clearObservers()
        attachedHolder = null
    }

    // The progress the seek bar, clock and time label draw.
    val playbackController: PlayerProgressController by lazy { PlayerProgressController(playbackState, uiState, scope) }

    // The next episode is known but its metadata is still loading.
    val isNextEpisodeLoading: Flow<Boolean>
        get() = _uiState.map { it.nextEpisode != null && !it.isNextEpisodeMetadataResolved }.distinctUntilChanged()

    fun showControls() {
        lastUserInteractionMs = System.currentTimeMillis()
        _uiState.update { it.copy(showControls = true) }
    }

    fun hideControls() {
        _uiState.update { it.copy(showControls = false) }
    }

    fun hidePauseOverlay() {
        _uiState.update { it.copy(showPauseOverlay = false) }
    }

    // A seek is first previewed (each step moves SEEK_STEP_MS from the previewed or current
    // position, within the duration), then applied by commitSeek or dropped by cancelSeek.
    fun seekStep(direction: Int) {
        val progress = _playbackState.value
        val from = _uiState.value.pendingPreviewSeekPosition ?: progress.currentPosition
        val upper = if (progress.duration > 0L) progress.duration else Long.MAX_VALUE
        val target = (from + direction * SEEK_STEP_MS).coerceIn(0L, upper)
        _uiState.update { it.copy(pendingPreviewSeekPosition = target, showSeekOverlay = true) }
    }

    fun commitSeek() {
        val target = _uiState.value.pendingPreviewSeekPosition
        _uiState.update { it.copy(pendingPreviewSeekPosition = null, showSeekOverlay = false) }
        if (target != null) PlaybackHelper.dispatch(this, SeekCommand(target), true)
    }

    fun cancelSeek() {
        _uiState.update { it.copy(pendingPreviewSeekPosition = null, showSeekOverlay = false) }
    }

    // The same stream loads again, with the error cleared.
    fun retryPlayback() {
        _uiState.update { it.copy(error = null, showSwitchToMpvErrorAction = false) }
        retryAttempt += 1
        reloadStream(this, false)
    }

    // The active skip interval (intro, recap, credits) is jumped over: playback goes to its end.
    fun skipInterval() {
        val interval = _uiState.value.activeSkipInterval ?: return
        PlaybackHelper.dispatch(this, SeekCommand(interval.endMs), true)
        _uiState.update { it.copy(activeSkipInterval = null) }
    }

    fun dismissSkipInterval() {
        _uiState.update { it.copy(skipIntervalDismissed = true) }
    }

    // The skip button's countdown ran out: the interval it counted for is skipped, unless it was
    // dismissed or another one is active by now.
    fun onSkipCountdownFinished(interval: SkipInterval?) {
        val state = _uiState.value
        if (interval != null && interval == state.activeSkipInterval && !state.skipIntervalDismissed) skipInterval()
    }

    fun onFrameRateSwitchDone() {
        isFrameRateSwitching = false
        _uiState.update { it.copy(showDisplayModeInfo = false) }
    }

    fun dismissNextEpisodePrompt() {
        isNextEpisodeDismissed = true
        _uiState.update { it.copy(postPlayDismissedForCurrentEpisode = true) }
    }

    // The screen's activity, for display-mode switches and the media session, while it lives. Its
    // first arrival starts the stream, once: a torrent (an info hash and no http URL) through the
    // torrent engine, any other stream directly, resumed at the saved position of its video unless
    // the route starts from the beginning.
    fun onActivityAvailable(activity: android.app.Activity?) {
        activityRef = activity?.let { WeakReference<Any>(it) }
        if (startRequested) return
        startRequested = true
        Log.d("PlayerStartup", "startInitialPlayback: infoHash=${playerArgs.infoHash} host=${currentStreamUrl.extractHost()} urlHash=${currentStreamUrl.hashCode().toUInt().toString(16)}")
        if (isTorrentPlayback) {
            torrentPrepareJob = scope.launch { CoroutineTaskLambda2(29, streamUrl, this@PlayerViewModel).invoke(null) }
        } else if (playerArgs.startFromBeginning) {
            loadStream(this, currentStreamUrl, currentHeaders, engineOverride)
        } else {
            // Until loadStream sets its own load job, the lookup is the job a reset cancels.
            val lookup = scope.launch {
                val videoId = currentVideoId ?: contentId
                val saved = (watchProgressRepository as? WatchProgressStore)?.observeProgress(profileIndex)?.first()
                    ?.firstOrNull { it.videoId == videoId && it.isInProgress() }
                pendingResumePositionMs = saved?.position
                loadStream(this@PlayerViewModel, currentStreamUrl, currentHeaders, engineOverride)
            }
            if (streamLoadJob == null) streamLoadJob = lookup
        }
    }

    fun onActivityReleased() {
        activityRef = null
    }

    // ---- The controls bar and its panels ----

    // A pause from the remote or the controls brings up the pause overlay (while it is enabled);
    // playing on takes it down.
    fun togglePlayPause() {
        PlaybackHelper.dispatch(this, PlayWhenReadyCommand, true)
        _uiState.update { it.copy(showPauseOverlay = it.pauseOverlayEnabled && !_playbackState.value.isPlaying && !it.playbackEnded) }
    }

    fun seekTo(positionMs: Long) = PlaybackHelper.dispatch(this, SeekCommand(positionMs.coerceAtLeast(0L)), true)

    fun rewind() = seekTo(_playbackState.value.currentPosition - SEEK_STEP_MS)

    fun fastForward() {
        val progress = _playbackState.value
        val target = progress.currentPosition + SEEK_STEP_MS
        seekTo(if (progress.duration > 0L) target.coerceAtMost(progress.duration) else target)
    }

    // A panel opens over the video and the controls bar hides.
    private fun openPanel(open: (PlayerUiState) -> PlayerUiState) {
        lastUserInteractionMs = System.currentTimeMillis()
        _uiState.update { open(it).copy(showControls = false) }
    }

    fun showEpisodesPanel() = openPanel { it.copy(showEpisodesPanel = true) }
    fun showSubtitlePanel() = openPanel { it.copy(showSubtitleOverlay = true) }
    fun hideSubtitlePanel() = _uiState.update { it.copy(showSubtitleOverlay = false) }
    fun showAudioPanel() = openPanel { it.copy(showAudioOverlay = true) }
    fun hideAudioPanel() = _uiState.update { it.copy(showAudioOverlay = false) }
    fun showSourcesPanel() {
        openPanel { it.copy(showSourcesPanel = true) }
        // The panel lists the title's streams from every source: loaded when it first opens.
        val state = _uiState.value
        if (state.sourceAllStreams.isNotEmpty() || state.isLoadingSourceStreams) return
        val type = contentType ?: return
        val videoId = currentVideoId ?: return
        scope.launch {
            _uiState.update { it.copy(isLoadingSourceStreams = true, sourceStreamsError = null) }
            streamRepository.getStreams(type, videoId, currentSeason, currentEpisode).collect { result ->
                if (result is NetworkResult.Success) _uiState.update { it.copy(sourceAllStreams = result.data.flatMap { group -> group.streams }) }
            }
            _uiState.update { it.copy(isLoadingSourceStreams = false) }
        }
    }
    fun showSpeedDialog() = openPanel { it.copy(showSpeedDialog = true) }
    fun hideSpeedDialog() = _uiState.update { it.copy(showSpeedDialog = false) }
    fun showChaptersPanel() = openPanel { it.copy(showChaptersPanel = true) }
    fun showSubtitleDelay() = openPanel { it.copy(showSubtitleDelayOverlay = true) }

    // The next aspect mode, in the order AspectMode lists them, goes to the screen and the mpv view,
    // and is stored for the next playback on this device.
    fun cycleAspectMode() {
        val modes = AspectMode.entries
        val next = modes[(modes.indexOf(_uiState.value.aspectMode) + 1) % modes.size]
        attachedHolder?.setAspectMode(next)
        _uiState.update { it.copy(aspectMode = next) }
        scope.launch { CoroutineTaskLambda2(28, next, this@PlayerViewModel).invoke(null) }
    }

    fun setPlaybackSpeed(speed: Float) {
        currentPlaybackSpeed = speed
        exoPlayer?.setPlaybackSpeed(speed)
        attachedHolder?.setPlaybackSpeed(speed)
        _uiState.update { it.copy(playbackSpeed = speed, showSpeedDialog = false) }
        setPlaybackState(this, speed = speed)
    }

    // The subtitle delay moves by SUBTITLE_DELAY_STEP_MS within plus or minus 180 s.
    fun decreaseSubtitleDelay() = changeSubtitleDelay(-SUBTITLE_DELAY_STEP_MS)
    fun increaseSubtitleDelay() = changeSubtitleDelay(SUBTITLE_DELAY_STEP_MS)

    private fun changeSubtitleDelay(stepMs: Int) {
        val delay = (_uiState.value.subtitleDelayMs + stepMs).coerceIn(-180_000, 180_000)
        attachedHolder?.setSubtitleDelayMs(resolveSubtitleDelayMs(delay))
        _uiState.update { it.copy(subtitleDelayMs = delay) }
    }

    // ---- Subtitle sync: the line heard now, picked from the subtitle's lines, sets the delay ----

    // Opens the sync panel, waiting for a capture; the chosen addon subtitle's lines are read from
    // its file once per subtitle.
    fun showSubtitleSync() {
        openPanel { it.copy(showSubtitleTimingDialog = true, subtitleAutoSyncCapturedVideoMs = null, subtitleAutoSyncError = null) }
        val subtitle = selectedSubtitle ?: return
        val key = subtitle.id + "|" + subtitle.url
        if (_uiState.value.subtitleAutoSyncLoadedTrackKey == key) return
        _uiState.update { it.copy(subtitleAutoSyncLoading = true, subtitleAutoSyncCues = emptyList()) }
        scope.launch {
            val cues = try {
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { readSubtitleCues(subtitle) }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "Subtitle sync: reading ${subtitle.url.extractHost()} failed: ${e.message}")
                emptyList()
            }
            _uiState.update { it.copy(subtitleAutoSyncCues = cues, subtitleAutoSyncLoading = false, subtitleAutoSyncLoadedTrackKey = key) }
        }
    }

    // The subtitle file's lines, parsed as the sidecar parser reads them.
    private suspend fun readSubtitleCues(subtitle: Subtitle): List<SubtitleCue2> {
        val url = subtitle.url
        val body = if (url.startsWith("file:") || url.startsWith("content:")) {
            appContext.contentResolver.openInputStream(android.net.Uri.parse(url))?.use { it.bufferedReader().readText() }
        } else {
            val request = okhttp3.Request.Builder().url(url).build()
            probeHttpClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } ?: return emptyList()
        val parsed = CoroutineTask(25, body, subtitle, null).invoke(null) as ParsedSubtitle
        return parsed.cues.map { timed ->
            SubtitleCue2(timed.startTimeUs / 1000, (timed.startTimeUs + timed.durationUs) / 1000, timed.cues.joinToString("\n") { it.text?.toString().orEmpty() })
        }
    }

    // "Sync now": the playback position when the line was heard.
    fun captureSubtitleSyncNow() {
        val position = exoPlayer?.currentPosition ?: _playbackState.value.currentPosition
        _uiState.update { it.copy(subtitleAutoSyncCapturedVideoMs = position) }
    }

    // The picked line should have started at the captured position: the difference becomes the
    // subtitle delay (within plus or minus 180 s), and the panel closes.
    fun onSubtitleSyncCueSelected(cue: Any?) {
        val line = cue as? SubtitleCue2 ?: return
        val captured = _uiState.value.subtitleAutoSyncCapturedVideoMs ?: return
        val delay = (captured - line.startTimeMs).coerceIn(-180_000L, 180_000L).toInt()
        attachedHolder?.setSubtitleDelayMs(resolveSubtitleDelayMs(delay))
        _uiState.update { it.copy(subtitleDelayMs = delay, showSubtitleTimingDialog = false, subtitleAutoSyncCapturedVideoMs = null) }
    }

    fun hideSubtitleSync() = _uiState.update { it.copy(showSubtitleTimingDialog = false, subtitleAutoSyncCapturedVideoMs = null) }

    // ---- Subtitle and audio choices of the panels ----

    fun disableSubtitles() = clearLoadedSubtitle(fallbackToOff = true)

    fun updateSubtitleStyle(style: SubtitleStyle) {
        attachedHolder?.applyStyleSettings(style)
        _uiState.update { it.copy(subtitleStyle = style) }
    }

    // An addon's subtitle joins the playing item as a sidecar track, at the current position.
    fun selectAddonSubtitle(subtitle: Subtitle) {
        userSelectedSubtitleTrack = true
        selectedSubtitle = subtitle
        activeSubtitleId = subtitle.id
        lastSubtitleUrl = subtitle.url
        exoPlayer?.let { player ->
            val item = player.currentMediaItem ?: return@let
            val mime = when (subtitle.url.substringBefore('?').substringAfterLast('.').lowercase(Locale.ROOT)) {
                "vtt" -> androidx.media3.common.MimeTypes.TEXT_VTT
                "ass", "ssa" -> androidx.media3.common.MimeTypes.TEXT_SSA
                else -> androidx.media3.common.MimeTypes.APPLICATION_SUBRIP
            }
            val sidecar = androidx.media3.common.MediaItem.SubtitleConfiguration.Builder(android.net.Uri.parse(subtitle.url))
                .setMimeType(mime)
                .setLanguage(subtitle.lang)
                .setSelectionFlags(androidx.media3.common.C.SELECTION_FLAG_DEFAULT)
                .build()
            val position = player.currentPosition
            player.setMediaSource(mediaSourceFor(item.buildUpon().setSubtitleConfigurations(listOf(sidecar)).build(), currentHeaders, streamExtractors(currentStreamUrl)), position)
            player.prepare()
        }
        _uiState.update {
            it.copy(selectedAddonSubtitle = subtitle, selectedSubtitleTrack = subtitle, selectedSubtitleLabel = subtitle.lang, showSubtitleOverlay = false)
        }
        autoSyncSubtitle(subtitle)
    }

    // Automatic subtitle sync: with the setting on, the chosen subtitle's lines are aligned with
    // the stream's own text cues (currentCues, else those the auto-sync extractors kept of its
    // embedded text track; on the video's clock) and the offset found becomes the subtitle delay.
    // An offset within the tolerance setting of the current delay keeps it.
    private fun autoSyncSubtitle(subtitle: Subtitle) {
        AutoSyncSettings.ensureLoaded(appContext)
        val streamCues = currentCues.ifEmpty { DebridSeekCache.textCues(currentStreamUrl) }
        if (!AutoSyncSettings.autoSyncEnabled.value || streamCues.isEmpty()) return
        val reference = Timeline(
            "stream",
            streamCues.sortedBy { it.startTimeUs }.map { timed ->
                SubtitleCue2(timed.startTimeUs / 1000, (timed.startTimeUs + timed.durationUs) / 1000, timed.cues.joinToString("\n") { it.text?.toString().orEmpty() })
            },
            sameClock = true,
        )
        scope.launch {
            val timing = try {
                val cues = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { readSubtitleCues(subtitle) }
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                    AlignmentTask(null, cues, AlignmentRequest(reference), null, emptyMap(), null, false).invoke()
                }.match?.timeline
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "Auto-sync: ${subtitle.url.extractHost()} failed: ${e.message}")
                null
            }
            // A scaled match needs the retimed file, which a single delay cannot give.
            if (timing == null || kotlin.math.abs(timing.scale - 1.0) > 0.0015 || selectedSubtitle != subtitle) return@launch
            val delay = Math.round(timing.delayMs).coerceIn(-180_000L, 180_000L).toInt()
            val tolerance = AutoSyncSettings.maxDeviationMs.value
            if (tolerance > 0 && kotlin.math.abs(delay - _uiState.value.subtitleDelayMs) <= tolerance) return@launch
            attachedHolder?.setSubtitleDelayMs(resolveSubtitleDelayMs(delay))
            _uiState.update { it.copy(subtitleDelayMs = delay) }
        }
    }

    // The audio delay (ms) of the current route goes to the mpv view and the screen, whose state ExoPlayer's renderers read.
    fun setAudioDelay(delayMs: Int) {
        attachedHolder?.setAudioDelayMs(delayMs)
        _uiState.update { it.copy(audioDelayMs = delayMs) }
    }

    // The audio boost in dB: the gain is 10^(dB/20), applied by the volume booster and the mpv view.
    fun setAudioBoost(db: Int) {
        val gain = Math.pow(10.0, db / 20.0).toFloat()
        volumeBooster.gain = gain
        attachedHolder?.setAudioGain(gain)
        _uiState.update { it.copy(audioAmplificationDb = db, audioGain = gain) }
    }

    fun stopPlayback() = release()

    // Leaving the player: playback is released, then the screen goes back with the title, video,
    // season and episode that were playing.
    fun exitPlayback(onBackPress: (String, String, String?, Int?, Int?) -> Unit) {
        release()
        onBackPress(contentId.orEmpty(), contentType.orEmpty(), currentVideoId, currentSeason, currentEpisode)
    }

    fun updatePlaybackState(
        position: Long = _playbackState.value.currentPosition,
        duration: Long = _playbackState.value.duration,
        bufferedPosition: Long = _playbackState.value.bufferedPosition,
        isPlaying: Boolean = _playbackState.value.isPlaying,
        totalBufferedDuration: Long = _playbackState.value.totalBufferedDuration
    ) {
        // The UI state is copied only when the playing flag actually changed, avoiding a new state
        // object on every position tick.
        if (_uiState.value.isPlaying != isPlaying) {
            _uiState.update { it.copy(isPlaying = isPlaying) }
        }
        // Negative values are clamped to 0. ExoPlayer reports unknown times, such as an unset
        // duration, as a negative constant. Any argument left out keeps its current value.
        _playbackState.update {
            it.copy(
                currentPosition = position.coerceAtLeast(0L),
                duration = duration.coerceAtLeast(0L),
                bufferedPosition = bufferedPosition.coerceAtLeast(0L),
                isPlaying = isPlaying,
                totalBufferedDuration = totalBufferedDuration.coerceAtLeast(0L)
            )
        }
        updateActiveSkipInterval(position.coerceAtLeast(0L))
    }


    // ---- What the player screen calls (PlayerUiKt.kt). ----

    // The post-play stage.
    val _postPlayState: MutableStateFlow<PostPlayState> = MutableStateFlow(PostPlayState())
    // The related titles that MetaLoader loads when playback ends, offered by post-play.
    val postPlayRecommendations: MutableStateFlow<List<com.sysalin.tv.domain.model.MetaPreview>> = MutableStateFlow(emptyList())
    val postPlayState: StateFlow<PostPlayState> by lazy {
        combine(_postPlayState, postPlayRecommendations) { state, related ->
            state.copy(recommendations = related.map { it.toPostPlayRecommendation() })
        }.stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, _postPlayState.value)
    }

    // True once playback passes the next-episode threshold: a share of the runtime, or minutes
    // before the end.
    val endingSoon: Flow<Boolean> get() = playbackState.map { isEndingSoon(it) }.distinctUntilChanged()

    fun isEndingSoon(progress: PlaybackProgressState): Boolean {
        if (progress.duration <= 0L) return false
        if (isMovieWithPostPlay()) return progress.currentPosition * 100f / progress.duration >= endOfPlayback.postPlayMovieThresholdPercent
        return when (nextEpisodeThresholdMode) {
            NextEpisodeThresholdMode.PERCENTAGE ->
                progress.currentPosition * 100f / progress.duration >= nextEpisodeThresholdPercent
            NextEpisodeThresholdMode.MINUTES ->
                progress.duration - progress.currentPosition <= (nextEpisodeThresholdMinutes * 60_000f).toLong()
        }
    }

    private fun showOnly(update: (PlayerUiState) -> PlayerUiState) {
        hideControlsJob?.cancel()
        _uiState.update {
            update(
                it.copy(
                    showControls = false, showEpisodesPanel = false, showSourcesPanel = false, showChaptersPanel = false,
                    showAudioOverlay = false, showSubtitleOverlay = false, showSpeedDialog = false,
                    showSubtitleDelayOverlay = false, isDisplaySettingsVisible = false, showMoreDialog = false
                )
            )
        }
    }

    fun hideEpisodesPanel() = _uiState.update { it.copy(showEpisodesPanel = false) }
    fun selectEpisodesSeason(season: Int) = _uiState.update {
        it.copy(episodesSelectedSeason = season, episodes = it.episodesAll.filter { v -> v.season == season })
    }
    fun hideSourcesPanel() = _uiState.update { it.copy(showSourcesPanel = false) }
    fun hideChaptersPanel() = _uiState.update { it.copy(showChaptersPanel = false) }
    fun showDisplaySettings() = showOnly { it.copy(isDisplaySettingsVisible = true) }
    fun hideDisplaySettings() = _uiState.update { it.copy(isDisplaySettingsVisible = false) }
    fun dismissNotification() = _uiState.update { it.copy(notifications = it.notifications.drop(1)) }
    fun confirmStillWatching() {
        lastUserInteractionMs = System.currentTimeMillis()
        episodesWithoutInteraction = 0
        _uiState.update { it.copy(pendingExitReason = null) }
    }

    fun seekToChapter(chapter: Chapter) {
        hideChaptersPanel()
        seekTo(chapter.start)
    }

    fun setNightMode(mode: NightMode) = _uiState.update { it.copy(nightMode = mode) }

    fun setCenterMixLevel(db: Int) = _uiState.update { it.copy(centerMixLevelDb = db) }

    fun setPersistAudioAmplification(enabled: Boolean) = _uiState.update { it.copy(persistAudioAmplification = enabled) }

    // The n-th track group of a type in the player's current tracks.
    private fun selectTrackGroup(type: Int, index: Int): Boolean {
        val player = exoPlayer ?: return false
        val group = player.currentTracks.groups.filter { it.type == type }.getOrNull(index) ?: return false
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(type, false)
            .setOverrideForType(androidx.media3.common.TrackSelectionOverride(group.mediaTrackGroup, 0))
            .build()
        return true
    }

    fun selectAudioTrack(index: Int) {
        userSelectedAudioTrack = true
        selectTrackGroup(androidx.media3.common.C.TRACK_TYPE_AUDIO, index)
        _uiState.update { it.copy(selectedAudioTrackIndex = index, showAudioOverlay = false) }
    }

    fun selectSubtitleTrack(index: Int) {
        userSelectedSubtitleTrack = true
        selectTrackGroup(androidx.media3.common.C.TRACK_TYPE_TEXT, index)
        _uiState.update { it.copy(selectedSubtitleTrackIndex = index, selectedAddonSubtitle = null, showSubtitleOverlay = false) }
    }

    fun playNextEpisode(episode: NextEpisode, onPlayNextEpisode: (String, String, Int?, Int?) -> Unit) {
        // "Are you still watching?": once the set number of episodes went on in a row with no key
        // pressed, the viewer is asked before the next one starts; a key pressed here starts the count again.
        if (lastUserInteractionMs > 0L) episodesWithoutInteraction = 0
        if (endOfPlayback.stillWatchingEnabled && episodesWithoutInteraction >= endOfPlayback.stillWatchingThreshold) {
            nextEpisodeCountdownJob?.cancel()
            _postPlayState.update { it.copy(countdownSeconds = null) }
            _uiState.update { it.copy(pendingExitReason = ExitReason.StillWatchingPrompt) }
            return
        }
        episodesWithoutInteraction++
        flushPlaybackProgress()
        executeReleaseOrchestrator()
        // The next episode's completion is saved again.
        isCompletionMarked = false
        onPlayNextEpisode(episode.id, contentType ?: "series", episode.season, episode.episode)
    }

    fun playPreviousEpisode(onPlayEpisode: (String, String, Int?, Int?) -> Unit) {
        val episodes = metaVideos.filter { it.season != null && it.episode != null }
            .sortedWith(compareBy<Video>({ it.season }, { it.episode }))
        val index = episodes.indexOfFirst { it.season == currentSeason && it.episode == currentEpisode }
        if (index > 0) playEpisode(episodes[index - 1], onPlayEpisode)
    }

    // An episode picked in the panel opens its sources, as the next episode does.
    fun playEpisode(video: Video, onPlayEpisode: (String, String, Int?, Int?) -> Unit) {
        hideEpisodesPanel()
        flushPlaybackProgress()
        executeReleaseOrchestrator()
        isCompletionMarked = false
        onPlayEpisode(video.id, contentType ?: "series", video.season, video.episode)
    }

    // A source picked in the panel loads in place.
    fun playSource(stream: StreamsClient) {
        hideSourcesPanel()
        val url = stream.url ?: return
        loadStream(this, url, currentHeaders, engineOverride)
    }

    // The episode panel (EpisodeStreamsPanel): an episode picked there lists its streams, by addon,
    // in the panel; one picked from them plays that episode in place.
    fun showEpisodeStreams(video: Video) {
        _uiState.update {
            it.copy(
                showEpisodeStreams = true, episodeStreamsForVideoId = video.id, episodeStreamsSeason = video.season,
                episodeStreamsEpisode = video.episode, episodeStreamsTitle = video.title, episodeSelectedAddonFilter = null
            )
        }
        reloadEpisodeStreams()
    }

    fun reloadEpisodeStreams() {
        val type = contentType ?: return
        val state = _uiState.value
        val videoId = state.episodeStreamsForVideoId ?: return
        episodeStreamsJob?.cancel()
        episodeStreamsJob = scope.launch {
            _uiState.update {
                it.copy(
                    isLoadingEpisodeStreams = true, episodeStreamsError = null, episodeAllStreams = emptyList(),
                    episodeFilteredStreams = emptyList(), episodeAvailableAddons = emptyList()
                )
            }
            streamRepository.getStreams(type, videoId, state.episodeStreamsSeason, state.episodeStreamsEpisode).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val streams = result.data.flatMap { group -> group.streams }
                        _uiState.update {
                            it.copy(
                                episodeAllStreams = streams,
                                episodeAvailableAddons = streams.map { stream -> stream.addonName }.filter { name -> name.isNotBlank() }.distinct(),
                                episodeFilteredStreams = filterEpisodeStreams(streams, it.episodeSelectedAddonFilter)
                            )
                        }
                    }
                    is NetworkResult.Error -> _uiState.update { it.copy(episodeStreamsError = result.message) }
                    NetworkResult.Loading -> Unit
                }
            }
            _uiState.update { it.copy(isLoadingEpisodeStreams = false) }
        }
    }

    // A filter is an addon's name or a source's name; null shows every stream.
    private fun filterEpisodeStreams(streams: List<StreamsClient>, filter: String?): List<StreamsClient> =
        if (filter == null) streams else streams.filter { it.addonName == filter || it.name == filter }

    fun selectEpisodeAddonFilter(filter: String?) = _uiState.update {
        it.copy(episodeSelectedAddonFilter = filter, episodeFilteredStreams = filterEpisodeStreams(it.episodeAllStreams, filter))
    }

    fun hideEpisodeStreams() = _uiState.update { it.copy(showEpisodeStreams = false) }

    fun closeEpisodesPanel() = _uiState.update { it.copy(showEpisodesPanel = false, showEpisodeStreams = false) }

    fun playEpisodeStream(stream: StreamsClient) {
        val url = stream.url ?: return
        val state = _uiState.value
        // What played so far is saved under the episode it belongs to.
        flushPlaybackProgress()
        isCompletionMarked = false
        currentVideoId = state.episodeStreamsForVideoId
        currentSeason = state.episodeStreamsSeason
        currentEpisode = state.episodeStreamsEpisode
        currentEpisodeTitle = state.episodeStreamsTitle
        _uiState.update {
            it.copy(
                showEpisodesPanel = false, showEpisodeStreams = false, playbackEnded = false, postPlayDismissedForCurrentEpisode = false,
                currentVideoId = currentVideoId, currentSeason = currentSeason, currentEpisode = currentEpisode,
                currentEpisodeTitle = currentEpisodeTitle, currentStreamName = stream.displayNameOrNull,
                currentStreamAddonName = stream.addonName, currentStreamDescription = stream.displayDescription,
                sourceAllStreams = emptyList(), sourceFilteredStreams = emptyList()
            )
        }
        updateEpisodeNavigation(false)
        loadStream(this, url, stream.behaviorHints?.proxyHeaders?.get("request").orEmpty(), engineOverride)
    }

    // Post-play: shown when the item ends with nothing else prompting.
    fun updatePostPlay(showNextEpisodePrompt: Boolean) {
        val ui = _uiState.value
        val creditsReached = isMovieWithPostPlay() && isEndingSoon(_playbackState.value)
        val ended = (ui.playbackEnded || creditsReached) && ui.error == null && !showNextEpisodePrompt && !ui.postPlayDismissedForCurrentEpisode
        _postPlayState.update {
            if (ended) it.copy(showActions = true, autoPlayTarget = ui.nextEpisode) else if (!ui.playbackEnded && !creditsReached) PostPlayState() else it
        }
        // With next-episode autoplay on, the next episode starts when the countdown reaches 0.
        val target = _postPlayState.value.autoPlayTarget
        if (ended && target != null && ui.streamAutoPlayNextEpisodeEnabled && nextEpisodeCountdownJob?.isActive != true &&
            _postPlayState.value.countdownSeconds == null
        ) {
            nextEpisodeCountdownJob = scope.launch {
                for (seconds in nextEpisodeCountdownSeconds downTo 0) {
                    _postPlayState.update { it.copy(countdownSeconds = seconds) }
                    if (seconds > 0) kotlinx.coroutines.delay(1_000L)
                }
            }
        }
        if (!ui.playbackEnded) nextEpisodeCountdownJob?.cancel()
    }

    fun dismissPostPlay() {
        nextEpisodeCountdownJob?.cancel()
        _postPlayState.value = PostPlayState()
        _uiState.update { it.copy(postPlayDismissedForCurrentEpisode = true) }
    }

    fun resumeAfterPostPlay() {
        if (!_uiState.value.playbackEnded && !_playbackState.value.isPlaying) togglePlayPause()
    }

    fun cancelPostPlayCountdown() {
        nextEpisodeCountdownJob?.cancel()
        _postPlayState.update { it.copy(countdownSeconds = null, autoPlayTarget = null) }
    }
    fun collapsePostPlay() = _postPlayState.update { it.copy(isExpanded = false) }
    fun expandPostPlay() = _postPlayState.update { it.copy(isExpanded = true) }
    // The shrunken player beside the recommendations shows no controls.
    fun onPostPlayLayoutChanged(expanded: Boolean) {
        if (expanded) hideControls()
    }

    fun replay() {
        _postPlayState.value = PostPlayState()
        _uiState.update { it.copy(playbackEnded = false, postPlayDismissedForCurrentEpisode = false) }
        seekTo(0L)
        if (!_playbackState.value.isPlaying) togglePlayPause()
    }

    // Post-play's "watch now": the screen starts the target once the countdown reads 0.
    fun playNextEpisodeNow() {
        nextEpisodeCountdownJob?.cancel()
        val target = _postPlayState.value.autoPlayTarget ?: _uiState.value.nextEpisode ?: return
        _postPlayState.update { it.copy(autoPlayTarget = target, countdownSeconds = 0) }
    }

    fun openRecommendation(item: PostPlayRecommendation, onOpen: (String, String) -> Unit) {
        flushPlaybackProgress()
        executeReleaseOrchestrator()
        onOpen(item.id, item.contentType)
    }

    fun openRecommendationFromRow(item: PostPlayRecommendation, onOpen: (String, String) -> Unit) = openRecommendation(item, onOpen)

    fun openDetails(item: PostPlayRecommendation, onOpen: (String) -> Unit) {
        flushPlaybackProgress()
        executeReleaseOrchestrator()
        onOpen(item.id)
    }

    // The up-next card plays its episode, folds away, or unfolds when focused.
    fun playUpNext() {
        val episode = _uiState.value.upNextState?.episode ?: return
        nextEpisodeCountdownJob?.cancel()
        _postPlayState.update { it.copy(autoPlayTarget = episode, countdownSeconds = 0) }
    }
    fun dismissUpNext() = _uiState.update { it.copy(upNextState = null) }
    fun onUpNextFocused() = _uiState.update { state ->
        val upNext = state.upNextState
        if (upNext is UpNextCollapsed) state.copy(upNextState = UpNextVisible(upNext.episode)) else state
    }

    // The report of a slow start or an error goes into the playback diagnostics.
    fun reportIssue() {
        val ui = _uiState.value
        if (ui.playbackIssueReportStatus == PlaybackIssueReportStatus.Sending || ui.playbackIssueReportStatus == PlaybackIssueReportStatus.Sent) return
        // One entry per stream and problem.
        if (reportedIssueKeys.add(currentStreamUrl + ":" + (ui.error ?: "slow"))) {
            PlaybackErrorReporter.report(this, "user", ui.error ?: "slow start at ${ui.loadingMessage}")
        }
        // The report goes to the backend; the screen shows its reference, or that it was not sent.
        _uiState.update { it.copy(playbackIssueReportStatus = PlaybackIssueReportStatus.Sending, playbackIssueReportError = null) }
        val report = com.sysalin.tv.data.remote.dto.PlaybackIssueReportRequestDto(
            if (ui.error != null) "error" else "slow_start", ui.error ?: ui.loadingMessage, contentId, contentType,
            ui.internalPlayerEngine.name, android.net.Uri.parse(currentStreamUrl).host,
            android.os.SystemClock.elapsedRealtime() - loadingStartElapsed, statsTracker.lastLoad,
            synchronized(diagnostics.lines) { diagnostics.lines.toList() },
        )
        scope.launch {
            playbackIssueReportRepository.submit(report).fold(
                { id -> _uiState.update { it.copy(playbackIssueReportStatus = PlaybackIssueReportStatus.Sent, playbackIssueReportId = id) } },
                { e -> _uiState.update { it.copy(playbackIssueReportStatus = PlaybackIssueReportStatus.Failed, playbackIssueReportError = e.message) } },
            )
        }
    }

    // Whether the report status differs from the idle one, so the screen shows it.
    fun onReportStatusChanged(status: PlaybackIssueReportStatus): Boolean = status != PlaybackIssueReportStatus.Idle

    // The screen's lifecycle: resuming rebinds progress updates.
    fun lifecycleObserver(): androidx.lifecycle.LifecycleEventObserver =
        androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) executeDispatchEvent(PlayerEvent.ScreenResumed, false)
            if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) flushPlaybackProgress()
        }

    fun onPlayerViewChanged(view: PlayerView?) {
        playerView = view
    }

    fun attachView(view: PlayerView) {
        surfaceViewRef = WeakReference(view)
    }

    fun detachView(view: PlayerView) {
        if (surfaceViewRef?.get() === view) surfaceViewRef = null
    }

    // Media keys work whatever holds focus; stop leaves like Back.
    fun onPreviewKey(event: androidx.compose.ui.input.key.KeyEvent, onBack: () -> Unit): Boolean {
        if (event.nativeKeyEvent.action != android.view.KeyEvent.ACTION_DOWN) return false
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { togglePlayPause(); true }
            android.view.KeyEvent.KEYCODE_MEDIA_PLAY -> { if (!_playbackState.value.isPlaying) togglePlayPause(); true }
            android.view.KeyEvent.KEYCODE_MEDIA_PAUSE -> { if (_playbackState.value.isPlaying) togglePlayPause(); true }
            android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { fastForward(); true }
            android.view.KeyEvent.KEYCODE_MEDIA_REWIND -> { rewind(); true }
            android.view.KeyEvent.KEYCODE_MEDIA_STOP -> { onBack(); true }
            else -> false
        }
    }

    // Keys that reach the screen's root while nothing else took them: with controls hidden, centre
    // toggles play, left/right seek (swapped right-to-left), up shows controls, and down goes to
    // the skip button or the up-next card.
    fun onKey(
        event: androidx.compose.ui.input.key.KeyEvent,
        isRtl: Boolean,
        showNextEpisodePrompt: Boolean,
        seekBarFocusRequester: androidx.compose.ui.focus.FocusRequester,
        skipFocusRequester: androidx.compose.ui.focus.FocusRequester,
        upNextFocusRequester: androidx.compose.ui.focus.FocusRequester,
        uiState: PlayerUiState,
        delayFocusTarget: DelayFocusTarget,
        restoreFocusAfterPanel: Boolean,
        postPlayState: PostPlayState,
        skipButtonFocused: Boolean,
    ): Boolean {
        if (event.nativeKeyEvent.action != android.view.KeyEvent.ACTION_DOWN) return false
        lastUserInteractionMs = System.currentTimeMillis()
        if (uiState.pendingExitReason != null) confirmStillWatching()
        if (showNextEpisodePrompt || postPlayState.isExpanded || uiState.error != null) return false
        // The pause overlay takes every key: centre and Enter play on, any other key takes the
        // overlay down.
        if (uiState.showPauseOverlay) {
            when (event.nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER,
                android.view.KeyEvent.KEYCODE_NUMPAD_ENTER -> togglePlayPause()
                else -> hidePauseOverlay()
            }
            return true
        }
        if (uiState.showControls) {
            showControls()
            return false
        }
        if (uiState.showSubtitleDelayOverlay || uiState.isDisplaySettingsVisible) return false
        val key = event.nativeKeyEvent.keyCode
        return when (key) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                togglePlayPause(); showControls(); true
            }
            android.view.KeyEvent.KEYCODE_DPAD_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val forward = (key == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) != isRtl
                if (forward) fastForward() else rewind()
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                showControls()
                runCatching { seekBarFocusRequester.requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> when {
                uiState.activeSkipInterval != null && !skipButtonFocused -> { runCatching { skipFocusRequester.requestFocus() }; true }
                uiState.upNextState is UpNextVisible -> { runCatching { upNextFocusRequester.requestFocus() }; true }
                else -> { showControls(); true }
            }
            else -> false
        }
    }
}
