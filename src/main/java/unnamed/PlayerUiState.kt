/*
 * Holds everything the player screen shows or tracks as one immutable value, and builds the value
 * a player starts from. The data class gathers playback, loading, track, subtitle, episode,
 * source, party, skip, frame-rate and torrent fields. Only the trailing group has defaults, so
 * every other field must be passed. The derived properties read isHdrVideo and subtitleStyle each
 * time they are accessed, so they always match the current fields but are recomputed on every
 * read. startingPlayerUiState fills every parameter without a default by position, copying the
 * content, stream and episode values it is given and leaving the defaulted trailing fields at
 * their defaults.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Subtitle

/**
 * Being a data class, an update is made with copy and yields a new instance, and equality compares
 * every constructor field, lists and maps included. The starting state from startingPlayerUiState
 * sets both selectedAudioTrackIndex and selectedSubtitleTrackIndex to -1 before any track is
 * known. It also starts with showControls, loadingOverlayEnabled and showLoadingOverlay true, and
 * with playbackSpeed at 1.0. The episode lists, the source stream lists and their addon filters
 * are separate fields, so one panel's loading or error state can be reset without touching the
 * other's.
 */
data class PlayerUiState(
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val playbackEnded: Boolean,
    val pendingExitReason: ExitReason?,
    val title: String,
    val contentName: String?,
    val releaseYear: String?,
    val contentType: String?,
    val currentStreamName: String?,
    val currentStreamUrl: String?,
    val currentStreamInfoHash: String?,
    val currentStreamFileIdx: Int?,
    val currentStreamAddonName: String?,
    val currentStreamDescription: String?,
    val backdrop: String?,
    val logo: String?,
    val description: String?,
    val castMembers: List<RawProgram>,
    val showControls: Boolean,
    val showSeekOverlay: Boolean,
    val pendingPreviewSeekPosition: Long?,
    val playbackSpeed: Float,
    val loadingOverlayEnabled: Boolean,
    val showPlayerLoadingStatus: Boolean,
    val playbackIssueReportsEnabled: Boolean,
    val showLoadingOverlay: Boolean,
    val loadingMessage: String?,
    val loadingProgress: Float?,
    val loadingIssueReportVisible: Boolean,
    val loadingIssueElapsedMs: Long,
    val pauseOverlayEnabled: Boolean,
    val osdClockEnabled: Boolean,
    val transparentLetterbox: Boolean,
    val playerStatsHudEnabled: Boolean,
    val playerStatsHudButtonAvailable: Boolean,
    val showPauseOverlay: Boolean,
    val audioTracks: List<com.sysalin.tv.ui.screens.player.AudioTrack>,
    val serverAudioTracks: List<ServerPlayerAudioTrack>,
    val serverSubtitleTracks: List<ServerPlayerSubtitleTrack>,
    val isServerStream: Boolean,
    val subtitleTracks: List<RawProgram>,
    val selectedAudioTrackIndex: Int,
    val selectedSubtitleTrackIndex: Int,
    val chapters: List<Chapter>,
    val showChaptersPanel: Boolean,
    val audioDelayMs: Int,
    val audioAmplificationDb: Int,
    val isAudioAmplificationAvailable: Boolean,
    val persistAudioAmplification: Boolean,
    val centerMixLevelDb: Int,
    val isCenterMixAvailable: Boolean,
    val nightMode: NightMode,
    val isNightModeAvailable: Boolean,
    val showAudioOverlay: Boolean,
    val showSubtitleOverlay: Boolean,
    val showSubtitleStylePanel: Boolean,
    val showSubtitleTimingDialog: Boolean,
    val showSubtitleDelayOverlay: Boolean,
    val subtitleDelayMs: Int,
    val subtitleAutoSyncCues: List<SubtitleCue2>,
    val subtitleAutoSyncCapturedVideoMs: Long?,
    val subtitleAutoSyncStatus: String?,
    val subtitleAutoSyncError: String?,
    val subtitleAutoSyncLoading: Boolean,
    val subtitleAutoSyncLoadedTrackKey: String?,
    val showSpeedDialog: Boolean,
    val showMoreDialog: Boolean,
    val subtitleStyle: StyleSettings,
    val isHdrVideo: Boolean,
    val addonSubtitles: List<Subtitle>,
    val isLoadingAddonSubtitles: Boolean,
    val selectedAddonSubtitle: Subtitle?,
    val addonSubtitlesError: String?,
    val installedSubtitleAddonOrder: List<String>,
    val showEpisodesPanel: Boolean,
    val isLoadingEpisodes: Boolean,
    val episodesError: String?,
    val episodesAll: List<Video>,
    val episodesAvailableSeasons: List<Int>,
    val episodesSelectedSeason: Int?,
    val episodes: List<Video>,
    val currentSeason: Int?,
    val currentEpisode: Int?,
    val currentVideoId: String?,
    val currentEpisodeTitle: String?,
    val blurUnwatchedEpisodes: Boolean,
    val episodeOptionsOverlayStyle: EpisodeOptionsOverlayStyle,
    val episodeWatchProgressMap: Map<Pair<Int, Int>, WatchProgress>,
    val watchedEpisodeKeys: Set<Pair<Int, Int>>,
    val showEpisodeStreams: Boolean,
    val isLoadingEpisodeStreams: Boolean,
    val episodeStreamsError: String?,
    val episodeAllStreams: List<StreamsClient>,
    val episodeSelectedAddonFilter: String?,
    val episodeFilteredStreams: List<StreamsClient>,
    val episodeAvailableAddons: List<String>,
    val episodeSourceChips: List<StreamsClient>,
    val episodeStreamsForVideoId: String?,
    val episodeStreamsSeason: Int?,
    val episodeStreamsEpisode: Int?,
    val episodeStreamsTitle: String?,
    val showPartyPanel: Boolean,
    val partyBehind: Boolean,
    val partyBehindMs: Long?,
    val showSourcesPanel: Boolean,
    val isLoadingSourceStreams: Boolean,
    val sourceStreamsError: String?,
    val sourceAllStreams: List<StreamsClient>,
    val sourceSelectedAddonFilter: String?,
    val sourceFilteredStreams: List<StreamsClient>,
    val sourceAvailableAddons: List<String>,
    val sourceChips: List<StreamsClient>,
    val showFileSizeBadges: Boolean,
    val showAddonLogo: Boolean,
    val streamBadgePlacement: BadgePlacement,
    val playerBadgeFilters: List<PlayerBadgeFilterOption>,
    val error: String?,
    val showSwitchToMpvErrorAction: Boolean,
    val playbackIssueReportStatus: PlaybackIssueReportStatus,
    val playbackIssueReportId: String?,
    val playbackIssueReportError: String?,
    val pendingSeekPosition: Long?,
    val parentalWarnings: List<ParentalWarning>,
    val showParentalGuide: Boolean,
    val parentalGuideHasShown: Boolean,
    val activeSkipInterval: SkipInterval?,
    val activeSkipTargetsPostCredits: Boolean,
    val skipIntervalDismissed: Boolean,
    val nextEpisode: NextEpisode?,
    val isNextEpisodeMetadataResolved: Boolean,
    val postPlayMode: SettingsState2?,
    val postPlayDismissedForCurrentEpisode: Boolean,
    val streamAutoPlayMode: AudioPreference,
    val streamAutoPlayNextEpisodeEnabled: Boolean,
    val streamAutoPlayPreferBingeGroupForNextEpisode: Boolean,
    val showStreamSourceIndicator: Boolean,
    val streamSourceIndicatorText: String,
    val showPlayerEngineSwitchInfo: Boolean,
    val playerEngineSwitchInfoText: String,
    val detectedFrameRateRaw: Float,
    val detectedFrameRateSource: FrameRateSource?,
    val detectedFrameRate: Float,
    val afrProbeRunning: Boolean,
    val internalPlayerEngine: PlayerEngine,
    val frameRateMatchingMode: DisplayMode,
    val useLibass: Boolean,
    val libassRenderType: LibassRenderType,
    val libassRenderMode: EnumOptionD,
    val displayModeInfo: DisplayModeInfo?,
    val showDisplayModeInfo: Boolean,
    val resizeMode: Int,
    val aspectMode: AspectMode,
    val tunneledSurfaceFill: Boolean,
    val tunnelingEnabled: Boolean,
    val showAspectRatioIndicator: Boolean,
    val aspectRatioIndicatorText: String,
    val showStreamInfoOverlay: Boolean,
    val streamInfoData: StreamInfo?,
    val isTorrentStream: Boolean,
    val torrentDownloadSpeed: Long,
    val torrentUploadSpeed: Long,
    val torrentPeers: Int,
    val torrentSeeds: Int,
    val torrentBufferProgress: Float,
    val torrentTotalProgress: Float,
    val showTorrentStats: Boolean,
    val torrentBufferingMessage: String?,
    val torrentBufferingProgress: Float,
    val hideTorrentStats: Boolean,
    val isLive: Boolean,
    // Loading, stall and seek state of the current load (reset by prepareForPlayback).
    val isLoading: Boolean = false,
    val loadingDetail: String? = null,
    val isStalled: Boolean = false,
    val stallStartedAtMs: Long = 0L,
    val isSeeking: Boolean = false,
    val bufferingStartMs: Long = 0L,
    val isRecovering: Boolean = false,
    val isLoadingStream: Boolean = false,
    val isLoadingSources: Boolean = false,
    val isLoadingOverlayVisible: Boolean = false,
    // The subtitles the current stream offers; -1 tracks means they are not counted yet.
    val subtitleTracksCount: Int = -1,
    val availableSubtitles: List<Subtitle> = emptyList(),
    val subtitlesReady: Boolean = false,
    val selectedSubtitleTrack: Subtitle? = null,
    val selectedSubtitleLabel: String? = null,
    // Audio gain (1 is unchanged) and the engine's decoder mode.
    val audioGain: Float = 1f,
    val decoderMode: DecoderMode = DecoderMode.AUTO_SAFE,
    // Prompts and panels of the player screen.
    val isDisplaySettingsVisible: Boolean = false,
    val upNextState: UpNextState? = null,
    val notifications: List<String> = emptyList(),
    val autoReportCountdownMs: Long = 0L,
) {
    // The subtitle size as a scale of the default size (100 percent is 1).
    fun subtitleScale(): Float = subtitleStyle.sizePercent / 100f

    // True only when the video is HDR and the style enables HDR adjustment. The two style
    // properties below gate on the same two conditions, so whenever this is false, both of them
    // return subtitleStyle unchanged.
    val isHdrSubtitleStyleActive: Boolean
        get() = isHdrVideo && subtitleStyle.hdrAdjustEnabled

    // On HDR video the style's HDR text color replaces the regular one
    val effectiveSubtitleStyle: StyleSettings
        get() = when {
            // For an SDR video the stored style is returned as it is, whatever hdrAdjustEnabled
            // holds, so the HDR settings have no effect there.
            !isHdrVideo -> subtitleStyle
            // On HDR video with adjustment turned off, the stored style is also kept. The HDR text
            // color is swapped in only when both checks pass, and the copy changes nothing but
            // textColor.
            !subtitleStyle.hdrAdjustEnabled -> subtitleStyle
            else -> subtitleStyle.copy(textColor = subtitleStyle.hdrTextColor)
        }

    // Like effectiveSubtitleStyle, with the colors scaled by the HDR brightness multiplier
    val scaledSubtitleStyle: StyleSettings
        get() = when {
            // Uses the same two guards in the same order as effectiveSubtitleStyle, so the two
            // properties either both return the stored style or both return an adjusted copy.
            !isHdrVideo -> subtitleStyle
            !subtitleStyle.hdrAdjustEnabled -> subtitleStyle
            else -> {
                // The multiplier is computed once from hdrBrightness and then applied to all three
                // colors, so text, outline and background are all scaled by the same factor.
                val multiplier = ObjectPool2.brightnessMultiplier(subtitleStyle.hdrBrightness)
                // The text color starts from hdrTextColor rather than textColor, matching
                // effectiveSubtitleStyle, while outline and background scale their regular colors.
                // Each color goes through ObjectPool2.scaleColor with the one multiplier, and copy
                // carries every other style field over unchanged.
                subtitleStyle.copy(
                    textColor = ObjectPool2.scaleColor(multiplier, subtitleStyle.hdrTextColor),
                    outlineColor = ObjectPool2.scaleColor(multiplier, subtitleStyle.outlineColor),
                    backgroundColor = ObjectPool2.scaleColor(multiplier, subtitleStyle.backgroundColor)
                )
            }
        }

    val effectivePlaybackSpeed: Float
        get() = when {
            !isHdrVideo -> 1f
            subtitleStyle.hdrAdjustEnabled && subtitleStyle.hdrBrightnessScaleEnabled ->
                ObjectPool2.brightnessMultiplier(subtitleStyle.hdrBrightness)
            else -> 1f
        }
}

/**
 * The player's starting state: what is known of the content and stream, everything else at its
 * starting value. PlayerUiState is built from positional arguments. The order must match its
 * constructor exactly. Inserting or reordering a parameter of the same type still compiles but
 * silently shifts every later value.
 */
fun startingPlayerUiState(
    isBuffering: Boolean, title: String, contentName: String?, year: String?, contentType: String?,
    streamName: String?, streamUrl: String?, infoHash: String?, fileIdx: Int?, addonName: String?,
    streamDescription: String?, backdrop: String?, logo: String?,
    season: Int?, episode: Int?, videoId: String?, episodeTitle: String?,
): PlayerUiState = PlayerUiState(
    false, isBuffering, false, null, title, contentName, year, contentType, streamName,
    streamUrl, infoHash, fileIdx, addonName,
    streamDescription,
    backdrop, logo, null, emptyList(), true, false, null, 1.0f, true, false, false, true, null,
    null, false, 0L, true,
    true, false, false, false, false, emptyList(), emptyList(), emptyList(), false, emptyList(), -1, -1,
    emptyList(), false, 0, 0, true,
    false, 0, false, FrameRateMatchMode.OFF, false, false, false, false, false, false, 0, emptyList(),
    null, null, null, false, null,
    false, false, SubtitleStyle(), false, emptyList(), false, null, null, emptyList(), false, false, null,
    emptyList(), emptyList(), null,
    emptyList(), season, episode, videoId, episodeTitle, false,
    EpisodeOptionsOverlayStyle.BLUR, emptyMap(), emptySet(), false, false, null, emptyList(), null,
    emptyList(),
    emptyList(), emptyList(), null, null, null, null, false, false, null, false, false, null, emptyList(),
    null, emptyList(),
    emptyList(), emptyList(), true, true, StreamBadgePosition.BOTTOM, emptyList(), null, false,
    PlaybackIssueReportStatus.Idle, null, null, null, emptyList(), false, false, null,
    false, false, null, false, null, false, StreamSelectionMode.MANUAL, false, false, false, "", false, "",
    0.0f, null, 0.0f, false,
    PlayerEngine.EXOPLAYER, AudioOutputMode.OFF, false, SubtitleRenderType.OVERLAY_OPEN_GL,
    SubtitleOverlayConfig.defaults(), null, false, 0, AudioLanguagePreference.ORIGINAL, false, false,
    false, "", false, null, false, 0L, 0L, 0, 0,
    0.0f, 0.0f, false, null, 0.0f, true, false
)
