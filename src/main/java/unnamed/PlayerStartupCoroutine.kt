/*
 * Runs one playback startup as a suspend sequence. It resets the view model's per-session state,
 * reads the playback settings once, picks an engine, and then either hands off to the MPV path or
 * assembles and prepares an ExoPlayer. A display-mode preflight is launched as an async job right
 * after format probing. Both engine paths await it with an 18-second limit before starting. After
 * each suspension the loadToken is checked against viewModel.loadGuard, so a superseded load stops
 * early. DV handling, buffer sizing, network options and track-selection rules all come from the
 * same settings snapshot. Any Exception along the way goes to handleStartupError.
 */
package unnamed

import com.sysalin.tv.R
import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.NuvioEngineConfig
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import com.sysalin.tv.core.player.DoviBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the inputs of one startup attempt. The value named mimeType is used as the stream address:
 * extractHost reads it, the per-host lists are matched against it, diagnostics store it as url and
 * it is compared with viewModel.currentUrl().
 */
internal class PlayerStartupCoroutine(
    val isDash: Boolean,
    val viewModel: PlayerViewModel,
    val hasSubtitleFlag: Boolean,
    val requestedEngine: PlayerEngine?,
    val mimeType: String,
    val headers: Map<String, String>,
    val loadToken: Long
) {

    /**
     * The caller's scope owns the preflight async job. Every Exception raised in the body is
     * caught and passed to handleStartupError instead of escaping.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            if (isDash) {
                // The existing player is released up front only when isDash is set. Otherwise, on
                // the ExoPlayer path, the old player stays until teardownPreviousPlayer runs just
                // before the new one is built.
                viewModel.releasePlayer()
            }
            // These resets clear what a previous attempt left behind, so diagnostics, the last
            // error and the startup log start empty for this attempt.
            viewModel.isStartupComplete = false
            viewModel.resetPlaybackSession()
            viewModel.diagnostics = emptyDiagnostics()
            viewModel.lastPlaybackError = null
            viewModel.playbackGeneration.incrementAndGet()
            viewModel.startupLog().reset()
            // The UI drops back to Idle with no step key or message. Later updateLoadingStep calls
            // name the steps detecting_format, mpv_buffering or building_player, and
            // starting_stream.
            viewModel.uiState().update {
                it.copy(loadState = PlayerLoadState.Idle, loadStepKey = null, loadStepMessage = null)
            }
            resetStartupFlags(viewModel)
            // hasSubtitleFlag marks this start as an automatic restart and clears any manual
            // pause. The same flag is handed to PlayerEventListener at the end.
            if (hasSubtitleFlag) {
                viewModel.isAutoRestart = true
                viewModel.isManuallyPaused = false
            }
            // The fallback decision is read once and kept. A false answer clears the
            // decoder-fallback flag now. A true answer leaves the flag alone until
            // applyAudioFallback runs on the built player near the end.
            val useAudioFallback = viewModel.shouldUseAudioFallback()
            if (!useAudioFallback) {
                viewModel.audioDecoderFallback = false
            }
            viewModel.hasRenderedFirstFrame = false
            viewModel.setStartupTimestamp(System.currentTimeMillis())
            // Back-buffer and load-control fields are zeroed here and filled again by whichever
            // buffer path is chosen further down.
            viewModel.backBufferMs = 0
            viewModel.customLoadControl = null
            viewModel.configuredBackBufferMs = 0

            // The settings flow is read once with first(), so every later decision in this run
            // uses this single snapshot even if settings change mid-startup.
            val config = viewModel.playerSettings.playbackConfig.first()
            viewModel.playbackConfig = config

            viewModel.frameRateMatchingEnabled = config.frameRateMatching
            initFrameRateMatching(viewModel)
            // The route must be stored before the USB check, because isUsbAudioRoute is given
            // viewModel.audioRoute. USB output only counts when tunneling is enabled in settings.
            viewModel.updateAudioRoute(currentAudioRoute(viewModel.context()))
            viewModel.updateUsbAudioActive(
                config.tunnelingEnabled() && isUsbAudioRoute(viewModel.context(), viewModel.audioRoute)
            )
            if (viewModel.usbAudioActive) {
                Log.i(
                    "PlayerViewModel",
                    "Tunneled playback skipped: media audio goes to USB (route=" + viewModel.audioRoute?.name + ")"
                )
            }
            // Tunneling needs the setting on and audio off USB. For example, with tunneling on and
            // USB active this is false, and the track selector never receives
            // setTunnelingEnabled(true).
            val tunneling = config.tunnelingEnabled() && !viewModel.usbAudioActive
            if (viewModel.frameRateMatchingEnabled) {
                prepareFrameRateMatching(viewModel)
            }

            clearTrackSelections(viewModel)
            viewModel.setExtensionRendererMode(config.extensionRendererMode)
            // The language list is built from the primary and secondary settings, the device
            // language and the content language. It is stored on the view model and later given to
            // the track selector when it is not empty.
            val audioLanguages = buildAudioLanguagePreferences(
                config.preferredAudioLanguage,
                config.secondaryAudioLanguage,
                deviceLanguage(),
                viewModel.contentLanguage
            )
            viewModel.preferredAudioLanguages = audioLanguages
            viewModel.applySubtitleSettings(config.subtitleSettings())
            viewModel.subtitleAppearance = config.subtitleAppearance

            // An explicit requestedEngine wins over the setting. AUTO, whether it comes from the
            // request or from the setting, is resolved through resolveAutoEngine.
            var engineToUse = requestedEngine ?: config.playerEngine
            if (engineToUse == PlayerEngine.AUTO) {
                engineToUse = resolveAutoEngine(viewModel)
            }
            viewModel.setRequestedEngine(requestedEngine)
            // autoResolvedEngine is written only when the setting is AUTO and nothing was
            // requested, and it is cleared when a request exists. With a fixed setting and no
            // request it keeps its previous value. Example: request null, setting AUTO: whatever
            // engine the resolver picked is stored.
            if (requestedEngine == null && config.playerEngine == PlayerEngine.AUTO) {
                viewModel.autoResolvedEngine = engineToUse
            } else if (requestedEngine != null) {
                viewModel.autoResolvedEngine = null
            }
            viewModel.activeEngine = engineToUse
            viewModel.startupLog().recordEngine(extractHost(mimeType), engineToUse.name)
            viewModel.startupLog().recordStoredPosition(viewModel.storedPositionMs(), viewModel.storedDurationMs())
            recordStartupDiagnostics(viewModel)

            // Aspect mode and zoom are each read once from their preference flows and pushed into
            // the UI together with the config-driven values.
            val aspectMode = viewModel.preferences.aspectModeFlow().first()
            val zoomEnabled = viewModel.preferences.zoomEnabledFlow().first()
            viewModel.uiState().update {
                // tunnelingActive is shown as false for the MPV engine even when tunneling itself
                // is on.
                it.copy(
                    showStatsOverlay = config.showStatsOverlay,
                    playerEngine = engineToUse,
                    videoScaling = config.videoScaling,
                    seekIncrementSeconds = config.seekIncrementSeconds(),
                    aspectMode = aspectMode,
                    zoomEnabled = zoomEnabled,
                    tunnelingActive = tunneling && engineToUse != PlayerEngine.MVP_PLAYER
                )
            }
            updateLoadingStep(
                viewModel,
                "detecting_format",
                viewModel.context().getString(R.string.loading_detecting_format)
            )
            // Probing finishes before the preflight job is launched, so runAfrPreflight always
            // starts after the probe has returned.
            probeStreamFormat(viewModel, mimeType, headers)

            // The preflight runs concurrently with the rest of startup in the caller's scope. An
            // exception it throws is rethrown by await and lands in the outer catch.
            val afrJob = scope.async { runAfrPreflight(viewModel, mimeType, headers, config, loadToken) }

            if (engineToUse == PlayerEngine.MVP_PLAYER) {
                // The MPV-active flag stays set for the whole branch, including both waits below.
                viewModel.setMpvActive(true)
                // The MPV flag is cleared however this branch ends.
                try {
                    // withTimeoutOrNull gives null once 18000 ms pass. The job is then cancelled
                    // explicitly, because the timeout only stops the await, not the async job
                    // itself.
                    val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
                    if (afrResult == null) {
                        Log.w("PlayerViewModel", "AFR preflight await timed out in MPV branch; cancelling afrJob")
                        afrJob.cancel()
                    }
                    // A newer load may have started during the wait. Returning here still runs the
                    // finally block, so the MPV flag is cleared.
                    if (!viewModel.loadGuard.isCurrent(loadToken)) {
                        return
                    }
                    // When the preflight switched the display mode, the MPV start is held back
                    // 2000 ms. That delay is another suspension, which is why the load token is
                    // checked again before starting.
                    if (viewModel.displayModeSwitched()) {
                        Log.d("PlayerViewModel", "AFR display mode switched; delaying MPV start by 2000ms")
                        delay(2000L)
                    }
                    updateLoadingStep(
                        viewModel,
                        "mpv_buffering",
                        viewModel.context().getString(R.string.loading_mpv_buffering)
                    )
                    if (!viewModel.loadGuard.isCurrent(loadToken)) {
                        return
                    }
                    // Progress updates begin only after startMpvPlayback returns. An exception
                    // from either call still clears the MPV flag before reaching the outer catch.
                    startMpvPlayback(viewModel, mimeType, headers, isDash)
                    startProgressUpdates(viewModel)
                } finally {
                    viewModel.setMpvActive(false)
                }
                // The MPV path ends here. None of the DV, buffer, network or track-selector setup
                // below applies to it.
                return
            }

            // On the ExoPlayer path the DV bridge and conversion counters are reset, so frame
            // counts and timings from a previous session do not carry into this one.
            viewModel.setMpvActive(false)
            DoviBridge.reset()
            clearConversionStats()
            viewModel.conversionFrameCount = 0
            viewModel.conversionStartedAtMs = 0L
            viewModel.conversionTotalNs = 0L

            // capabilities stays null unless the setting is AUTO. Every later use falls back to
            // false or null, so with a fixed DV setting the display and codec flags in diagnostics
            // read false.
            var capabilities: DvCapabilityReport? = null
            var effectiveMode: DolbyVisionMode
            when (config.dolbyVisionMode()) {
                DolbyVisionMode.AUTO -> {
                    // Detection is told whether the native library loaded. Its decision ordinal is
                    // then mapped to an effective mode.
                    val report = detectDolbyVisionSupport(viewModel.context(), DoviBridge.isLibraryLoaded)
                    capabilities = report
                    // Decision order: disabled, DV8.1 conversion, otherwise HDR10 base layer.
                    effectiveMode = when (report.decision.ordinal) {
                        0 -> DolbyVisionMode.OFF
                        1 -> DolbyVisionMode.DV81_LIBDOVI
                        else -> DolbyVisionMode.HDR10_BASE_LAYER
                    }
                    Log.i(
                        "PlayerViewModel",
                        "DV7_AUTO: decision=" + report.decision +
                            " effectiveMode=" + effectiveMode +
                            " hdrCapsKnown=" + report.hdrCapsKnown +
                            " displayDv=" + report.displayDv +
                            " displayHdr10=" + report.displayHdr10 +
                            " displayHdr10Plus=" + report.displayHdr10Plus +
                            " codecDvheDtb=" + report.codecDvheDtb +
                            " bridgeReady=" + report.bridgeReady() +
                            " api=" + report.api() +
                            " host=" + extractHost(mimeType)
                    )
                }
                else -> effectiveMode = config.dolbyVisionMode()
            }

            val conversionMode = config.dv7ConversionMode()
            // The override requires a conversion mode from 0 to 4 and DV81_LIBDOVI chosen in
            // settings. Because a fixed setting is copied straight into effectiveMode, the last
            // test follows from the one before it. Example: mode 3 with DV81_LIBDOVI configured
            // gives true; mode 5 or -1 gives false.
            val libdoviOverride = conversionMode >= 0 && conversionMode < 5 &&
                config.dolbyVisionMode() == DolbyVisionMode.DV81_LIBDOVI &&
                effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            if (libdoviOverride) {
                Log.i("PlayerViewModel", "DV7_LIBDOVI_OVERRIDE: forcing conversion mode=$conversionMode")
            }

            // dv81Active reads effectiveMode before the AUTO fallback below, and it alone decides
            // whether the bridge is probed.
            val dv81Active = effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            // When DV8.1 is inactive, a DoviProbeResult with a not-run self-test and the skip
            // reason is built instead of probing, so probe.reason and probe.bridge are filled
            // either way. An ordinal above 4 throws, and the outer catch reports it as a startup
            // error.
            val probe = if (!dv81Active) {
                // Reason reported when the DV8.1 probe is skipped, by mode ordinal.
                val reason = when (effectiveMode.ordinal) {
                    0 -> "auto-mode-no-dv81"
                    1 -> "hdr10-base-layer-mode"
                    2 -> "setting-disabled"
                    3 -> "strip-dv-mode"
                    4 -> "dv7-mode-off"
                    else -> throw NoWhenBranchMatchedException()
                }
                DoviProbeResult(false, reason, DoviBridge.bridgeInfo(), DoviSelfTest("not-run", 0, 0, false))
            } else {
                DoviBridge.probe(mimeType)
            }

            // An address on hdr10FallbackHosts never gets conversion marked active, even when the
            // probe succeeds. Example: dv81Active true, probe active, address listed: false.
            val hdr10Fallback = viewModel.hdr10FallbackHosts.contains(mimeType)
            viewModel.setDv81ConversionActive(dv81Active && probe.active && !hdr10Fallback)
            // In AUTO mode a failed probe demotes the effective mode to HDR10_BASE_LAYER. This
            // later drives dvConversion, hdr10BaseLayer and stripDv. A fixed DV81_LIBDOVI setting
            // is not demoted by a failed probe.
            if (config.dolbyVisionMode() == DolbyVisionMode.AUTO &&
                effectiveMode == DolbyVisionMode.DV81_LIBDOVI &&
                !probe.active
            ) {
                effectiveMode = DolbyVisionMode.HDR10_BASE_LAYER
                Log.i(
                    "PlayerViewModel",
                    "DV7_AUTO_FALLBACK: dv81-probe-failed reason=" + probe.reason +
                        " fallback=HDR10_BASE_LAYER host=" + extractHost(mimeType)
                )
            }
            viewModel.refreshDoviStatus()
            // The status reason comes from the probe result whether the probe ran or was skipped.
            // It may still be overwritten further down when the extractor hook is active but the
            // bridge is not ready.
            viewModel.doviStatusReason = probe.reason

            val libraryLoaded = DoviBridge.isLibraryLoaded
            Log.i(
                "PlayerViewModel",
                "DV7_DOVI: mode=" + config.dolbyVisionMode() +
                    " effectiveMode=" + effectiveMode +
                    " dv81Active=" + dv81Active +
                    " dv5Compat=" + config.dv5Compatibility +
                    " preserveMapping=" + config.preserveMapping +
                    " buildNative=true libraryLoaded=" + libraryLoaded +
                    " extractorHookReady=true active=" + viewModel.doviHookActive +
                    " reason=" + probe.reason +
                    " selfTest=" + probe.selfTest().summary() +
                    " bridge=" + (probe.bridge ?: "n/a") +
                    " host=" + extractHost(mimeType)
            )

            // The diagnostics state lives in a Ref holder, so the event and analytics listeners
            // attached at the end share one holder whose element can be replaced, as happens
            // below.
            val startupDiagnostics = Ref.ObjectRef<DiagnosticsState>()
            // Headers are stored in their RedactedHeaders string form. The status starts as
            // Pending.
            startupDiagnostics.element = DiagnosticsState(
                timestampMs = System.currentTimeMillis(),
                host = extractHost(mimeType),
                url = mimeType,
                headers = RedactedHeaders(headers).toString(),
                hdrCapsKnown = capabilities?.hdrCapsKnown ?: false,
                displayDv = capabilities?.displayDv ?: false,
                displayHdr10 = capabilities?.displayHdr10 ?: false,
                displayHdr10Plus = capabilities?.displayHdr10Plus ?: false,
                codecDvheDtb = capabilities?.codecDvheDtb ?: false,
                libraryLoaded = DoviBridge.isLibraryLoaded,
                bridge = probe.bridge,
                doviReason = probe.reason,
                dvMode = config.dolbyVisionMode().name,
                effectiveDvMode = effectiveMode.name,
                dvDecision = capabilities?.decision?.name,
                status = "Pending"
            )

            // dvConversion reads effectiveMode after the AUTO fallback, so a failed AUTO probe
            // turns it off. It only affects whether the back buffer is dropped on low-RAM devices.
            val dvConversion = effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            // The performance helper is configured and enabled before its enabled flag chooses the
            // bandwidth meter and before its load control may be built.
            SysalinExoPlayerPerformanceHelper.configure(config, viewModel.context())
            SysalinExoPlayerPerformanceHelper.setEnabled(config.sysalinPerformanceMode)

            val mimeHint = viewModel.mimeTypeHint
            // HLS is detected from the hint loosely: an exact application/x-mpegURL in any case,
            // or any hint containing mpegurl or m3u8 after lowercasing. For example, audio/mpegurl
            // counts. With no hint the result is false, and no inference is tried here.
            val isHls = if (mimeHint != null) {
                mimeHint.equals("application/x-mpegURL", ignoreCase = true) ||
                    mimeHint.lowercase().contains("mpegurl") ||
                    mimeHint.lowercase().contains("m3u8")
            } else {
                false
            }
            val bandwidthMeter = if (SysalinExoPlayerPerformanceHelper.enabled) {
                SysalinExoPlayerPerformanceHelper.buildBandwidthMeter(viewModel.context())
            } else {
                // The stock meter starts from an initial estimate of 25,000,000 bits per second
                // until real measurements replace it.
                DefaultBandwidthMeter.Builder(viewModel.context())
                    .setInitialBitrateEstimate(25000000L)
                    .build()
            }
            // The wrapper gets only the hint-based HLS decision, not the inferred type used just
            // below.
            val playerBandwidthMeter = PlayerBandwidthMeter(bandwidthMeter, isHls)

            // The hint wins. Otherwise the type is inferred from the address, filename and
            // metadata. The inferred HLS and DASH checks are exact, case-sensitive comparisons.
            val resolvedMime = viewModel.mimeTypeHint
                ?: StreamSourceBuilder.inferMimeType(mimeType, viewModel.streamFilename, viewModel.streamMetadata)
            val hlsStream = isHls || resolvedMime == "application/x-mpegURL"
            val dashStream = resolvedMime == "application/dash+xml"
            val parallelRequested = config.parallelNetwork && config.useParallelConnections
            // Parallel overhead is reserved only for progressive streams. HLS and DASH get 0 even
            // when parallel connections are requested.
            val applyParallelOverhead = parallelRequested && !hlsStream && !dashStream
            val parallelOverheadMb = if (applyParallelOverhead) {
                // The chunk size is rounded up to whole MB and capped. For example, 1536 KB gives
                // 1.5, then 2 MB, and 512 KB gives 1 MB. computeParallelOverheadMb then combines
                // it with the connection count.
                val chunkMb = Math.ceil(config.parallelChunkSizeKb / 1024.0).toInt()
                    .coerceAtMost(maxParallelChunkMb())
                computeParallelOverheadMb(config.parallelConnections, chunkMb)
            } else {
                0
            }
            viewModel.setParallelOverheadMb(parallelOverheadMb)

            val loadControl: DefaultLoadControl
            // There are three load-control paths: the performance helper's control, a budget-based
            // custom control when the buffer engine is on, or a stock control. Only the custom
            // path leaves customLoadControl non-null.
            if (config.sysalinPerformanceMode) {
                viewModel.backBufferMs = SysalinExoPlayerPerformanceHelper.backBufferMs()
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-native-perf master=on parallelOverheadMb=" + parallelOverheadMb +
                        "; SysalinExoPlayerPerformanceHelper.buildLoadControl host=" + extractHost(mimeType)
                )
                loadControl = SysalinExoPlayerPerformanceHelper.buildLoadControl(parallelOverheadMb)
            } else if (config.bufferEngineEnabled()) {
                val profile = config.bufferProfile()
                val managed = config.managedBuffer
                // The budget subtracts the parallel overhead and never drops below 25 MB. Example:
                // budget 100, overhead 30 gives 70 MB, which is 73,400,320 bytes. Budget 100,
                // overhead 90 gives 10, raised to 25, which is 26,214,400 bytes.
                val budgetMb = if (managed) {
                    (managedBufferBudgetMb() - parallelOverheadMb).coerceAtLeast(25)
                } else {
                    (resolveBufferBudgetMb(profile.targetBufferMb()) - parallelOverheadMb).coerceAtLeast(25)
                }
                val targetBytes = budgetMb * 1048576L
                // configuredBackBufferMs keeps the profile value even when the built control gets
                // 0, so the requested back buffer is still recorded.
                viewModel.configuredBackBufferMs = profile.backBufferMs()
                // Back buffer is dropped only for real DV7 conversion on low-RAM devices.
                val backBufferAtBuild = if (dvConversion && isLowRamDevice()) 0 else viewModel.configuredBackBufferMs
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-custom master=on lowRam=" + isLowRamDevice() +
                        " allowLarge=" + config.allowLargeBuffer() +
                        " dv7conv=" + dvConversion +
                        " managed=" + managed +
                        " parallelOverheadMb=" + parallelOverheadMb +
                        " backBufferMsAtBuild=" + backBufferAtBuild +
                        " (set=" + viewModel.configuredBackBufferMs +
                        ", lowered to 0 only for real DV7) budgetMb=" + budgetMb +
                        " host=" + extractHost(mimeType)
                )
                viewModel.backBufferMs = backBufferAtBuild
                // The allocator is registered with the performance helper before the custom
                // control receives it.
                val allocator = DefaultAllocator(true, 65536, 64, config.sysalinPerformanceMode)
                SysalinExoPlayerPerformanceHelper.registerAllocator(allocator)
                // The profile values go in as min, max, buffer for playback and buffer after
                // rebuffer, followed by the back buffer, the byte target and the allocator.
                val customLoadControl = CustomLoadControl(
                    profile.minBufferMs(),
                    profile.maxBufferMs(),
                    profile.bufferForPlaybackMs(),
                    profile.bufferForPlaybackAfterRebufferMs(),
                    backBufferAtBuild,
                    targetBytes,
                    allocator
                )
                loadControl = customLoadControl
                viewModel.customLoadControl = customLoadControl
            } else {
                viewModel.backBufferMs = 1500
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-stock master=off; DefaultLoadControl (1.5s back buffer, no VOD cache) host=" +
                        extractHost(mimeType)
                )
                // setBackBuffer(1500, true) keeps 1.5 s behind the playhead and retains it from
                // the previous keyframe.
                loadControl = DefaultLoadControl.Builder().setBackBuffer(1500, true).build()
            }
            viewModel.loadControl = loadControl

            // The stream source builder is configured from the same snapshot before
            // buildMediaSource runs at the end. Native networking simply follows the
            // performance-mode setting.
            viewModel.streamSourceBuilder().setBufferEngineEnabled(config.bufferEngineEnabled())
            viewModel.streamSourceBuilder().setManagedBuffer(config.managedBuffer)
            viewModel.streamSourceBuilder().setCacheConfig(config.cacheConfig())
            viewModel.streamSourceBuilder().connectionSettings = config.connectionSettings
            viewModel.streamSourceBuilder().connectTimeoutMs = config.connectTimeoutMs
            viewModel.streamSourceBuilder().setSysalinPerformance(config.sysalinPerformanceMode)
            viewModel.streamSourceBuilder().setNativeNetworking(config.sysalinPerformanceMode)
            // Parallel connections are applied only while the view model has not suspended them.
            // In every other case useParallel is forced false.
            if (config.parallelNetwork && !viewModel.parallelNetworkSuspended) {
                viewModel.streamSourceBuilder().useParallel = config.useParallelConnections
                viewModel.streamSourceBuilder().setParallelConnections(config.parallelConnections)
                viewModel.streamSourceBuilder().setParallelChunkSizeKb(config.parallelChunkSizeKb)
            } else {
                viewModel.streamSourceBuilder().useParallel = false
            }
            // useNativeEffective is only used in the log line below.
            val engineNative = NuvioEngineConfig.get().isNativeAllocationEnabled()
            val useNativeEffective = viewModel.streamSourceBuilder().sysalinPerf || engineNative
            Log.i(
                "PlayerViewModel",
                "BUFFER_NETWORK: bufferEngine=" + config.bufferEngineEnabled() +
                    " parallelNetwork=" + config.parallelNetwork +
                    " useParallel=" + viewModel.streamSourceBuilder().useParallel +
                    " sysalinPerf=" + viewModel.streamSourceBuilder().sysalinPerf +
                    " engineNative=" + engineNative +
                    " useNativeEffective=" + useNativeEffective +
                    " vodCache=" + viewModel.streamSourceBuilder().vodCache +
                    " host=" + extractHost(mimeType)
            )
            // The Ref's element is replaced with a copy that adds the buffer-engine and parallel
            // flags. The listeners created later receive the same holder.
            startupDiagnostics.element = startupDiagnostics.element.copy(
                bufferEngine = config.bufferEngineEnabled(),
                parallelNetwork = config.parallelNetwork
            )

            // Each per-host list is matched against the full value in mimeType. The three results
            // are mirrored onto the view model and then steer the track selector below.
            val tunnelingBlocked = viewModel.tunnelingBlockedHosts().contains(mimeType)
            val audioDisabled = viewModel.audioDisabledHosts().contains(mimeType)
            val forceVideo = viewModel.forceVideoHosts().contains(mimeType)
            viewModel.setTunnelingBlocked(tunnelingBlocked)
            viewModel.setAudioDisabled(audioDisabled)
            viewModel.setForceVideo(forceVideo)

            // The resolved stream request is used at the end for stream hints, external subtitles
            // and request headers.
            val streamRequest = resolveStreamRequest(viewModel, config)

            // Wait for the display-mode preflight before building the player.
            val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
            // As in the MPV branch, a timed-out preflight is cancelled explicitly. A superseded
            // load then stops before any player objects are created.
            if (afrResult == null) {
                Log.w("PlayerViewModel", "AFR preflight await timed out in ExoPlayer branch; cancelling afrJob")
                afrJob.cancel()
            }
            if (!viewModel.loadGuard.isCurrent(loadToken)) {
                return
            }
            viewModel.setVideoDecoderPreference(config.videoDecoderPreference())
            val engineOverride = viewModel.sysalinEngineOverride
            // A null override means the alternate engine is used whenever it is available; only an
            // explicit false turns it off. Example: available with a null override gives true;
            // available with false gives false.
            val useSysalinEngine = viewModel.sysalinEngineAvailable() && (engineOverride ?: true)
            viewModel.uiState().update {
                // renderSurface is forced to OVERLAY whenever tunneling is enabled in settings,
                // even when USB audio kept tunneling itself off.
                it.copy(
                    sysalinEngineActive = useSysalinEngine,
                    resizeMode = config.resizeMode(),
                    renderSurface = if (config.tunnelingEnabled()) RenderSurface.OVERLAY else config.renderSurface
                )
            }

            // The factory arguments are 2000 ms minimum before raising quality, 25000 ms maximum
            // before lowering, 25000 ms retained after a discard, and 70% of the estimated
            // bandwidth.
            val trackSelectionFactory = AdaptiveTrackSelection.Factory(2000, 25000, 25000, 0.7f)
            val trackSelector = PlayerTrackSelector(trackSelectionFactory, viewModel, viewModel.context())
            // Each setParameters call builds on the current parameters. The rules below therefore
            // stack in order, and a later call overrides an earlier one for the same field.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setAllowInvalidateSelectionsOnRendererCapabilitiesChange(true)
            )
            // A host on the tunneling-blocked list wins over the setting: tunneling is switched
            // off and audio channels are held to device capability. With neither case true, the
            // tunneling parameter is left as it was.
            if (tunneling && !tunnelingBlocked) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(true))
            } else if (tunnelingBlocked) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(false)
                        .setConstrainAudioChannelCountToDeviceCapabilities(true)
                )
            }
            // For audio-disabled hosts, track type 1 is put in the disabled set.
            if (audioDisabled) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setDisabledTrackTypes(setOf(1)))
            }
            // A force-video host, or a match on the title, stream title, filename, provider or
            // address, re-enables track type 2. It also lets selection exceed video and renderer
            // limits and forces the highest supported bitrate.
            if (forceVideo || VideoQualityOverrides.matches(
                    viewModel.uiState().value.title,
                    viewModel.streamTitle(),
                    viewModel.streamFilename,
                    viewModel.providerName(),
                    mimeType
                )
            ) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTrackTypeDisabled(2, false)
                        .setExceedVideoConstraintsIfNecessary(true)
                        .setExceedRendererCapabilitiesIfNecessary(true)
                        .setForceHighestSupportedBitrate(true)
                )
            }
            // An empty list leaves the preferred audio languages untouched.
            if (audioLanguages.isNotEmpty()) {
                val builder = trackSelector.buildUponParameters()
                val languages = audioLanguages.toTypedArray()
                trackSelector.setParameters(builder.setPreferredAudioLanguages(*languages))
            }
            val context = trackSelector.context
            // The captioning service is looked up through the selector's context. If the context
            // is null or the service is missing, the caption rules below are skipped.
            val captioningManager = context?.getSystemService("captioning") as? CaptioningManager
            if (captioningManager != null) {
                // With system captions off, the ignored text flags are set to 1, replacing the
                // previous value rather than merging with it.
                if (!captioningManager.isEnabled) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setIgnoredTextSelectionFlags(1))
                }
                val locale = captioningManager.locale
                // The locale's three-letter code becomes the preferred text language; an English
                // locale, for example, gives eng.
                if (locale != null) {
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters().setPreferredTextLanguage(locale.getISO3Language())
                    )
                }
            }
            // Disabling subtitles in settings disables track type 3. Otherwise bit 2 is ORed into
            // the ignored text flags, so with captions off the result is 1 or 2, which is 3.
            if (config.subtitleOptions().disabled) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(3, true))
            }
            if (!config.subtitleOptions().disabled) {
                val ignoredTextSelectionFlags = trackSelector.getParameters().ignoredTextSelectionFlags
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setIgnoredTextSelectionFlags(ignoredTextSelectionFlags or 2)
                )
            }
            // The selector is stored here and read back with viewModel.trackSelector()!! in the
            // alternate-engine branch, which depends on this order.
            viewModel.setTrackSelector(trackSelector)

            // This extractor factory is wrapped twice below: first by DoviExtractorsFactory, then
            // by wrapExtractorsFactory.
            val extractorsFactory = DefaultExtractorsFactory()
                .setTsExtractorFlags(64)
                .setTsExtractorTimestampSearchBytes(282000)
            val conversionFallback = viewModel.conversionFallbackHosts().contains(mimeType)
            val dv81Configured = config.dolbyVisionMode() == DolbyVisionMode.DV81_LIBDOVI
            // dv81Configured compares the setting itself, so AUTO never enables conversion here,
            // even when detection chose DV8.1. Conversion also stays off when an override mode
            // applies or the address is on the conversion-fallback list.
            viewModel.setDoviConversionEnabled(
                dv81Configured && effectiveMode == DolbyVisionMode.DV81_LIBDOVI && !libdoviOverride && !conversionFallback
            )
            // With the hook active but a bridge state other than ready, the status reason becomes
            // app-extractor-factory, replacing the reason taken from the probe.
            if (viewModel.doviHookActive) {
                if (viewModel.doviBridgeState() != "ready") {
                    viewModel.doviStatusReason = "app-extractor-factory"
                }
            }
            // Offsets are stored in microseconds, so 40 ms becomes 40,000 µs. AudioOffsetProvider,
            // PositionSupplier and the video sink below all read these atomics.
            viewModel.audioOffsetUs.set(viewModel.uiState().value.audioOffsetMs * 1000L)
            viewModel.videoOffsetUs.set(viewModel.uiState().value.videoOffsetMs * 1000L)

            // The base layer applies for that effective mode, or for any address on
            // hdr10FallbackHosts even when effectiveMode is something else.
            val hdr10BaseLayer = effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER ||
                viewModel.hdr10FallbackHosts.contains(mimeType)
            // In AUTO, DV is disabled unless detection reported a DV display. With a fixed setting
            // it is disabled only for the HDR10 base-layer and strip modes.
            val disableDolbyVision = when (config.dolbyVisionMode()) {
                DolbyVisionMode.AUTO -> !(capabilities != null && capabilities.displayDv)
                else -> effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER || effectiveMode == DolbyVisionMode.STRIP_DV
            }
            setDolbyVisionDisabled(disableDolbyVision)
            viewModel.setHdr10BaseLayerMode(hdr10BaseLayer)
            // Only AUTO fills capabilities, so a fixed setting never prefers the DV8.1 decoder.
            // Base-layer mode rules it out as well.
            val preferDv81Decoder = !hdr10BaseLayer && capabilities?.decision == DvDecision.CONVERT_TO_DV81
            val codecSelector = buildCodecSelector(preferDv81Decoder)
            // Codec cache prewarming runs on the default dispatcher in the player scope and is not
            // awaited.
            viewModel.playerScope().launch(Dispatchers.Default) { prewarmCodecCache() }

            val audioRoute = viewModel.audioRoute
            // Bluetooth counts when the stored route says so or when the system reports Bluetooth
            // output active.
            val bluetoothOutput = (audioRoute != null && audioRoute.isBluetooth()) ||
                isBluetoothOutputActive(viewModel.context())
            // FFmpeg audio needs a non-zero configured mode and no Bluetooth. The configured mode
            // is kept only when there is no decoder fallback, no FFmpeg audio and no Bluetooth;
            // any of these gives mode 2.
            val useFfmpegAudio = !bluetoothOutput && config.ffmpegAudioEnabled() && config.extensionRendererMode != 0
            val rendererMode = if (!viewModel.audioDecoderFallback && !useFfmpegAudio && !bluetoothOutput) {
                config.extensionRendererMode
            } else {
                2
            }
            // Bluetooth forces a PCM-only sink and stereo channels regardless of settings, as the
            // log below records.
            val pcmOnly = config.isPcmOnlyAudio() || bluetoothOutput
            val audioChannels = if (!bluetoothOutput) config.maxAudioChannels() else AudioChannels.CHANNELS_2_0
            viewModel.audioGainController.setGain(config.audioGain)
            if (bluetoothOutput) {
                Log.i(
                    "PlayerViewModel",
                    "Bluetooth media output active (route=" + viewModel.audioRoute?.name +
                        "): PCM-only sink, stereo downmix, no optical passthrough"
                )
            }

            // The factory gets decoder fallback enabled and the codec selector built above,
            // alongside the view-model callbacks, the audio offset, the sink settings and the
            // Bluetooth and base-layer flags.
            val baseRenderersFactory = PlayerRenderersFactory(
                viewModel.context(),
                PlayerCallbacks(viewModel, 0),
                AudioOffsetProvider(viewModel.audioOffsetUs),
                RendererHooks(6),
                PlayerCallbacks(viewModel, 1),
                PlayerCallbacks(viewModel, 2),
                PlayerCallbacks(viewModel, 3),
                PlayerCallbacks(viewModel, 4),
                viewModel.audioSinkConfig(),
                viewModel.audioGainController,
                pcmOnly,
                audioChannels,
                !config.disableAudioProcessing(),
                config.audioSettings().gain(),
                useFfmpegAudio,
                bluetoothOutput,
                PlayerCallbacks(viewModel, 5),
                viewModel.audioDecoderFallback || bluetoothOutput,
                bluetoothOutput,
                hdr10BaseLayer,
                ViewModelEvents(viewModel, 0),
                AudioSinkFactory(viewModel, pcmOnly, audioChannels, config, useFfmpegAudio),
                FrameTimingListener(viewModel.frameTimingTracker)
            ).setExtensionRendererMode(rendererMode)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(codecSelector)
            val renderersFactory = wrapRenderersFactory(baseRenderersFactory, hdr10BaseLayer)

            // RPU stripping applies when STRIP_DV is configured or the effective mode is
            // HDR10_BASE_LAYER, which includes a failed AUTO probe.
            val stripDv = config.dolbyVisionMode() == DolbyVisionMode.STRIP_DV ||
                effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER
            if (stripDv) {
                Log.i("PlayerViewModel", "DV_RPU_STRIP: enabled \u2014 will remove DV RPU NALs")
            }
            val stripHdr10Plus = config.stripHdr10Plus()
            if (stripHdr10Plus) {
                Log.i("PlayerViewModel", "HDR10PLUS_STRIP: enabled \u2014 will remove HDR10+ SEI NALs")
            }
            // The override value is the conversion mode when libdoviOverride holds, 1 for
            // conversion-fallback hosts, and -1 otherwise. Example: no override and a listed host
            // gives 1.
            val conversionOverride = if (libdoviOverride) conversionMode else if (conversionFallback) 1 else -1
            // Mapping is preserved only when DV81_LIBDOVI is configured. The last flag is cleared
            // for conversion-fallback hosts.
            val extractorConfig = DoviExtractorConfig(
                conversionOverride,
                viewModel.doviHookActive,
                config.preserveMapping && dv81Configured,
                config.dv5Compatibility,
                dv81Configured && !conversionFallback
            )
            val wrappedExtractors = wrapExtractorsFactory(
                viewModel,
                DoviExtractorsFactory(extractorsFactory, extractorConfig, stripDv, stripHdr10Plus),
                mimeType,
                headers
            )
            updateLoadingStep(
                viewModel,
                "building_player",
                viewModel.context().getString(R.string.loading_building_player)
            )
            // The default builder is created before teardown but invoked only when the alternate
            // engine is not used.
            val buildPlayer = DefaultPlayerBuilder(
                viewModel,
                wrappedExtractors,
                headers,
                playerBandwidthMeter,
                renderersFactory,
                loadControl,
                0
            )
            teardownPreviousPlayer(viewModel)
            // The 120 ms delay follows teardown and is a suspension, so the load token is checked
            // again right after it.
            delay(120L)

            if (!viewModel.loadGuard.isCurrent(loadToken)) {
                return
            }
            // If a prepared player already plays this exact address, it is resumed. Everything
            // built above is then dropped, although the track selector has already been stored on
            // the view model.
            if (viewModel.hasActivePlayer()) {
                if (viewModel.isPrepared && mimeType == viewModel.currentUrl()) {
                    viewModel.resumeExistingPlayer()
                    return
                }
            }

            val player: ExoPlayer
            // The alternate engine gets its own builder carrying the shared meter, load control,
            // stored selector and a media source factory over the wrapped extractors. That builder
            // is finished by buildSysalinPlayer.
            if (useSysalinEngine) {
                applySysalinEngineConfig(config.engineTuning().value())
                val dataSourceFactory = HttpDataSources.factory(viewModel.context(), headers)
                val builder = ExoPlayer.Builder(viewModel.context())
                    .setBandwidthMeter(playerBandwidthMeter)
                    .setLoadControl(loadControl)
                val selector = viewModel.trackSelector()!!
                val configuredBuilder = builder.setTrackSelector(selector)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, wrappedExtractors))
                    .setReleaseTimeoutMs(3000L)
                    .setVideoChangeFrameRateStrategy(Int.MIN_VALUE)
                player = buildSysalinPlayer(
                    configuredBuilder,
                    viewModel.context(),
                    viewModel.streamSourceBuilder(),
                    dataSourceFactory,
                    wrappedExtractors,
                    renderersFactory
                )
            } else {
                player = buildPlayer.invoke()
            }
            // setPlayer runs before onPlayerCreated. The code after it reads the player back
            // through viewModel.player() rather than the local value.
            viewModel.setPlayer(player)
            viewModel.loadControl = loadControl
            viewModel.setSysalinEngineActive(useSysalinEngine)
            viewModel.onPlayerCreated()

            // The video sink lookup runs only for the alternate engine. The offset effect is
            // installed only when effects are enabled and the surface is not OVERLAY, while the
            // sink receives the current offsets in either case.
            if (useSysalinEngine) {
                val currentPlayer = viewModel.player()
                if (currentPlayer != null) {
                    val videoSink = findVideoSink(currentPlayer)
                    if (videoSink != null) {
                        val surface = if (config.tunnelingEnabled()) RenderSurface.OVERLAY else config.renderSurface
                        if (viewModel.videoEffectsEnabled() && surface != RenderSurface.OVERLAY) {
                            val effect = OffsetVideoEffect(videoSink)
                            viewModel.videoEffect = effect
                            viewModel.player()?.setVideoEffects(listOf(effect))
                        } else {
                            viewModel.videoEffect = null
                        }
                        // The video offset adds the extra offset: 40,000 µs plus 10,000 µs gives
                        // 50,000 µs.
                        videoSink.setVideoOffsetUs(viewModel.videoOffsetUs.get() + viewModel.extraVideoOffsetUs().get())
                        videoSink.setAudioOffsetUs(viewModel.audioOffsetUs.get())
                    }
                }
            }

            // A null player skips all media setup, but progress updates still start below.
            val exoPlayer = viewModel.player()
            if (exoPlayer != null) {
                val attributes = AudioAttributes.Builder().setUsage(1).setContentType(3).build()
                // The true argument lets the player manage audio focus itself.
                exoPlayer.setAudioAttributes(attributes, true)
                exoPlayer.setPlaybackSpeed(viewModel.uiState().value.playbackSpeed)
                // The fallback decided at the start is applied only now that a player exists, and
                // the flag is set after applying it.
                if (useAudioFallback) {
                    viewModel.applyAudioFallback()
                    viewModel.audioDecoderFallback = true
                }
                if (config.skipSilence()) {
                    exoPlayer.setSkipSilenceEnabled(true)
                }
                exoPlayer.setHandleAudioBecomingNoisy(true)
                // A failing registerPlayer is printed and ignored, so startup continues.
                runCatching { registerPlayer(viewModel, exoPlayer) }.exceptionOrNull()?.printStackTrace()

                // Earlier audio and subtitle choices are restored from the UI state before the
                // preferred subtitle languages are applied.
                restoreAudioSelection(viewModel, viewModel.uiState().value.selectedAudioTrack)
                restoreSubtitleSelection(viewModel, viewModel.uiState().value.selectedSubtitleTrack)
                updateSubtitleRendering(viewModel, true)
                selectSubtitleLanguages(
                    viewModel,
                    config.subtitleOptions().preferredLanguage,
                    config.subtitleOptions().secondaryLanguage
                )
                applyStreamHints(viewModel, streamRequest)
                val subtitleSources = externalSubtitles(viewModel, streamRequest)
                val resumePositionMs = savedResumePositionMs(viewModel)
                val startupLog = viewModel.startupLog()
                // A resume position of 0 or below is logged as none. Only a positive one is passed
                // to setMediaSource and marked applied.
                startupLog.resumePositionMs = if (resumePositionMs <= 0L) null else resumePositionMs
                viewModel.startupLog().log(
                    "PLAYER_INIT: engine=EXOPLAYER host=" + extractHost(mimeType) +
                        " playbackSpeed=" + viewModel.uiState().value.playbackSpeed +
                        " resumePositionMs=" + resumePositionMs +
                        " mime=" + (viewModel.mimeTypeHint ?: "unknown") +
                        " bufferEngine=" + config.bufferEngineEnabled() +
                        " parallel=" + viewModel.streamSourceBuilder().useParallel +
                        " vodCache=" + viewModel.streamSourceBuilder().vodCache +
                        " tunneling=" + tunneling
                )
                // Both the raw headers and those resolved from the stream request go to the
                // builder, together with the external subtitles and a position supplier over the
                // audio offset.
                val mediaSource = viewModel.streamSourceBuilder().buildMediaSource(
                    viewModel.context(),
                    mimeType,
                    headers,
                    subtitleSources,
                    resolveRequestHeaders(viewModel, streamRequest.headers()),
                    viewModel.streamFilename,
                    viewModel.streamMetadata,
                    viewModel.mimeTypeHint,
                    PositionSupplier(viewModel.audioOffsetUs, 9),
                    loadErrorPolicy(viewModel),
                    viewModel.transferListener()
                )
                // Example: a resume position of 90,000 ms starts the source at 90 s, and the
                // stored playback position is updated to match.
                if (resumePositionMs > 0L) {
                    exoPlayer.setMediaSource(mediaSource, resumePositionMs)
                    markResumeApplied(viewModel)
                    viewModel.updatePlaybackPosition(resumePositionMs)
                } else {
                    exoPlayer.setMediaSource(mediaSource)
                }
                updateLoadingStep(
                    viewModel,
                    "starting_stream",
                    viewModel.context().getString(R.string.loading_starting_stream)
                )
                // Play-when-ready is cleared before prepare, so preparing alone does not start
                // playback.
                exoPlayer.setPlayWhenReady(false)
                exoPlayer.prepare()
                // Both listeners share the diagnostics Ref created earlier, with the tunneling
                // decision and settings snapshot from this run.
                exoPlayer.addListener(
                    PlayerEventListener(viewModel, exoPlayer, startupDiagnostics, hasSubtitleFlag, tunneling, config, isDash)
                )
                exoPlayer.addAnalyticsListener(PlayerAnalyticsListener(viewModel, startupDiagnostics))
            }
            // Progress updates start even when no player was available.
            startProgressUpdates(viewModel)
        } catch (e: Exception) {
            handleStartupError(e)
        }
    }

    /**
     * A known error that handleKnownError accepts ends here. Otherwise this builds a user message,
     * fresh diagnostics and a PlaybackError, and clears the loading state in the UI.
     */
    private fun handleStartupError(e: Exception) {
        // handleKnownError inspects the raw exception message, or the generic string when there is
        // none. The user-facing text below is built separately by ErrorFactory.
        val currentError = e.message ?: viewModel.context().getString(R.string.error_playback_generic)

        val handled = handleKnownError(viewModel, currentError, isDash)
        if (handled) {
            return
        }

        val message = ErrorFactory
            .describe(e, viewModel.context(), viewModel.context().getString(R.string.error_playback_generic))
        val timeMs = System.currentTimeMillis()

        val host = extractHost(mimeType)

        val errorMsg = StringFormatter.concat("Error: ", message)

        // These diagnostics replace the startup ones and carry only the time, the host and the
        // prefixed error status.
        val diagnostics = DiagnosticsState(
            timestampMs = timeMs,
            host = host,
            status = errorMsg
        )

        viewModel.diagnostics = diagnostics

        // The exception's class name goes into the PlaybackError slot named stackTrace. The
        // cause's class name is added only when a cause exists.
        val stackTrace = e.javaClass.getName()
        val cause = e.cause
        var causeName: String? = null
        if (cause != null) {
            causeName = cause.javaClass.getName()
        }

        // The cause message falls back to the exception's own message when there is no cause or
        // the cause has no message.
        val causeMessage = e.cause?.message ?: e.message
        val playbackError = PlaybackError(message, null, null, stackTrace, causeName, causeMessage, null)
        viewModel.lastPlaybackError = playbackError
        // Saving diagnostics is launched in the player scope and not awaited, so the UI update
        // below does not wait for it.
        viewModel.playerScope().launch { viewModel.saveDiagnostics(diagnostics) }
        // Loading and buffering flags are cleared, the buffering start time is reset to 0 and the
        // error message is shown.
        viewModel.uiState().update {
            it.copy(isLoading = false, isBuffering = false, bufferingSinceMs = 0L, errorMessage = message)
        }
    }

}
