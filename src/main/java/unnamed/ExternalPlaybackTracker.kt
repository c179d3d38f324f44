package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.sysalin.tv.core.torrent.TorrentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Playback handed to an external player app. The playback is stored before the player starts, so
 * a return to the app (even into a new process) finds it, saves the watch progress the player
 * reported and, for a finished episode, may post the next episode as an auto-next event.
 */
class ExternalPlaybackTracker(
    val context: Context,
    val watchProgressRepository: WatchProgressRepository,
    val scrobbleDispatcher: ScrobbleDispatcher,
    val metaRepository: MetaRepository,
    val episodeShufflePlayback: EpisodeShufflePlayback,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val skipIntroRepository: SkipIntroRepository,
    val cloudPlaybackService: CloudPlaybackService,
    val cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    val profileManager: ProfileManager,
    val torrentService: TorrentService,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The active profile's playback settings: what a launch hands the player besides the stream. */
    val playbackSettings: StateFlow<PlaybackSettings> =
        playerSettingsDataStore.playerSettingsFlow.stateIn(scope, SharingStarted.Eagerly, PlaybackSettings())

    /** Set by the activity in onCreate; launches the player and delivers its result. */
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** The playback that the next-episode loader is showing, or null when it is hidden. */
    val transitionLoader = MutableStateFlow<ExternalPlaybackInfo?>(null)
    val autoNextOverlay = MutableStateFlow<AutoPlayNextEvent?>(null)
    val pendingEvent = MutableStateFlow<AutoPlayNextEvent?>(null)
    /** An auto-next event older than this is not acted on. */
    val maxAgeMs: Long = 60_000L

    var overlayDismissedByUser = false
    var autoNextSuppressed = false
    var autoNextPending = false
    var autoNextJob: Job? = null
    var resumePollJob: Job? = null

    var pendingPlayback: ExternalPlaybackInfo? = null
    /** True once the player's result for the pending playback was finished (progress saved, countdown started). */
    private var returnFinished = false
    var lastPlaybackState: ExternalPlaybackResult? = null
    /** Null while the user never chose; the player settings decide then. */
    var autoNextEnabled: Boolean? = null
    var cloudSessionToken: String? = null

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("external_playback_pending", Context.MODE_PRIVATE)
    }

    fun preferences(): SharedPreferences = preferences

    fun clock(): Long = System.currentTimeMillis()

    /**
     * Starts [streamUrl] in an external player, at [positionMs] when one is given, with [subtitleUrl]
     * unless the playback settings keep subtitles from the external player. False when no player app
     * can open it; the pending playback is then not kept.
     */
    fun launchPlayback(
        info: ExternalPlaybackInfo,
        streamUrl: String,
        title: String?,
        subtitleUrl: String?,
        fileName: String? = null,
        context: Context = this.context,
        positionMs: Long? = null,
    ): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(streamUrl), "video/*")
            putExtra("title", title ?: fileName ?: info.name)
            putExtra("return_result", true)
            if (positionMs != null && positionMs > 0L) putExtra("position", positionMs.toInt())
            if (subtitleUrl != null && playbackSettings.value.externalPlayerForwardSubtitles) {
                putExtra("subs", arrayOf(Uri.parse(subtitleUrl)))
            }
        }
        savePendingPlayback(info)
        return try {
            val launcher = resultLauncher
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            true
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No external player for $streamUrl", e)
            clearExternalPlayback()
            false
        }
    }

    /**
     * The player's result: the position and duration it reports, in either common extra form.
     * A return that is already being handled is finished with it.
     */
    fun onPlayerResult(result: ActivityResult) {
        val data = result.data ?: return
        val position = data.longOrIntExtra("position") ?: data.longOrIntExtra("extra_position") ?: return
        val duration = data.longOrIntExtra("duration") ?: data.longOrIntExtra("extra_duration") ?: 0L
        val state = ExternalPlaybackResult(position, duration)
        lastPlaybackState = state
        preferences.edit()
            .putLong(KEY_POSITION, state.positionMs)
            .putLong(KEY_DURATION, state.durationMs)
            .apply()
        pendingPlayback?.let { returnFinished = true; finishReturn(it, state) }
    }

    fun loadPendingPlayback(): ExternalPlaybackInfo? {
        val json = preferences.getString(KEY_PENDING, null) ?: return null
        return JSONObject(json).toPlaybackInfo()
    }

    fun loadLastPlaybackState(): ExternalPlaybackResult? {
        if (!preferences.contains(KEY_POSITION)) return null
        return ExternalPlaybackResult(preferences.getLong(KEY_POSITION, 0L), preferences.getLong(KEY_DURATION, 0L))
    }

    /**
     * The app is back from the player with [playback] pending. With the player's result known it
     * is finished now; otherwise [onPlayerResult] finishes it when the result arrives.
     */
    fun handlePlaybackReturn(playback: ExternalPlaybackInfo) {
        pendingPlayback = playback
        if (!returnFinished) lastPlaybackState?.let { returnFinished = true; finishReturn(playback, it) }
    }

    /**
     * After a return into a new process: waits a short while for the player's result, and
     * forgets the playback if none comes, since there is then no progress to save.
     */
    suspend fun pollForAutoNext() {
        repeat(RESULT_POLLS) {
            if (pendingPlayback == null || lastPlaybackState != null) return
            delay(RESULT_POLL_INTERVAL_MS)
        }
        if (lastPlaybackState == null) clearExternalPlayback()
    }

    /**
     * Saves the reported progress; a finished episode with auto-next on then shows the next
     * episode's countdown, after which the next episode is posted for navigation.
     */
    private fun finishReturn(playback: ExternalPlaybackInfo, state: ExternalPlaybackResult) = scope.launch {
        saveWatchProgress(playback, state.positionMs, state.durationMs, null, this@ExternalPlaybackTracker)
        val next = nextEpisodeOf(playback)
        val enabled = autoNextEnabled ?: playerSettingsDataStore.autoPlayNextEpisodeFlow.first()
        if (!state.finished || !enabled || autoNextSuppressed || next == null) {
            clearExternalPlayback()
            return@launch
        }
        autoNextJob?.cancel()
        autoNextPending = true
        autoNextOverlay.value = next
        transitionLoader.value = playback
        autoNextJob = scope.launch {
            val countdown = coroutineContext[Job]
            try {
                delay(AUTO_NEXT_COUNTDOWN_MS)
                if (autoNextPending && !overlayDismissedByUser) {
                    pendingEvent.value = next.copy(timestampMs = clock())
                }
            } finally {
                // A countdown that BACK cancelled ends the same way, so the loader no longer
                // holds BACK; one replaced by a newer countdown leaves that one alone.
                if (autoNextJob == null || autoNextJob === countdown) {
                    autoNextPending = false
                    clearExternalPlayback()
                }
            }
        }
    }

    /** "Watch now" on the auto-next overlay: the next episode is posted at once; the countdown ends. */
    fun playAutoNextNow() {
        val next = autoNextOverlay.value ?: return
        pendingEvent.value = next.copy(timestampMs = clock())
        autoNextJob?.cancel()
    }

    /** The overlay's way back (as BACK): no next episode, and a running countdown brings nothing back. */
    fun dismissAutoNextOverlay() {
        overlayDismissedByUser = true
        autoNextSuppressed = true
        autoNextPending = false
        autoNextJob?.cancel()
        autoNextJob = null
        autoNextOverlay.value = null
    }

    /** Forgets the pending playback and hides the auto-next overlay. */
    fun clearExternalPlayback() {
        pendingPlayback = null
        lastPlaybackState = null
        autoNextOverlay.value = null
        transitionLoader.value = null
        preferences.edit().clear().apply()
    }

    private fun savePendingPlayback(info: ExternalPlaybackInfo) {
        pendingPlayback = info
        lastPlaybackState = null
        returnFinished = false
        overlayDismissedByUser = false
        autoNextSuppressed = false
        val editor = preferences.edit()
            .putString(KEY_PENDING, info.toJson().toString())
            .remove(KEY_POSITION)
            .remove(KEY_DURATION)
            .putBoolean("autoNextEnabledPresent", autoNextEnabled != null)
            .putBoolean("autoNextEnabled", autoNextEnabled == true)
        cloudSessionToken?.let { editor.putString("cloudSessionToken", it) } ?: editor.remove("cloudSessionToken")
        editor.apply()
    }

    /** Series video ids end in ":season:episode"; the next episode is the same id one episode on. */
    private fun nextEpisodeOf(playback: ExternalPlaybackInfo): AutoPlayNextEvent? {
        val videoId = playback.videoId ?: return null
        val match = EPISODE_ID.matchEntire(videoId) ?: return null
        val season = match.groupValues[2].toInt()
        val episode = match.groupValues[3].toInt() + 1
        return AutoPlayNextEvent(
            videoId = "${match.groupValues[1]}:$season:$episode",
            type = playback.contentType,
            parentMetaId = playback.contentId,
            parentMetaType = playback.contentType,
            title = playback.name,
            poster = playback.poster,
            season = season,
            episode = episode,
            episodeTitle = null,
            episodeThumbnail = null,
            episodeGroup = null,
            timestampMs = clock(),
        )
    }

    private fun Intent.longOrIntExtra(name: String): Long? {
        val extras = extras ?: return null
        if (!extras.containsKey(name)) return null
        return when (val value = extras.get(name)) {
            is Long -> value
            is Int -> value.toLong()
            else -> null
        }
    }

    private fun ExternalPlaybackInfo.toJson(): JSONObject = JSONObject()
        .put("contentId", contentId)
        .put("contentType", contentType)
        .putOpt("name", name)
        .putOpt("poster", poster)
        .putOpt("posterShape", posterShape)
        .putOpt("backdrop", backdrop)
        .putOpt("videoId", videoId)
        .putOpt("season", season)
        .putOpt("episode", episode)
        .putOpt("episodeTitle", episodeTitle)
        .putOpt("imdbId", imdbId)
        .put("profileId", profileId)

    private fun JSONObject.toPlaybackInfo(): ExternalPlaybackInfo = ExternalPlaybackInfo(
        contentId = getString("contentId"),
        contentType = getString("contentType"),
        name = optStringOrNull("name"),
        poster = optStringOrNull("poster"),
        posterShape = optStringOrNull("posterShape"),
        backdrop = optStringOrNull("backdrop"),
        videoId = optStringOrNull("videoId"),
        season = if (has("season")) getInt("season") else null,
        episode = if (has("episode")) getInt("episode") else null,
        episodeTitle = optStringOrNull("episodeTitle"),
        imdbId = optStringOrNull("imdbId"),
        profileId = getInt("profileId"),
    )

    private fun JSONObject.optStringOrNull(name: String): String? = if (has(name)) getString(name) else null

    private companion object {
        const val TAG = "ExtPlaybackTracker"
        const val KEY_PENDING = "pending_playback"
        const val KEY_POSITION = "last_position_ms"
        const val KEY_DURATION = "last_duration_ms"
        const val AUTO_NEXT_COUNTDOWN_MS = 10_000L
        const val RESULT_POLLS = 10
        const val RESULT_POLL_INTERVAL_MS = 500L
        val EPISODE_ID = Regex("(.+):(\\d+):(\\d+)")
    }
}
