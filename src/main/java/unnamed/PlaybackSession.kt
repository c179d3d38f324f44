package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The playing session: whether playback waits before it starts. For the stream screen (route
 * stream/{videoId}/{contentType}/{title}) it holds the title from the route, the streams by source
 * and the choice among them.
 */
class PlaybackSession(
    val context: Context,
    playerSettingsDataStore: PlayerSettingsDataStore,
    savedStateHandle: SavedStateHandle,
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
    private val torrentEnabled = MutableStateFlow(false)
    val isTorrentEnabled: Flow<Boolean> = torrentEnabled
    val settings: Flow<StreamSettings> = flowOf(StreamSettings())
    val pluginRepository = PluginPlayRecorder(context)

    /**
     * A stream as the player takes it: a stream with an external link opens in another app; else its
     * URL, or for a torrent its hash. Null when it has none of these.
     */
    fun resolvePlaybackItem(stream: Stream): PlaybackItem2? {
        val external = stream.externalUrl?.takeIf { it.isNotBlank() }
        val url = external ?: stream.url?.takeIf { it.isNotBlank() && !stream.isTorrent }
        val infoHash = if (external == null) stream.effectiveInfoHash else null
        if (url == null && infoHash == null) return null
        return PlaybackItem2(
            url = url,
            title = _uiState.value.title,
            videoId = null,
            contentId = null,
            contentType = null,
            isTorrent = url == null,
            infoHash = infoHash,
            isExternalPlugin = external != null,
            providerId = stream.sourceId,
            forceInternal = false,
        )
    }

    /** Opens the stream's web page in another app, once. */
    fun openExternalUrl(context: Context, url: String) {
        _uiState.update { it.copy(externalUrl = null) }
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Loading has ended: no automatic pick is under way any more. */
    fun onLoadingFinished(preference: SourceType?) {
        _uiState.update { it.copy(isAutoPlaying = false) }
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
    }

    /** The internal player takes over: the session no longer waits for an automatic pick. */
    fun prepareInternalPlayback() {
        pendingFlag.set(false)
    }

    /** Hands the stream (its URL, or a torrent link) to another app. */
    fun openInExternalPlayer(context: Context, item: PlaybackItem2, link: String, isVisible: Boolean) {
        if (!isVisible) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .putExtra("title", item.title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(Intent.createChooser(intent, item.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
