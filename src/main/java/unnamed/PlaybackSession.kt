package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The playing session: whether playback waits before it starts. For the stream screen (route
 * stream/{videoId}/{contentType}/{title}) it holds the title from the route, the streams by source
 * (loaded from [streamRepository] as the screen opens) and the choice among them.
 */
class PlaybackSession(
    val context: Context,
    playerSettingsDataStore: PlayerSettingsDataStore,
    savedStateHandle: SavedStateHandle,
    val streamRepository: StreamRepository2,
    val externalPlaybackTracker: ExternalPlaybackTracker,
) : ViewModel() {
    val pendingFlag = AtomicBoolean(true)

    private val _uiState = MutableStateFlow(
        StreamScreenState(
            title = savedStateHandle.get<String>("title").orEmpty(),
            poster = savedStateHandle.get<String>("poster")?.takeIf { it.isNotEmpty() },
            backdrop = savedStateHandle.get<String>("backdrop")?.takeIf { it.isNotEmpty() },
            logo = savedStateHandle.get<String>("logo")?.takeIf { it.isNotEmpty() },
            season = savedStateHandle.get<String>("season")?.toIntOrNull(),
            episode = savedStateHandle.get<String>("episode")?.toIntOrNull(),
            subtitle = savedStateHandle.get<String>("episodeName")?.takeIf { it.isNotEmpty() },
            releaseDate = savedStateHandle.get<String>("year")?.takeIf { it.isNotEmpty() },
            runtime = savedStateHandle.get<String>("runtime")?.filter { it.isDigit() }?.toIntOrNull(),
            metaPrimary = savedStateHandle.get<String>("year")?.takeIf { it.isNotEmpty() },
            metaSecondary = savedStateHandle.get<String>("genres")?.takeIf { it.isNotEmpty() },
            isReady = true,
        ),
    )
    val uiState: StateFlow<StreamScreenState> = _uiState.asStateFlow()

    private val _watchProgress = MutableStateFlow<WatchProgress?>(null)
    val watchProgress: StateFlow<WatchProgress?> = _watchProgress.asStateFlow()
    private val _playingStream = MutableStateFlow<PlayingStreamState?>(null)
    val playingStream: StateFlow<PlayingStreamState?> = _playingStream.asStateFlow()
    private val _streamStatus = MutableStateFlow<StreamStatus?>(null)
    val streamStatus: StateFlow<StreamStatus?> = _streamStatus.asStateFlow()

    /** The player the user chose in the settings (key player_preference). */
    val playerPreference: Flow<SourceType?> =
        playerSettingsDataStore.settingsFlow.map { settings -> SourceType.valueOf(settings.playerPreference.name) }
    /** Torrents play once the user agreed to the peer-to-peer warning (key p2p_enabled). */
    val isTorrentEnabled: Flow<Boolean> = playerSettingsDataStore.p2pEnabledFlow
    private val playerSettings = playerSettingsDataStore
    val settings: Flow<StreamSettings> = flowOf(StreamSettings())
    val pluginRepository = PluginPlayRecorder(context)

    private val videoId = savedStateHandle.get<String>("videoId")
    private val contentType = savedStateHandle.get<String>("contentType")
    private val contentId = savedStateHandle.get<String>("contentId")?.takeIf { it.isNotEmpty() }

    /** The route asked for the list itself (manualSelection=true): no stream is picked automatically. */
    private val manualSelection = savedStateHandle.get<String>("manualSelection")?.toBooleanStrictOrNull() == true
    private val autoPlaySettings = playerSettingsDataStore.autoPlayFlow
    private var loadJob: Job? = null

    /** Auto-play has picked its stream in this session: it picks no other, on later answers or a reload. */
    private var autoPlayPicked = false

    init {
        load()
    }

    /**
     * Loads the streams of the route's title (or episode) from every source, showing each source's
     * answer as it comes. Unless the route asked for the list, the auto-play mode picks a stream as
     * soon as one qualifies (see [autoPlayPick]); the screen then plays it.
     */
    private fun load() {
        val id = videoId?.takeIf { it.isNotEmpty() } ?: return
        val type = contentType?.takeIf { it.isNotEmpty() } ?: return
        val season = _uiState.value.season
        val episode = _uiState.value.episode
        loadJob?.cancel()
        // Loading from the start, so the screen shows no empty list before the first answer.
        _uiState.update { it.copy(isLoading = true) }
        loadJob = viewModelScope.launch {
            val (mode, scope) = if (manualSelection) AutoPlayMode.MANUAL to AutoPlaySourceScope.ALL_SOURCES else autoPlaySettings.first()
            val addonNames = streamRepository.addonRepository.addons.first().map { it.displayName }.toSet()
            _uiState.update {
                it.copy(isAutoPlaying = mode == AutoPlayMode.FIRST_STREAM, allStreams = emptyList(), addonGroups = emptyList(), autoPlayStream = null)
            }
            streamRepository.getStreams(type, id, season, episode).collect { result ->
                if (result !is NetworkResult.Success) return@collect
                val groups = result.data
                val pick = if (autoPlayPicked) null else autoPlayPick(groups, mode, scope, addonNames)
                if (pick != null) autoPlayPicked = true
                _uiState.update { state ->
                    state.copy(
                        allStreams = groups.flatMap { it.streams },
                        addonGroups = groups.map { AddonGroup(it.addonName, it.streams) },
                        autoPlayStream = pick ?: state.autoPlayStream,
                    )
                }
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * The stream auto-play starts: in FIRST_STREAM mode the first playable stream (in source order)
     * of the sources [scope] allows (addons are [addonNames]; no plugin scraper runs in this build, so
     * plugins only give none). MANUAL picks none; REGEX_MATCH has no stored pattern here, so it picks
     * none either and the list stays.
     */
    private fun autoPlayPick(groups: List<AddonStreams>, mode: AutoPlayMode, scope: AutoPlaySourceScope, addonNames: Set<String>): Stream? {
        if (mode != AutoPlayMode.FIRST_STREAM) return null
        val allowed = when (scope) {
            AutoPlaySourceScope.ALL_SOURCES -> groups
            AutoPlaySourceScope.INSTALLED_ADDONS_ONLY -> groups.filter { it.addonName in addonNames }
            AutoPlaySourceScope.ENABLED_PLUGINS_ONLY -> emptyList()
        }
        return allowed.asSequence().flatMap { it.streams }.firstOrNull { resolvePlaybackItem(it) != null }
    }

    /**
     * A stream as the player takes it: a stream with an external link opens in another app; else its
     * URL, or for a torrent its hash. Null when it has none of these.
     */
    fun resolvePlaybackItem(stream: Stream): PlaybackItem2? {
        // The auto-play pick is handed over once: back from the player, the screen shows the list.
        if (stream == _uiState.value.autoPlayStream) _uiState.update { it.copy(autoPlayStream = null) }
        val external = stream.externalUrl?.takeIf { it.isNotBlank() }
        val url = external ?: stream.url?.takeIf { it.isNotBlank() && !stream.isTorrent }
        val infoHash = if (external == null) stream.effectiveInfoHash else null
        if (url == null && infoHash == null) return null
        return PlaybackItem2(
            url = url,
            title = _uiState.value.title,
            videoId = videoId,
            contentId = contentId,
            contentType = contentType,
            isTorrent = url == null,
            infoHash = infoHash,
            isExternalPlugin = external != null,
            providerId = stream.sourceId,
            forceInternal = false,
            fileIdx = stream.effectiveFileIdx,
            // A magnet's trackers go on as the torrent's tracker sources.
            sources = stream.sources ?: stream.url?.takeIf { stream.isTorrent }?.substringAfter('?')?.split('&')
                ?.filter { it.startsWith("tr=") }?.map { "tracker:" + Uri.decode(it.removePrefix("tr=")) },
        )
    }

    /** Opens the stream's web page in another app, once. */
    fun openExternalUrl(context: Context, url: String) {
        _uiState.update { it.copy(externalUrl = null) }
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show()
        }
    }

    /** Loading has ended: no automatic pick is under way any more. */
    fun onLoadingFinished(preference: SourceType?) {
        _uiState.update { it.copy(isAutoPlaying = false) }
    }

    /** Records the consent given in the torrent warning: peer-to-peer streaming is on. */
    fun enableTorrents() {
        viewModelScope.launch { playerSettings.setP2pEnabled(true) }
    }

    /** Torrents are off: a notice asks for peer-to-peer streaming to be turned on. */
    fun notifyTorrentDisabled() {
        Toast.makeText(context, com.sysalin.tv.R.string.tv_p2p_prompt, Toast.LENGTH_LONG).show()
    }

    /** Back from the player: the last attempt's status lines no longer apply. */
    fun refreshProgress() {
        _uiState.update { it.copy(statusMessage = null, statusDetail = null) }
    }

    fun selectAddon(addon: String?) {
        _uiState.update { it.copy(selectedAddon = if (it.selectedAddon == addon) null else addon) }
    }

    fun retry() = reload()

    /** The streams of a title come in one piece: there is no further page to load. */
    fun loadMore() {
    }

    fun reload() {
        _uiState.update { it.copy(isLoading = false, statusMessage = null, statusDetail = null, selectedAddon = null) }
        load()
    }

    /** The internal player takes over: the session no longer waits for an automatic pick. */
    fun prepareInternalPlayback() {
        pendingFlag.set(false)
    }

    /**
     * Hands the stream (its URL, or a torrent link) to another app through the external playback
     * tracker, which keeps the title so that the player's reported progress is saved on return;
     * unless the route starts from the beginning, at the title's resume point ("position", in
     * milliseconds).
     */
    fun openInExternalPlayer(context: Context, item: PlaybackItem2, link: String, startFromBeginning: Boolean) {
        val resumeAt = if (startFromBeginning) null else watchProgress.value?.takeIf { it.isInProgress() }?.position
        val state = _uiState.value
        val info = ExternalPlaybackInfo(
            contentId = contentId ?: item.contentId ?: videoId.orEmpty(),
            contentType = contentType.orEmpty(),
            name = state.title,
            poster = state.poster,
            posterShape = null,
            backdrop = state.backdrop,
            videoId = videoId,
            season = state.season,
            episode = state.episode,
            episodeTitle = state.subtitle,
            imdbId = null,
            profileId = externalPlaybackTracker.profileManager.activeProfileId.value,
        )
        externalPlaybackTracker.launchPlayback(info, link, item.title, null, context = context, positionMs = resumeAt)
    }
}
