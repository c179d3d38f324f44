package unnamed

import android.content.res.Resources
import android.net.Uri
import android.os.SystemClock
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ExtractorsFactory

import com.sysalin.tv.core.player.DoviBridge

import java.util.Locale

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Applies the audio output settings to [renderer]. When [multichannel] is true, the channel
 * layout from [channelLayout], the downmix normalization flag and the LFE mix level are used;
 * otherwise the channel override is cleared, normalization is off and the LFE mix is zero.
 */
fun configureAudioRenderer(
    renderer: FfmpegAudioRenderer,
    multichannel: Boolean,
    channelLayout: ChannelLayout,
    normalize: Boolean,
    lfeMix: Float,
    opticalPassthrough: Boolean,
) {
    // Passthrough is applied whether or not multichannel output is on.
    renderer.setForceOpticalPassthrough(opticalPassthrough)
    if (multichannel) {
        renderer.setAudioOutputChannels(channelLayout.channels, channelLayout.channelCount)
        renderer.setDownmixNormalizationEnabled(normalize)
        renderer.setLfeMixLevel(lfeMix)
    } else {
        // Null with a count of 0 clears any channel override.
        renderer.setAudioOutputChannels(null, 0)
        renderer.setDownmixNormalizationEnabled(false)
        renderer.setLfeMixLevel(0f)
    }
}

fun setMapDv7ToHevc(renderersFactory: DefaultRenderersFactory, enabled: Boolean): DefaultRenderersFactory {
    return try {
        // Looked up reflectively; if the setter is missing the factory is returned unchanged.
        renderersFactory.javaClass.getMethod(
            "setMapDV7ToHevc",
            Boolean::class.javaPrimitiveType,
        ).invoke(renderersFactory, enabled)
        renderersFactory
    } catch (e: Throwable) {
        renderersFactory
    }
}

fun createMediaCodecSelector(preferSoftwareDecoders: Boolean): MediaCodecSelector {
    return if (preferSoftwareDecoders) {
        CustomMediaCodecSelector(2)
    } else {
        MediaCodecSelector.DEFAULT
    }
}

/**
 * Tears down the active player. Every player call is guarded so that one failing step
 * does not stop the remaining cleanup.
 */
fun releasePlayer(viewModel: PlayerViewModel) {
    viewModel.clearLoadedSubtitle(fallbackToOff = false)
    MediaSessionHelper.releaseSession(viewModel)
    viewModel.exoPlayer?.run {
        runCatching { setPlayWhenReady(false) }
        runCatching { pause() }
        runCatching { stop() }
        runCatching { clearMediaItems() }
        runCatching { clearVideoSurface() }
        // Player-specific resources are freed before release(), while the instance is still
        // usable.
        runCatching { releasePlayerResources(this) }
        runCatching { release() }
    }
    // These fields are cleared even if a player call above threw, so the released instance is
    // never reused.
    viewModel.exoPlayer = null
    viewModel.videoSurface = null
}

fun finalizePlaybackStats(
    viewModel: PlayerViewModel,
    player: ExoPlayer,
    diagnostics: PlayerDiagnostics,
    settings: PlaybackSettings,
): PlayerDiagnostics {
    val now = System.currentTimeMillis()
    // Clamped so that a start time later than now logs 0 rather than a negative value.
    val metricsMs = (now - viewModel.startedAtMs).coerceAtLeast(0L)
    val dvVerifyCount = DoviBridge.verifyCount.get()
    val dvFrames = DoviBridge.convertedFrames.get()
    val probeFrames = DvProbeState.probedFrames.get()
    // Fall back to the profile number in a Dolby Vision codecs string such as "dvhe.08.06".
    val dvProfile = DvProbeState.detectedProfile ?: viewModel.videoCodecName
        ?.takeIf { it.isNotBlank() }
        ?.let { codecs ->
            Regex("^(?:dvhe|dvav|dvh1|dva1)\\.(\\d+)\\.")
                .find(codecs.trim().lowercase(Locale.ROOT))
                ?.let { match -> match.groupValues[1].toIntOrNull() }
        }
    val useFallback = !viewModel.skipDvCheck && dvVerifyCount <= 0L && probeFrames <= 0L
    // firstFrameAtMs is measured against elapsedRealtime, so it has to be recorded on that clock.
    // The value is -1 when no first frame was recorded.
    val firstFrameMs = viewModel.firstFrameAtMs?.let {
        (it - viewModel.loadingStartElapsed).coerceAtLeast(0L)
    } ?: -1L
    val stats = viewModel.statsTracker.snapshot(
        player = player,
        isPlaying = true,
        rebufferCount = viewModel.rebufferCount,
        droppedFrames = viewModel.droppedFrameCount,
        audioUnderruns = viewModel.audioUnderrunCount
    )
    val params = player.playbackParameters
    val startPositionMs = player.currentPosition.coerceAtLeast(0L)
    val posMs = player.currentPosition.coerceAtLeast(0L)
    val bufferMs = player.bufferedPosition.coerceAtLeast(0L)
    // Zero or unknown durations, including C.TIME_UNSET, are logged as -1.
    val durMs = player.duration.takeIf { it > 0 } ?: -1L
    val videoInfo = stats.videoInfo
    val videoMime = videoInfo?.mimeType ?: viewModel.videoMimeType ?: "n/a"
    val videoCodecs = videoInfo?.codecs ?: viewModel.videoCodecName ?: "n/a"
    val videoWidth = videoInfo?.width ?: viewModel.videoWidth
    val videoHeight = videoInfo?.height ?: viewModel.videoHeight
    val videoFrameRate = videoInfo?.frameRate ?: -1f
    val videoBitrate = videoInfo?.bitrate ?: -1
    val bandwidthBps = stats.bandwidth ?: -1L
    val loadsStarted = stats.loadsStarted
    val loadsFinished = stats.loadsFinished
    val bytesLoaded = stats.bytesLoaded
    val droppedFrames = stats.droppedFrames
    val audioUnderruns = stats.audioUnderruns
    val host = viewModel.currentStreamUrl.extractHost()
    val engine = viewModel.activeEngine
    val summary = buildString {
        append("PLAYBACK_STARTUP: ")
        append("clickToFirstFrameMs=$firstFrameMs ")
        append("initToFirstFrameMs=$metricsMs ")
        append("playbackSpeed=${params.speed} ")
        append("pitch=${params.pitch} ")
        append("startPositionMs=$startPositionMs ")
        append("currentPositionMs=$posMs ")
        append("bufferedMs=$bufferMs ")
        append("durationMs=$durMs ")
        append("video=$videoMime ")
        append("codecs=$videoCodecs ")
        append("size=${videoWidth}x${videoHeight} ")
        append("frameRate=$videoFrameRate ")
        append("bitrate=$videoBitrate ")
        append("bandwidthBps=$bandwidthBps ")
        append("loads=$loadsStarted/$loadsFinished ")
        append("bytesLoaded=$bytesLoaded ")
        append("droppedFrames=$droppedFrames ")
        append("audioUnderruns=$audioUnderruns ")
        append("rebufferCount=${viewModel.rebufferCount} ")
        append("host=$host ")
        append("engine=$engine")
    }
    viewModel.statsTracker.log(summary)

    // True if frames were converted, frames were probed, or any Dolby Vision profile was found.
    val dvEffective = dvFrames > 0 || probeFrames > 0 || dvProfile != null

    // Re-apply the back buffer now that DV conversion is known: low-RAM devices drop it
    // while converting, and dual DV mode caps the target buffer size.
    viewModel.loadControl?.let { loadControl ->
        val parallelEnabled = settings.bufferingEnabled
        // The back buffer drops to 0 only when frames were actually converted and the device is
        // low on RAM. A detected profile alone does not count.
        val shouldDisable = (dvFrames > 0L && isLowRamDevice())
        val desiredBackBuffer = if (shouldDisable) {
            0
        } else {
            viewModel.backBufferSeconds
        }
        // The setter runs only when the value changes, and appliedBackBufferSeconds records the
        // value last sent to the load control.
        if (desiredBackBuffer != viewModel.appliedBackBufferSeconds) {
            loadControl.setBackBufferDurationSeconds(desiredBackBuffer)
            viewModel.appliedBackBufferSeconds = desiredBackBuffer
        }

        val activeDvDualMode = shouldDisable && parallelEnabled
        if (activeDvDualMode) {
            // Never less than 25 MB. For example, a 100 MB budget with 90 MB overhead clamps to 25
            // MB, which is 26,214,400 bytes.
            val budgetMb = (budgetMbDv() - viewModel.parallelOverheadMb).coerceAtLeast(25)
            loadControl.setTargetBufferBytes(budgetMb * 1024L * 1024L)
        }

        val lowRamDevice = isLowRamDevice()
        val overheadMb = viewModel.parallelOverheadMb
        // Used only in the log below. The target buffer size is applied only in dual DV mode
        // above.
        val budgetMb = if (activeDvDualMode) {
            (budgetMbDv() - viewModel.parallelOverheadMb).coerceAtLeast(25)
        } else if (parallelEnabled) {
            (budgetMbParallel() - viewModel.parallelOverheadMb).coerceAtLeast(25)
        } else {
            (budgetMbDefault(settings.sizeBytes) - viewModel.parallelOverheadMb).coerceAtLeast(25)
        }
        Log.i(
            "PlayerViewModel",
            "BACK_BUFFER_RESOLVED: dvConversion=$dvEffective lowRam=$lowRamDevice " +
                "resolvedBackBufferMs=$desiredBackBuffer managed=$parallelEnabled parallelOverheadMb=$overheadMb " +
                "budgetMb=$budgetMb host=${viewModel.currentStreamUrl.extractHost()}"
        )
    }

    val subtitleHolder = viewModel.subtitleHolder
    val context = viewModel.context
    // Precedence for the subtitle origin is addon, then local-only, then built-in, then none.
    val detailLine = if (subtitleHolder.addonActive) {
        context.getString(2131821898, SubtitleHolder.formatAddon(subtitleHolder.addonName))
    } else if (subtitleHolder.localOnly) {
        context.getString(2131821899)
    } else if (subtitleHolder.builtInActive) {
        context.getString(2131821897)
    } else {
        context.getString(2131821905)
    }
    // The Long counters are narrowed to Int for the diagnostics record.
    val dvVerifyFrames = dvVerifyCount.toInt()
    val dvFallbackFrames = dvFrames.toInt()
    val dvEl = probeFrames.toInt()
    val dvProfileLabel = dvProfile?.toString()
    // Null unless both dimensions are positive.
    val logRes = if (viewModel.videoWidth > 0 && viewModel.videoHeight > 0) {
        "${viewModel.videoWidth}x${viewModel.videoHeight}"
    } else {
        null
    }
    val videoCodecNormalized = viewModel.videoMimeType?.lowercase()
    // MimeTypes constants are lowercase, so the value is lowercased before comparing. Any other
    // "video/" type is shown uppercased without its prefix, e.g. "video/mp4v-es" gives "MP4V-ES".
    val codec = when {
        videoCodecNormalized == null -> null
        videoCodecNormalized == MimeTypes.VIDEO_DOLBY_VISION -> "Dolby Vision"
        videoCodecNormalized == MimeTypes.VIDEO_H265 -> "HEVC"
        videoCodecNormalized == MimeTypes.VIDEO_H264 -> "H.264"
        videoCodecNormalized == MimeTypes.VIDEO_AV1 -> "AV1"
        videoCodecNormalized == MimeTypes.VIDEO_VP9 -> "VP9"
        videoCodecNormalized.startsWith("video/") -> videoCodecNormalized.removePrefix("video/")
            .uppercase()
        else -> viewModel.videoCodecName ?: videoCodecNormalized
    }
    val normalizedMime = viewModel.videoMimeType?.lowercase()
    val isDvMime = normalizedMime == MimeTypes.VIDEO_DOLBY_VISION
    // DV81_LIBDOVI reports Dolby Vision only once conversion or probing was seen. HDR10_BASE_LAYER
    // and STRIP_DV default to "HDR10" when the transfer is not recognised.
    val hdrformat = when (diagnostics.dvMode) {
        "DV81_LIBDOVI" -> {
            if (dvEffective) "Dolby Vision" else hdrTransferLabel(viewModel.dvProfile)
        }
        "HDR10_BASE_LAYER", "STRIP_DV" -> hdrTransferLabel(viewModel.dvProfile) ?: "HDR10"
        else -> {
            if (isDvMime) "Dolby Vision" else hdrTransferLabel(viewModel.dvProfile)
        }
    }
    // Bitrate from the loaded bytes over the real duration, else the stored fallback.
    val actualDurationMs = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L
    val loadedBytes = viewModel.bytesLoaded
    // Average bitrate in bits per second. For example, 150,000,000 bytes over 600,000 ms gives
    // 1.2e9 bits / 600 s = 2,000,000. An unset duration becomes 0, so the guard falls back to the
    // stored bitrate instead of dividing by zero.
    val loggedBitrate = if (loadedBytes != null && loadedBytes > 0L && actualDurationMs > 0L) {
        (loadedBytes * 8.0 / (actualDurationMs / 1000.0)).toInt()
    } else {
        viewModel.fallbackBitrate
    }
    val logDuration = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L
    // positionMs is reset to 0 and the end reason is fixed to "Played" in the stored record.
    val final = diagnostics.copy(
        bitrate = loggedBitrate,
        durationMs = logDuration,
        videoInfo = null,
        startupStarted = false,
        startupFrozen = false,
        subtitleOrigin = detailLine,
        mediaWindow = null,
        metricsMs = metricsMs,
        dvVerifyCount = dvVerifyFrames,
        dvFrames = dvFallbackFrames,
        dvEl = dvEl,
        dvProfile = dvProfileLabel,
        positionMs = 0L,
        resolution = logRes,
        codec = codec,
        hdrformat = hdrformat,
        rebufferCount = viewModel.rebufferCount,
        droppedFrames = viewModel.droppedFrameCount,
        endReason = "Played"
    )
    viewModel.diagnosticsState = final
    // The state is assigned synchronously before the UI update is launched, so readers see the
    // final record first.
    viewModel.scope.launch { saveStartupDiagnostics(viewModel, final) }

    return final
}

/**
 * Resolves the stream MIME type once and caches it on the view model.
 */
suspend fun resolveStreamMimeType(viewModel: PlayerViewModel, url: String, headers: Map<String, String>) {
    // A non-null cached type is kept whatever url is passed, and url is used here only for
    // logging. A null detection result is retried on the next call.
    if (viewModel.resolvedMimeType != null) {
        Log.d("PlayerViewModel", "Resolved stream mimeType=${viewModel.resolvedMimeType} for url=${url.extractHost()}")
        return
    }
    viewModel.resolvedMimeType = PlayerMediaSource.resolveMimeType(url, viewModel.streamName, headers)
    Log.d("PlayerViewModel", "Resolved stream mimeType=${viewModel.resolvedMimeType ?: "unknown"} for url=${url.extractHost()}")
}

fun streamHost(url: String?): String {
    return url.extractHost()
}

fun applyStartupSubtitles(
    viewModel: PlayerViewModel,
    startupSubtitlePreparation: MediaSourceResult
) {
    // Deduplicates by the selectable form, so two subtitles that map to the same entry collapse
    // into one.
    viewModel.startupSubtitles = startupSubtitlePreparation.subtitles
        .distinctBy { subtitle -> viewModel.toSelectable(subtitle) }
        .map { subtitle -> viewModel.toSelectable(subtitle) }
        .toSet()
}

fun buildStartupSubtitleList(
    viewModel: PlayerViewModel,
    startupSubtitlePreparation: MediaSourceResult
) = startupSubtitlePreparation.subtitles
    .distinctBy { subtitle -> "${subtitle.id}|${subtitle.url}" }
    .mapTo(ArrayList()) { subtitle -> viewModel.toSelectableWithIdentity(subtitle) }

/**
 * The value is matched against media3 color transfer constants, and anything else maps to null.
 */
fun hdrTransferLabel(dvProfile: Int?): String? {
    return when (dvProfile) {
        C.COLOR_TRANSFER_ST2084 -> "HDR10"
        C.COLOR_TRANSFER_HLG -> "HLG"
        C.COLOR_TRANSFER_SDR -> "SDR"
        else -> null
    }
}

fun loadStream(
    viewModel: PlayerViewModel,
    url: String,
    headers: Map<String, String>,
    engine: PlayerEngine? = null,
    dv7Convert: Boolean = true,
    tunnelOnly: Boolean = false
) {
    // An empty url leaves playbackStarted unchanged and starts no load.
    if (url.isEmpty()) {
        // No stream to load: hide the loading overlay and show the error instead.
        viewModel.playerStateFlow.update { state ->
            state.copy(
                showLoadingOverlay = false,
                error = viewModel.context.getString(2131822909),
            )
        }
        return
    }
    viewModel.playbackStarted = false
    // The timestamp is taken before launching, so the measured time includes the wait for the
    // coroutine to start.
    val requestedAtMs = SystemClock.elapsedRealtime()
    // Kept as the load job, so a new load or a reset can cancel this one.
    viewModel.streamLoadJob?.cancel()
    viewModel.streamLoadJob = viewModel.scope.launch {
        runStreamLoad(dv7Convert, viewModel, tunnelOnly, engine, url, headers, requestedAtMs)
    }
}

fun resetPlaybackState(
    viewModel: PlayerViewModel,
    settings: PlaybackSettings
): MediaSourceResult {
    viewModel.playbackMode = settings.smartEngineMode
    // Startup flags that belong to one URL are reset only when the URL changes. Reloading the same
    // URL keeps them.
    if (viewModel.lastResolvedUrl != viewModel.currentStreamUrl) {
        viewModel.lastResolvedUrl = viewModel.currentStreamUrl
        viewModel.lastStreamKey = null
        viewModel.subtitleStartupDone = false
        viewModel.audioStartupDone = false
    }
    // A user's earlier track choice carries over into the new load.
    viewModel.hasUserTrackSelection = viewModel.userSelectedSubtitleTrack || viewModel.userSelectedAudioTrack
    viewModel.tracksAvailableNotified = false
    viewModel.startupSubtitlesApplied = false
    viewModel.pendingSelectAudioTrackIndex = null
    viewModel.pendingSelectSubtitleTrackIndex = null
    viewModel.pendingStartupTrackSelection = null
    viewModel.preSelectedAudioLanguage = null
    viewModel.preSelectedSubtitleLanguage = null
    viewModel.startupSubtitles = emptySet()
    SubtitleHelper.reset(viewModel)
    viewModel.playerStateFlow.update {
        it.copy(
            subtitleTracksCount = -1,
            availableSubtitles = emptyList(),
            subtitlesReady = false,
            selectedSubtitleTrack = null,
            selectedSubtitleLabel = null
        )
    }
    // The subtitle and audio lists start out empty.
    return MediaSourceResult(emptyList(), emptyList())
}

fun reloadStream(viewModel: PlayerViewModel, tunnelOnly: Boolean) {
    // dv7Convert keeps its default of true on reload.
    loadStream(
        viewModel,
        viewModel.currentStreamUrl,
        viewModel.currentHeaders,
        viewModel.engineOverride,
        tunnelOnly = tunnelOnly
    )
}

fun prepareForPlayback(viewModel: PlayerViewModel) {

    PlaybackCleanup.clearSession(viewModel)
    PlaybackCleanup.clearTracks(viewModel)

    // Record the preparing phase and show its message right away.
    val openingMessage = viewModel.context.getString(2131822928)
    // Loading start and phase start share one timestamp, so both durations count from the same
    // instant.
    val prepStart = SystemClock.elapsedRealtime()
    viewModel.loadingStartElapsed = prepStart
    viewModel.loadingPhase = "preparing"
    viewModel.phaseStartElapsed = prepStart
    viewModel.phaseMessage = openingMessage
    viewModel.phaseDetail = null
    viewModel.phaseLog = ""
    viewModel.phaseAttempt = 0
    viewModel.stageHistory.clear()
    viewModel.stageLastHeartbeatMillis.clear()
    viewModel.componentPhases("preparing", openingMessage, component = null)

    // The previous watchdog is cancelled first so that only one watchdog runs per load.
    viewModel.watchdogJob?.cancel()
    viewModel.watchdogJob = viewModel.scope.launch { runLoadingWatchdog(viewModel) }

    // Session-scoped readiness flags
    viewModel.audioReady = false
    viewModel.videoReady = false
    viewModel.firstFrameRendered = false
    viewModel.playbackReported = false
    viewModel.hasStartedPlayback = false
    viewModel.isFirstLoad = true

    // Session-scoped recovery/diagnostic flags
    viewModel.tunnelFallback = false
    viewModel.recoveryAttempts = 0
    viewModel.videoRecoveryRunning = false
    viewModel.audioRecoveryRunning = false
    viewModel.decoderFallbackApplied = false
    viewModel.skipDvCheck = false
    viewModel.startupLogged = false
    viewModel.tracksLogged = false
    viewModel.formatLogged = false
    viewModel.bufferingLogged = false
    viewModel.firstFrameInfo = null
    viewModel.startedAtMs = 0L
    viewModel.firstFrameElapsed = 0L

    // Video format of the previous stream
    viewModel.videoFormatKnown = false
    viewModel.audioFormatKnown = false
    viewModel.videoMimeType = null
    viewModel.videoCodecName = null
    viewModel.videoWidth = 0
    viewModel.videoHeight = 0
    viewModel.fallbackBitrate = -1
    viewModel.dvProfile = null
    viewModel.hdrDetected = false
    viewModel.videoFormatChanges = 0
    viewModel.lastVideoFormat = null
    viewModel.playerStateFlow.update {
        it.copy(
            isBuffering = false,
            showLoadingOverlay = it.isLoading,
            loadingMessage = openingMessage,
            loadingDetail = null,
            isStalled = false,
            stallStartedAtMs = 0L,
            isSeeking = false,
        )
    }
}

suspend fun selectPlayerEngine(viewModel: PlayerViewModel): PlayerEngine {
    // Check for DV in title/filename
    val searchText = buildString {
        viewModel.streamName?.let { append(it).append('\n') }
        viewModel.streamTitle?.let { append(it).append('\n') }
        viewModel.episodeName?.let { append(it).append('\n') }
        append(viewModel.title)
    }

    // HDR or Dolby Vision hints in the names go to ExoPlayer.
    if (searchText.contains(Regex("(?i)\\b(hdr|hdr10\\+?|dv|dolby\\s*vision)\\b"))) {
        return PlayerEngine.EXOPLAYER
    }

    // Kitsu/MAL/AniList addon always routes to MVP
    viewModel.addonId?.let {
        if (it.startsWith("kitsu:") || it.startsWith("mal:") || it.startsWith("anilist:")) {
            return PlayerEngine.MVP_PLAYER
        }
    }

    // Wait up to 3s for the metadata job so the genres are available
    viewModel.resolveJob?.let { withTimeoutOrNull(3000L) { it.join() } }

    val isAnime = viewModel.genres.any { g ->
        g.equals("anime", ignoreCase = true)
    }
    // Both conditions are required: an "animation" genre and an origin country containing "Japan".
    val isAnimationJapanese = viewModel.genres.any { g ->
        g.equals("animation", ignoreCase = true)
    } && viewModel.originCountry?.contains("Japan", ignoreCase = true) == true

    if (isAnime || isAnimationJapanese) {
        return PlayerEngine.MVP_PLAYER
    }

    // Default to ExoPlayer.
    return PlayerEngine.EXOPLAYER
}

fun getDeviceLanguages(): ArrayList<String> {
    // Three-letter ISO 639-2 codes in locale priority order, e.g. "eng" for English.
    return Resources.getSystem().configuration.locales.let { locales ->
        (0 until locales.size()).mapTo(ArrayList(locales.size())) { index -> locales[index].isO3Language }
    }
}

fun resolvePreferredAudioLanguages(
    preferredAudioLanguage: String,
    secondaryAudioLanguage: String?,
    deviceLanguages: ArrayList<String>,
    originalLanguage: String?
): List<String> {
    // "device" gives the device languages first and then the secondary language. "default" gives
    // only the secondary language. Any other value is treated as a language name.
    return when (preferredAudioLanguage.trim().lowercase()) {
        "device" -> (deviceLanguages.mapNotNull { value -> normalizeLanguage(originalLanguage, value) } +
            listOfNotNull(normalizeLanguage(originalLanguage, secondaryAudioLanguage))).distinct()

        "original" -> {
            // normalizeLanguage with itself trims and lowercases the original language. If that is
            // blank or null, the device languages are used instead.
            val orig = normalizeLanguage(originalLanguage, originalLanguage)
            if (orig != null) {
                listOfNotNull(orig, normalizeLanguage(originalLanguage, secondaryAudioLanguage)).distinct()
            } else {
                val deviceMatches = deviceLanguages.mapNotNull { value ->
                    normalizeLanguage(originalLanguage, value)
                }
                (deviceMatches + listOfNotNull(
                    normalizeLanguage(originalLanguage, secondaryAudioLanguage)
                )).distinct()
            }
        }

        "default" -> {
            listOfNotNull(normalizeLanguage(originalLanguage, secondaryAudioLanguage)).distinct()
        }

        else -> {
            // The explicit language comes before the secondary one, and distinct drops the
            // secondary if it is the same.
            listOf(
                normalizeLanguage(originalLanguage, preferredAudioLanguage),
                normalizeLanguage(originalLanguage, secondaryAudioLanguage)
            ).filterNotNull().distinct()
        }
    }
}

fun normalizeLanguage(originalLanguage: String?, language: String?): String? {
    // Input is trimmed and lowercased, e.g. " EN " gives "en". Blank input gives null.
    val normalized = language?.trim()?.lowercase()?.takeIf { it.isNotBlank() } ?: return null
    return when (normalized) {
        "default" -> null
        "forced" -> null
        "device" -> null
        "original" -> originalLanguage?.trim()?.lowercase()?.takeIf { it.isNotBlank() }
        else -> normalized
    }
}

fun String?.extractHost(): String {
    // A null receiver, a parse failure or a URI without a host all yield "unknown".
    return runCatching { Uri.parse(this).host ?: "unknown" }.getOrElse { "unknown" }
}

/** The device reports itself as low on memory. */
fun isLowRamDevice(): Boolean {
    val context = runCatching { android.app.ActivityThread.currentApplication() }.getOrNull() ?: return false
    val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
    return manager?.isLowRamDevice == true
}

/** Buffer budget (MB) while Dolby Vision frames are converted beside the parallel loader. */
fun budgetMbDv(): Int = if (isLowRamDevice()) 64 else 128

/** Buffer budget (MB) with the parallel loader on. */
fun budgetMbParallel(): Int = if (isLowRamDevice()) 96 else 192

/** Buffer budget (MB) of the default load control: the configured size, capped on low-RAM devices. */
fun budgetMbDefault(maxBufferMb: Int): Int = if (isLowRamDevice()) maxBufferMb.coerceAtMost(128) else maxBufferMb

/**
 * Stores the startup record as the last playback's diagnostics (the JSON that the diagnostics
 * screen reads from the player settings).
 */
suspend fun saveStartupDiagnostics(viewModel: PlayerViewModel, diagnostics: PlayerDiagnostics) {
    val json = org.json.JSONObject()
        .put("timestampMs", System.currentTimeMillis())
        .put("host", viewModel.currentStreamUrl.extractHost())
        .put("streamUrl", viewModel.currentStreamUrl)
        .put("videoBitrate", diagnostics.bitrate)
        .put("durationMs", diagnostics.durationMs)
        .put("firstFrameMs", diagnostics.metricsMs)
        .put("dvSourceProfile", diagnostics.dvProfile)
        .put("videoResolution", diagnostics.resolution)
        .put("videoCodec", diagnostics.codec)
        .put("videoHdrType", diagnostics.hdrformat)
        .put("rebufferCount", diagnostics.rebufferCount)
        .put("result", diagnostics.endReason ?: "Pending")
        .put("dv7ModeRequested", diagnostics.dvMode)
    val store = viewModel.playerSettingsDataStore
    // Off the main thread: the store runs an edit in its caller's context, and a main thread that waits on another
    // edit of the store would never run this one.
    withContext(Dispatchers.IO) { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.diagnosticsKey] = json.toString() } }
}

/**
 * Loads [url] into the ExoPlayer (built on first use, with the player's track selector, tunable
 * load control, stats listener, media session and [AdjustedRenderersFactory]'s renderers) and
 * starts playback; headers given inline in the URL ("url|Name=value") are sent too.
 * [requestedAtMs] is the elapsed-realtime of the request, logged with the time the start took.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun runStreamLoad(
    dv7Convert: Boolean,
    viewModel: PlayerViewModel,
    tunnelOnly: Boolean,
    engine: PlayerEngine?,
    url: String,
    headers: Map<String, String>,
    requestedAtMs: Long
) {
    prepareForPlayback(viewModel)
    val request = PlayerMediaSource.parseStreamRequest(url, PlayerMediaSource.sanitizeHeaders(headers))
    viewModel.currentStreamUrl = url
    viewModel.currentHeaders = headers
    engine?.let { viewModel.activeEngine = it }
    resolveStreamMimeType(viewModel, request.url, request.headers)
    // With frame-rate matching on, the display mode follows the probed frame rate before the
    // stream starts; ALWAYS may also change the resolution.
    val frameRateMatching = viewModel.playerSettingsDataStore.frameRateMatchingFlow.first()
    if (frameRateMatching != FrameRateResult.OFF) {
        runAfrPreflight(viewModel, request.url, request.headers, AfrMode.ON, frameRateMatching == FrameRateResult.ALWAYS, null)
    }
    // The audio and video rows of Settings › Playback (AudioSettingsSection): the Dolby Vision mode builds the
    // engine; the audio languages, tunneling and skip silence apply to each stream.
    val audio = viewModel.playerSettingsDataStore.settingsFlow.first()
    // The stream's startup record holds its Dolby Vision mode, by name, for finalizePlaybackStats.
    viewModel.diagnosticsState = PlayerDiagnostics(dvMode = audio.dolbyVisionMode.name)
    val player = viewModel.exoPlayer ?: run {
        val selector = PlayerTrackSelector(androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory(), viewModel, viewModel.context)
        val playback = viewModel.playerSettingsDataStore.playerSettingsFlow.first()
        val baseLoadControl = loadControlFor(playback)
        val loadControl = TunableLoadControl(baseLoadControl)
        applyMemorySettings(loadControl, playback)
        // HDR10 base layer and stripped Dolby Vision play a profile 7 stream as HEVC.
        val baseLayerOnly = audio.dolbyVisionMode == DolbyVisionMode.HDR10_BASE_LAYER || audio.dolbyVisionMode == DolbyVisionMode.STRIP_DV
        val renderers = setMapDv7ToHevc(AdjustedRenderersFactory(viewModel), baseLayerOnly)
        ExoPlayer.Builder(viewModel.context, renderers)
            .setTrackSelector(selector)
            .setLoadControl(loadControl)
            .build()
            .also {
                it.addAnalyticsListener(viewModel.statsTracker)
                it.addListener(PlaybackStateListener(viewModel, it))
                viewModel.trackSelector = selector
                viewModel.defaultLoadControl = baseLoadControl
                viewModel.loadControl = loadControl
                viewModel.exoPlayer = it
                attachMediaSession(viewModel, it)
            }
    }
    viewModel.trackSelector?.let { selector ->
        selector.setParameters(
            selector.buildUponParameters()
                .setPreferredAudioLanguages(*resolvePreferredAudioLanguages(audio.preferredAudioLanguage.orEmpty(), audio.secondaryAudioLanguage, getDeviceLanguages(), null).toTypedArray())
                .setTunnelingEnabled(audio.tunnelingEnabled)
        )
    }
    player.skipSilenceEnabled = audio.skipSilence
    val item = androidx.media3.common.MediaItem.Builder().setUri(request.url).setMimeType(viewModel.resolvedMimeType).build()
    // A resume point starts the new item there, once.
    val resumeAt = viewModel.pendingResumePositionMs
    viewModel.pendingResumePositionMs = null
    val extractors = viewModel.streamExtractors(url)
    if (resumeAt != null) player.setMediaSource(mediaSourceFor(item, request.headers, extractors), resumeAt)
    else player.setMediaSource(mediaSourceFor(item, request.headers, extractors))
    player.prepare()
    player.playWhenReady = true
    viewModel.playbackStarted = true
    viewModel.restartProgressUpdates()
    viewModel.startedAtMs = System.currentTimeMillis()
    viewModel.playerStateFlow.update { it.copy(isLoading = true, isBuffering = true) }
    Log.i("PlayerViewModel", "STREAM_LOAD: host=${url.extractHost()} engine=${viewModel.activeEngine} tunnelOnly=$tunnelOnly " +
        "startMs=${SystemClock.elapsedRealtime() - requestedAtMs}")
}

/**
 * ExoPlayer's load control for the memory pane's values: with the sliding window on, its buffer durations (the
 * minimum raised to the start and rebuffer thresholds, the maximum to the minimum, as ExoPlayer requires);
 * otherwise ExoPlayer's defaults.
 */
fun loadControlFor(settings: PlaybackSettings): androidx.media3.exoplayer.DefaultLoadControl {
    if (!settings.slidingWindowEnabled) return androidx.media3.exoplayer.DefaultLoadControl()
    val buffer = settings.bufferConfig
    val minMs = maxOf(buffer.minBufferMs, buffer.initialBufferMs, buffer.rebufferMs)
    return androidx.media3.exoplayer.DefaultLoadControl.Builder()
        .setBufferDurationsMs(minMs, maxOf(buffer.maxBufferMs, minMs), buffer.initialBufferMs, buffer.rebufferMs)
        .build()
}

/** With the sliding window on: the back buffer, and the memory cap as the byte target unless the system limiter sizes it. */
fun applyMemorySettings(loadControl: TunableLoadControl, settings: PlaybackSettings) {
    if (!settings.slidingWindowEnabled) return
    loadControl.setBackBufferDurationSeconds(settings.bufferConfig.backBufferMs / 1000)
    val capMb = settings.bufferConfig.memoryCapMb
    if (!settings.useSystemLimiter && capMb > 0) loadControl.setTargetBufferBytes(capMb * 1024L * 1024L)
}

/** The media source of [item], fetched over HTTP with [headers] and read by [extractors]. */
fun mediaSourceFor(
    item: androidx.media3.common.MediaItem,
    headers: Map<String, String>,
    extractors: ExtractorsFactory
): androidx.media3.exoplayer.source.MediaSource {
    val dataSource = androidx.media3.datasource.DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
    return androidx.media3.exoplayer.source.DefaultMediaSourceFactory(dataSource, extractors).createMediaSource(item)
}

/**
 * The extractors of the stream [url]: with automatic subtitle sync on, keyed to the stream
 * ([AutoSyncExtractorsFactory]), so the cues of its embedded text tracks are kept as the
 * reference a chosen subtitle is aligned with.
 */
fun PlayerViewModel.streamExtractors(url: String): ExtractorsFactory {
    AutoSyncSettings.ensureLoaded(context)
    val extractors = DefaultExtractorsFactory()
    return if (AutoSyncSettings.autoSyncEnabled.value) AutoSyncExtractorsFactory(extractors, url) else extractors
}

/**
 * Watches the current load: while it is still loading, the elapsed time is shown, and after
 * [ISSUE_REPORT_AFTER_MS] the loading screen offers to report the issue. Ends when loading ends.
 */
suspend fun runLoadingWatchdog(viewModel: PlayerViewModel) {
    while (true) {
        kotlinx.coroutines.delay(1000L)
        val state = viewModel.playerStateFlow.value
        if (!state.isLoading && !state.showLoadingOverlay) return
        val elapsed = SystemClock.elapsedRealtime() - viewModel.loadingStartElapsed
        viewModel.stageLastHeartbeatMillis[viewModel.loadingPhase] = elapsed
        viewModel.playerStateFlow.update {
            it.copy(loadingIssueElapsedMs = elapsed, loadingIssueReportVisible = it.playbackIssueReportsEnabled && elapsed >= ISSUE_REPORT_AFTER_MS)
        }
    }
}

const val ISSUE_REPORT_AFTER_MS = 20_000L

/**
 * Clears the process-wide playback counters (Dolby Vision conversion and probe) when a player
 * screen ends, so the next playback's startup record counts only its own frames; the text cues
 * kept for automatic subtitle sync go too.
 */
fun clearPlayerPool() {
    DoviBridge.verifyCount.set(0L)
    DoviBridge.convertedFrames.set(0L)
    DvProbeState.probedFrames.set(0L)
    DvProbeState.detectedProfile = null
    DebridSeekCache.clear()
}

/**
 * Follows the ExoPlayer's state into the player state: ready ends loading and buffering, a stall
 * after the start counts as a rebuffer, the end and errors show.
 */
class PlaybackStateListener(private val viewModel: PlayerViewModel, private val player: ExoPlayer) : androidx.media3.common.Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            androidx.media3.common.Player.STATE_READY -> {
                if (viewModel.firstFrameAtMs == null) {
                    viewModel.firstFrameAtMs = SystemClock.elapsedRealtime()
                    // The start is complete: its startup record is finished and saved.
                    viewModel.scope.launch {
                        finalizePlaybackStats(viewModel, player, viewModel.diagnosticsState ?: PlayerDiagnostics(), viewModel.playerSettingsDataStore.playerSettingsFlow.first())
                    }
                }
                viewModel.playerStateFlow.update { it.copy(isLoading = false, showLoadingOverlay = false, isBuffering = false, error = null) }
                viewModel.updatePlaybackState(duration = player.duration, bufferedPosition = player.bufferedPosition)
            }
            androidx.media3.common.Player.STATE_BUFFERING -> {
                if (viewModel.hasStartedPlayback) viewModel.rebufferCount += 1
                viewModel.playerStateFlow.update { it.copy(isBuffering = true) }
            }
            androidx.media3.common.Player.STATE_ENDED ->
                viewModel.playerStateFlow.update { it.copy(isPlaying = false, isBuffering = false, playbackEnded = true) }
            else -> Unit
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            viewModel.hasStartedPlayback = true
            // The session begins with its first playing moment; release saves its stats.
            if (viewModel.sessionStats.sessionStartMs == 0L) {
                viewModel.sessionStats = viewModel.sessionStats.copy(sessionStartMs = System.currentTimeMillis())
            }
        }
        viewModel.updatePlaybackState(position = player.currentPosition, isPlaying = isPlaying)
    }

    // The stream's audio and subtitle tracks, as the audio and subtitle panels list them (their
    // indices are the ones selectAudioTrack / selectSubtitleTrack take).
    override fun onTracksChanged(tracks: androidx.media3.common.Tracks) {
        if (!PlaybackEligibility.isEligible(viewModel)) return
        val audio = tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_AUDIO }
        val text = tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_TEXT }
        val audioTracks = audio.mapIndexed { i, group ->
            val format = group.mediaTrackGroup.getFormat(0)
            com.sysalin.tv.ui.screens.player.AudioTrack(
                i, format.language, format.label, format.channelCount.takeIf { it != androidx.media3.common.Format.NO_VALUE },
                group.isSelected, format.codecs, format.sampleRate.takeIf { it != androidx.media3.common.Format.NO_VALUE },
            )
        }
        val subtitleTracks = text.mapIndexed { i, group ->
            val format = group.mediaTrackGroup.getFormat(0)
            RawProgram(format.id ?: i.toString(), format.label ?: format.language ?: "", group.isSelected)
        }
        PlaybackEligibility.applyTracks(
            viewModel,
            TracksResult(audioTracks, subtitleTracks, audio.indexOfFirst { it.isSelected }, text.indexOfFirst { it.isSelected })
        )
    }

    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        Log.w("PlayerViewModel", "PLAYBACK_ERROR: ${error.errorCodeName} host=${viewModel.currentStreamUrl.extractHost()}", error)
        viewModel.lastPlaybackErrorCode = error.errorCode.toString()
        viewModel.sessionStats = viewModel.sessionStats.copy(errorCount = viewModel.sessionStats.errorCount + 1, lastErrorCode = error.errorCode.toString())
        viewModel.playerStateFlow.update { it.copy(isLoading = false, showLoadingOverlay = false, isBuffering = false, error = error.message ?: error.errorCodeName) }
    }
}
