/*
 * Builds and starts a player for one stream, first resetting the view model's per-session state
 * and taking a single snapshot of the player settings. It picks an engine. The MVP_PLAYER path
 * waits for the frame-rate probe and hands off to MPV. The ExoPlayer path works out the Dolby
 * Vision mode, the buffer and network setup, the track selector, the renderers and the extractors,
 * then builds the player and sets its media source. A frame-rate probe runs alongside setup in the
 * caller's scope and is awaited before either engine starts. Any failure other than cancellation
 * goes to handleSetupError, which tries recovery first and otherwise publishes an error state.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.NuvioEngineConfig
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaSession
import com.sysalin.tv.core.player.DoviBridge
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

internal suspend fun playerSetupCoroutine(
    resetFirst: Boolean,
    vm: PlayerViewModel,
    forceReset: Boolean,
    requestedEngine: EngineType?,
    host: String,
    headers: Map<String, String>,
    scope: CoroutineScope,
) {
    // Every step runs inside this try, so a throw from any of them ends setup in handleSetupError.
    // Cancellation is the one exception and is rethrown below.
    try {
        if (resetFirst) {
            vm.clearDeferredSeek()
        }

        vm.isAudioReset = false
        vm.cancelProgressSaveJob()
        vm.debugState = defaultDebugState()
        vm.pendingPlayerType = null
        // Increments the atomic recentEvents counter once for each setup run.
        vm.recentEvents.incrementAndGet()

        vm.diagnostics().reset()

        // Clears any loading stage left over from an earlier attempt before the new stages are
        // published.
        vm.stateFlow().update {
            it.copy(
                loadingStage = LoadingStage.Idle,
                loadingStageKey = null,
                loadingStageMessage = null,
            )
        }
        resetStreamState(vm)

        // When forceReset is set, isTorrentStream is switched on and isDefaultTrackSelected is
        // cleared.
        if (forceReset) {
            vm.isTorrentStream = true
            vm.isDefaultTrackSelected = false
        }
        // Captured before isSubtitleForced is cleared, so the forced subtitle can be restored once
        // the new player exists.
        val keepSubtitleForced = vm.shouldKeepSubtitleForced()
        if (!keepSubtitleForced) {
            vm.isSubtitleForced = false
        }
        vm.isPlaybackStarted = false
        vm.setLoadStartTime(System.currentTimeMillis())
        vm.backBufferMs = 0
        vm.customLoadControl = null
        vm.backBufferMsAtBuild = 0

        // first() suspends until the settings flow emits, then keeps that one value for the whole
        // setup; later setting changes do not affect this run.
        val cacheSettings = vm.settingsRepository.playerSettings.first()
        vm.currentSettings = cacheSettings
        vm.startupCheckEnabled = cacheSettings.startupCheckEnabled
        syncSettings(vm)

        // The audio output is detected before the startup check and before audio-language
        // resolution.
        vm.setAudioOutput(detectAudioOutput(vm.context()))
        if (vm.startupCheckEnabled) {
            runStartupCheck(vm)
        }

        vm.setDecoderPriority(cacheSettings.decoderPriority)
        vm.preferredAudioLanguages = resolvePreferredAudioLanguages(
            cacheSettings.preferredAudioLanguage,
            cacheSettings.secondaryAudioLanguage,
            deviceLanguage(),
            vm.audioLanguageOverride,
        )

        vm.setSubtitleStyle(cacheSettings.subtitleStyle())
        vm.subtitleSettings = cacheSettings.subtitleAppearance

        // An explicit request wins over the saved engine setting, and AUTO is resolved to a
        // concrete engine either way.
        var engine = requestedEngine ?: cacheSettings.playerEngine
        if (engine == EngineType.AUTO) {
            engine = resolveAutoEngine(vm)
        }
        vm.setRequestedEngine(requestedEngine)
        // autoResolvedEngine is recorded only when the choice came from an AUTO setting with no
        // request. An explicit request clears it. With no request and a fixed setting it is left
        // unchanged. Example: no request and setting AUTO resolving to MVP_PLAYER stores
        // MVP_PLAYER.
        when {
            requestedEngine == null && cacheSettings.playerEngine == EngineType.AUTO ->
                vm.autoResolvedEngine = engine
            requestedEngine != null ->
                vm.autoResolvedEngine = null
        }
        vm.activeEngine = engine

        vm.diagnostics().recordEngine(hostOf(host), engine.name)
        vm.diagnostics().recordSession(vm.startPositionMs(), vm.mediaId())

        resetTrackState(vm)

        val audioSettings = vm.audioSettingsRepository().observeSettings().first()

        // Tunneling is shown as active only when the setting is on and the engine is not
        // MVP_PLAYER.
        vm.stateFlow().update {
            it.copy(
                isPaused = cacheSettings.pauseOnStart,
                playerEngine = engine,
                frameRateMatchingMode = cacheSettings.frameRateMatchingMode,
                seekStepSeconds = cacheSettings.seekStepSeconds(),
                audioSettings = audioSettings,
                tunnelingActive = cacheSettings.tunnelingEnabled() && engine != EngineType.MVP_PLAYER,
            )
        }

        // Detecting format indicator
        updateLoadingStage(vm, "detecting_format", vm.context().getString(R.string.player_progress_detecting_format))

        // The frame-rate probe is started with async just after the prefetch, so it runs while the
        // engine-specific setup continues.
        prefetchStream(vm, host, headers)

        // Start frame rate probe early so the OS mode switch can happen while
        // we prepare the player.
        val afrJob = scope.async { vm.probeAndApplyFrameRate(host, headers, cacheSettings) }

        // When MPV is the resolved engine, wait for the AFR job before starting MPV.
        if (engine == EngineType.MVP_PLAYER) {
            // The flag is cleared in the finally block, so it is reset even when MPV start throws
            // or the coroutine is cancelled.
            vm.isAwaitingAfrForMpv = true
            try {
                // Waits up to 18 seconds. A null result is logged as a timeout and the probe job
                // is cancelled so it cannot keep running.
                val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
                if (afrResult == null) {
                    Log.w("PlayerViewModel", "AFR preflight await timed out in MPV branch; cancelling afrJob")
                    afrJob.cancel()
                }
                // After a display mode switch, MPV start is held back a further 2 seconds.
                if (vm.afrModeSwitched()) {
                    Log.d("PlayerViewModel", "AFR display mode switched; delaying MPV start by 2000ms")
                    delay(2000L)
                }
                updateLoadingStage(vm, "mpv_buffering", vm.context().getString(R.string.player_progress_buffering))
                startMpvPlayback(vm, host, headers, resetFirst)
                startPositionTracking(vm)
            } finally {
                vm.isAwaitingAfrForMpv = false
            }
            // Returns here, so none of the Dolby Vision, buffer or ExoPlayer steps below run for
            // MPV.
            return
        }

        vm.isAwaitingAfrForMpv = false
        // The bridge library is loaded before libraryLoaded is read for the AUTO decision and the
        // logs.
        DoviBridge.ensureLoaded()
        resetDoviStats()
        vm.rpuFramesConverted = 0
        vm.rpuConversionStartMs = 0L
        vm.rpuConversionTotalMs = 0L

        val autoDecision: Dv7AutoDecision?
        var effectiveMode: DoviMode
        if (cacheSettings.doviMode() == DoviMode.AUTO) {
            autoDecision = evaluateDv7Auto(vm.context(), DoviBridge.libraryLoaded.value)
            // The decision is mapped by its ordinal position. Position 0 gives OFF, 1 gives
            // DV81_LIBDOVI, and any other gives HDR10_BASE_LAYER.
            effectiveMode = when (autoDecision.decision.ordinal) {
                0 -> DoviMode.OFF
                1 -> DoviMode.DV81_LIBDOVI
                else -> DoviMode.HDR10_BASE_LAYER
            }
            Log.i(
                "PlayerViewModel",
                "DV7_AUTO: decision=${autoDecision.decision} effectiveMode=$effectiveMode" +
                    " hdrCapsKnown=${autoDecision.hdrCapsKnown} displayDv=${autoDecision.displayDv}" +
                    " displayHdr10=${autoDecision.displayHdr10} displayHdr10Plus=${autoDecision.displayHdr10Plus}" +
                    " codecDvheDtb=${autoDecision.codecDvheDtb} bridgeReady=${autoDecision.bridgeReady()}" +
                    " api=${autoDecision.apiLevel()} host=${hostOf(host)}"
            )
        } else {
            effectiveMode = cacheSettings.doviMode()
            autoDecision = null
        }

        val conversionModeOverride = cacheSettings.dv7ConversionModeOverride()
        // The override counts only for values 0 to 4 and only when both the setting and the
        // effective mode are DV81_LIBDOVI. Example: an override of 3 with an AUTO setting is
        // ignored, and -1 is always ignored.
        val overrideActive = conversionModeOverride >= 0 && conversionModeOverride < 5 &&
            cacheSettings.doviMode() == DoviMode.DV81_LIBDOVI && effectiveMode == DoviMode.DV81_LIBDOVI
        if (overrideActive) {
            Log.i("PlayerViewModel", "DV7_LIBDOVI_OVERRIDE: forcing conversion mode=$conversionModeOverride")
        }
        val dv81Active = effectiveMode == DoviMode.DV81_LIBDOVI
        // Only the DV81 path probes the bridge. Every other mode gets a failed result whose reason
        // comes from the mode's ordinal.
        val probe = if (dv81Active) {
            DoviBridge.probe(host)
        } else {
            val reason = when (effectiveMode.ordinal) {
                0 -> "auto-mode-no-dv81"
                1 -> "hdr10-base-layer-mode"
                2 -> "setting-disabled"
                3 -> "strip-dv-mode"
                4 -> "dv7-mode-off"
                else -> throw NoWhenBranchMatchedException()
            }
            // The self-test is marked not-run with zero counts, so success is false for any mode
            // other than DV81.
            DoviProbeResult(false, reason, DoviBridge.bridgeStatus(), DoviSelfTest("not-run", 0, 0, false))
        }

        val hdr10Fallback = vm.hdr10FallbackUrls.contains(host)
        // The bridge is marked active only when DV81 is the mode, the probe succeeded, and the
        // host is not in the HDR10 fallback list.
        vm.setDoviBridgeActive(dv81Active && probe.success && !hdr10Fallback)
        // AUTO drops to HDR10_BASE_LAYER when the DV81 probe fails. dv81Active was computed
        // earlier and keeps its value, but the bridge was already left inactive because
        // probe.success is false.
        if (cacheSettings.doviMode() == DoviMode.AUTO && effectiveMode == DoviMode.DV81_LIBDOVI && !probe.success) {
            effectiveMode = DoviMode.HDR10_BASE_LAYER
            Log.i(
                "PlayerViewModel",
                "DV7_AUTO_FALLBACK: dv81-probe-failed reason=${probe.reason} fallback=HDR10_BASE_LAYER host=${hostOf(host)}"
            )
        }
        vm.refreshDoviState()
        // Stores the probe reason. This may be replaced further down when the extractor is not
        // ready.
        vm.doviReason = probe.reason

        Log.i(
            "PlayerViewModel",
            "DV7_DOVI: mode=${cacheSettings.doviMode()} effectiveMode=$effectiveMode dv81Active=$dv81Active" +
                " dv5Compat=${cacheSettings.dv5Compat} preserveMapping=${cacheSettings.preserveMapping}" +
                " buildNative=true libraryLoaded=${DoviBridge.libraryLoaded.value}" +
                " extractorHookReady=true active=${vm.doviActive} reason=${probe.reason}" +
                " selfTest=${probe.selfTest().status()} bridge=${probe.bridge ?: "n/a"} host=${hostOf(host)}"
        )

        // Shared with the player listeners, which update it as playback progresses.
        val debugStateRef = Ref.ObjectRef<DebugState>()
        // Absent AUTO decision fields default to false. finalUrl starts as Pending until the
        // listeners fill it in.
        debugStateRef.element = DebugState(
            timestamp = System.currentTimeMillis(),
            originalUrl = hostOf(host),
            url = host,
            headers = HeadersDescription(headers).toString(),
            hdrCapsKnown = autoDecision?.hdrCapsKnown ?: false,
            displayDv = autoDecision?.displayDv ?: false,
            displayHdr10 = autoDecision?.displayHdr10 ?: false,
            displayHdr10Plus = autoDecision?.displayHdr10Plus ?: false,
            codecDvheDtb = autoDecision?.codecDvheDtb ?: false,
            libraryLoaded = DoviBridge.libraryLoaded.value,
            bridge = probe.bridge,
            reason = probe.reason,
            doviMode = cacheSettings.doviMode().name,
            effectiveMode = effectiveMode.name,
            decision = autoDecision?.decision?.name,
            finalUrl = "Pending",
        )
        // Computed after the AUTO fallback, so a failed probe shows as no conversion in the buffer
        // log.
        val dv7Conversion = effectiveMode == DoviMode.DV81_LIBDOVI

        SysalinExoPlayerPerformanceHelper.configure(cacheSettings, vm.context())
        SysalinExoPlayerPerformanceHelper.setMasterEnabled(cacheSettings.sysalinPerformanceMode)

        val mime = vm.mimeType
        // HLS is detected from the declared MIME alone. Example: "application/vnd.apple.mpegurl"
        // contains "mpegurl" and counts as HLS.
        val isHlsMime = mime != null && (
            mime.equals("application/x-mpegURL", ignoreCase = true) ||
                mime.lowercase(Locale.ROOT).contains("mpegurl") ||
                mime.lowercase(Locale.ROOT).contains("m3u8")
            )
        // Outside performance mode, the stock meter starts from an estimate of 25,000,000 bit/s
        // until real measurements arrive.
        val baseBandwidthMeter = if (SysalinExoPlayerPerformanceHelper.isEnabled) {
            SysalinExoPlayerPerformanceHelper.buildBandwidthMeter(vm.context())
        } else {
            DefaultBandwidthMeter.Builder(vm.context())
                .setInitialBitrateEstimate(25000000L)
                .build()
        }
        val bandwidthMeter = StreamBandwidthMeter(baseBandwidthMeter, isHlsMime)
        // When no MIME was declared, it is inferred from the URL, file name and headers. HLS and
        // DASH are then also recognised from the inferred value.
        val resolvedMime = vm.mimeType ?: inferMimeType(host, vm.streamFileName, vm.streamHeaders)
        val isHls = isHlsMime || resolvedMime == "application/x-mpegURL"
        val isDash = resolvedMime == "application/dash+xml"
        val parallelForAll = cacheSettings.parallelNetwork && cacheSettings.parallelForAllStreams
        val isProgressiveMp4 = !parallelForAll && !isHls && !isDash && resolvedMime == "video/mp4"
        // True when parallelForAll is on or the stream is progressive MP4, and never for HLS or
        // DASH. Example: parallelForAll off with an inferred "video/mp4" gives true, using 1
        // connection and 8 MB chunks.
        val useParallel = !((!parallelForAll && !isProgressiveMp4) || isHls || isDash)
        // This overhead only adjusts the memory budget. The data source's own parallel flag is set
        // further down from parallelNetwork and parallelForAllStreams.
        val parallelOverheadMb = if (useParallel) {
            val connections = if (isProgressiveMp4) 1 else cacheSettings.parallelConnections
            val chunkMb = if (isProgressiveMp4) {
                8.coerceAtLeast(1)
            } else {
                // The chunk size is rounded up to whole megabytes and capped. Example: 1500 KB
                // gives ceil(1.46), which is 2 MB.
                ceil(cacheSettings.parallelChunkSizeKb / 1024.0).toInt().coerceAtMost(MemoryBudget.maxChunkMb())
            }
            MemoryBudget.parallelOverheadMb(connections, chunkMb)
        } else {
            0
        }
        vm.setParallelOverheadMb(parallelOverheadMb)

        val loadControl: DefaultLoadControl
        // There are three buffer setups: the performance helper, the budgeted custom control when
        // the buffer engine is on, or stock ExoPlayer defaults.
        if (cacheSettings.sysalinPerformanceMode) {
            vm.backBufferMs = SysalinExoPlayerPerformanceHelper.backBufferMs()
            vm.customLoadControl = null
            Log.i(
                "PlayerViewModel",
                "BUFFER_GATE: engine=exo-native-perf master=on parallelOverheadMb=$parallelOverheadMb" +
                    "; SysalinExoPlayerPerformanceHelper.buildLoadControl host=${hostOf(host)}"
            )
            loadControl = SysalinExoPlayerPerformanceHelper.buildLoadControl(parallelOverheadMb)
        } else if (cacheSettings.bufferEngineEnabled()) {
            val profile = cacheSettings.bufferProfile()
            val managed = cacheSettings.managedBufferBudget()
            // The budget is the memory budget minus the parallel overhead, with a floor of 25 MB.
            // Example: 200 MB minus 48 MB is 152 MB, which becomes 159,383,552 bytes below.
            val budgetMb = if (managed) {
                (MemoryBudget.managedBudgetMb() - parallelOverheadMb).coerceAtLeast(25)
            } else {
                (MemoryBudget.budgetMbFor(profile.sizeClass()) - parallelOverheadMb).coerceAtLeast(25)
            }
            val backBufferMsAtBuild = profile.backBufferMs()
            vm.backBufferMsAtBuild = backBufferMsAtBuild
            Log.i(
                "PlayerViewModel",
                "BUFFER_GATE: engine=exo-custom master=on lowRam=${MemoryBudget.isLowRam()}" +
                    " allowLarge=${cacheSettings.allowLargeBuffer()} dv7conv=$dv7Conversion managed=$managed" +
                    " parallelOverheadMb=$parallelOverheadMb backBufferMsAtBuild=$backBufferMsAtBuild" +
                    " (set=${vm.backBufferMsAtBuild}, lowered to 0 only for real DV7) budgetMb=$budgetMb" +
                    " host=${hostOf(host)}"
            )
            vm.backBufferMs = backBufferMsAtBuild
            // The allocator hands out 64 KiB units.
            val allocator = DefaultAllocator(true, 65536, 64, cacheSettings.sysalinPerformanceMode)
            val budgetedLoadControl = BudgetedLoadControl(
                profile.minBufferMs(),
                profile.maxBufferMs(),
                profile.bufferForPlaybackMs(),
                profile.bufferForPlaybackAfterRebufferMs(),
                backBufferMsAtBuild,
                budgetMb * 1048576L,
                allocator,
            )
            loadControl = budgetedLoadControl
            vm.customLoadControl = budgetedLoadControl
        } else {
            // The stock path keeps 1.5 seconds of back buffer and retains it from the previous
            // keyframe.
            vm.backBufferMs = 1500
            vm.customLoadControl = null
            Log.i(
                "PlayerViewModel",
                "BUFFER_GATE: engine=exo-stock master=off; DefaultLoadControl (1.5s back buffer, no VOD cache) host=${hostOf(host)}"
            )
            loadControl = DefaultLoadControl.Builder()
                .setBackBuffer(1500, true)
                .build()
        }
        vm.loadControl = loadControl

        // The VOD cache is turned off whenever the buffer engine is off, whatever the cache
        // setting says.
        val bufferEngine = cacheSettings.bufferEngineEnabled()
        if (!bufferEngine) {
            vm.dataSourceConfig().vodCacheEnabled = false
        } else {
            vm.dataSourceConfig().vodCacheEnabled = cacheSettings.vodCacheEnabled()
            vm.dataSourceConfig().vodCachePolicy = cacheSettings.vodCachePolicy
            vm.dataSourceConfig().vodCacheSizeMb = cacheSettings.vodCacheSizeMb
        }
        vm.dataSourceConfig().setPerformanceMode(cacheSettings.sysalinPerformanceMode)
        // The parallel connection and chunk settings are passed on only when parallel networking
        // is on.
        if (!cacheSettings.parallelNetwork) {
            vm.dataSourceConfig().useParallel = false
        } else {
            vm.dataSourceConfig().useParallel = cacheSettings.parallelForAllStreams
            vm.dataSourceConfig().setParallelConnections(cacheSettings.parallelConnections)
            vm.dataSourceConfig().setParallelChunkSizeKb(cacheSettings.parallelChunkSizeKb)
        }

        val engineNative = NuvioEngineConfig.get().isNativeAllocationEnabled()
        val useNativeEffective = vm.dataSourceConfig().sysalinPerf || engineNative
        Log.i(
            "PlayerViewModel",
            "BUFFER_NETWORK: bufferEngine=${cacheSettings.bufferEngineEnabled()}" +
                " parallelNetwork=${cacheSettings.parallelNetwork} useParallel=${vm.dataSourceConfig().useParallel}" +
                " sysalinPerf=${vm.dataSourceConfig().sysalinPerf} engineNative=$engineNative" +
                " useNativeEffective=$useNativeEffective vodCache=${vm.dataSourceConfig().vodCacheEnabled}" +
                " host=${hostOf(host)}"
        )
        // Adds buffer and network flags to the shared debug state. A copy is used so the listeners
        // later see one consistent object.
        debugStateRef.element = debugStateRef.element.copy(
            bufferEngine = cacheSettings.bufferEngineEnabled(),
            parallelNetwork = cacheSettings.parallelNetwork,
        )

        // Each flag comes from looking up this exact URL in the view model's per-URL lists. The
        // flags are applied to the view model here and to the track selector below.
        val tunnelingFallback = vm.tunnelingFallbackUrls().contains(host)
        val audioDisabled = vm.audioDisabledUrls().contains(host)
        val videoConstraintOverride = vm.videoConstraintOverrideUrls().contains(host)
        vm.setTunnelingFallbackActive(tunnelingFallback)
        vm.setAudioDisabled(audioDisabled)
        vm.setVideoConstraintOverride(videoConstraintOverride)

        // Sources are prepared before the frame-rate probe is awaited, so that work overlaps the
        // probe.
        val sources = prepareSources(vm, cacheSettings)

        // Awaits the probe started earlier, with the same 18 second limit and the same cancel on a
        // null result as the MPV branch.
        val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
        if (afrResult == null) {
            Log.w("PlayerViewModel", "AFR preflight await timed out in ExoPlayer branch; cancelling afrJob")
            afrJob.cancel()
        }

        vm.setSurfaceViewEnabled(cacheSettings.surfaceViewEnabled())
        // The performance engine is used when the device supports it and no override turns it off;
        // a null override counts as on.
        val usePerformanceEngine = vm.isPerformanceEngineSupported() && (vm.performanceEngineOverride ?: true)
        val performanceConfig = toPerformanceConfig(cacheSettings.performanceProfile)
        vm.stateFlow().update {
            it.copy(
                perfEngineActive = usePerformanceEngine,
                performanceProfile = cacheSettings.performanceProfile,
            )
        }

        // Quality rises only after at least 2000 ms is buffered. It falls when less than 25000 ms
        // remains, 25000 ms is kept when chunks are discarded, and 70% of the measured bandwidth
        // is used.
        val adaptiveFactory = AdaptiveTrackSelection.Factory(2000, 25000, 25000, 0.7F)
        val trackSelector = SysalinTrackSelector(adaptiveFactory, vm, vm.context())
        // Each setParameters call builds on the current parameters, so the steps below add up in
        // order.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setAllowInvalidateSelectionsOnRendererCapabilitiesChange(true)
        )
        // Tunneling is enabled only when the host has no fallback. The fallback also limits the
        // audio channel count to what the device supports.
        if (cacheSettings.tunnelingEnabled() && !tunnelingFallback) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(true))
        } else if (tunnelingFallback) {
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setTunnelingEnabled(false)
                    .setConstrainAudioChannelCountToDeviceCapabilities(true)
            )
        }
        if (audioDisabled) {
            trackSelector.setParameters(
                trackSelector.buildUponParameters().setDisabledTrackTypes(setOf(C.TRACK_TYPE_AUDIO))
            )
        }
        // Forces the highest supported video bitrate, past constraints and renderer limits, when
        // either the URL override or a rule match on the title, names or host applies.
        if (videoConstraintOverride || ForcedVideoQualityRules.matches(
                arrayOf(
                    vm.stateFlow().value.title,
                    vm.streamName(),
                    vm.streamFileName,
                    vm.addonName(),
                    host,
                )
            )
        ) {
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false)
                    .setExceedVideoConstraintsIfNecessary(true)
                    .setExceedRendererCapabilitiesIfNecessary(true)
                    .setForceHighestSupportedBitrate(true)
            )
        }

        val preferredLanguages = vm.preferredAudioLanguages
        if (preferredLanguages.isNotEmpty()) {
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setPreferredAudioLanguages(*preferredLanguages.toTypedArray())
            )
        }
        // When the context or the captioning service is missing, system caption preferences are
        // skipped.
        val captioningManager = trackSelector.context
            ?.getSystemService(Context.CAPTIONING_SERVICE) as? CaptioningManager
        if (captioningManager != null) {
            // When captions are off system-wide, a text track flagged as default is not picked on
            // that flag alone.
            if (!captioningManager.isEnabled) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters().setIgnoredTextSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                )
            }
            val captionLocale = captioningManager.locale
            if (captionLocale != null) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters().setPreferredTextLanguage(captionLocale.isO3Language)
                )
            }
        }
        if (cacheSettings.subtitlePreferences().disabledByDefault) {
            trackSelector.setParameters(
                trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            )
        }
        if (!cacheSettings.subtitlePreferences().disabledByDefault) {
            // Reads the flags already set, so a DEFAULT flag added above is kept and FORCED is
            // added. Both are then ignored.
            val ignoredTextSelectionFlags = trackSelector.parameters.ignoredTextSelectionFlags
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setIgnoredTextSelectionFlags(ignoredTextSelectionFlags or C.SELECTION_FLAG_FORCED)
            )
        }
        vm.setTrackSelector(trackSelector)

        val extractorsFactory = DefaultExtractorsFactory()
            .setTsExtractorFlags(64)
            .setTsExtractorTimestampSearchBytes(282000)
        // DV81 conversion runs only when DV81 is both the setting and the effective mode, no
        // override is active, and conversion has not failed for this URL.
        val conversionFailed = vm.dv81ConversionFailedUrls().contains(host)
        val modeIsDv81 = cacheSettings.doviMode() == DoviMode.DV81_LIBDOVI
        vm.setDv81ConversionEnabled(
            modeIsDv81 && effectiveMode == DoviMode.DV81_LIBDOVI && !overrideActive && !conversionFailed
        )
        // When the bridge is active but the extractor is not ready, the reason is replaced.
        if (vm.doviActive && vm.doviExtractorStatus() != "ready") {
            vm.doviReason = "app-extractor-factory"
        }
        // Offsets are converted from milliseconds to microseconds. Example: 250 ms becomes 250000.
        // The renderers read these atomics through lambdas, so later changes take effect without a
        // rebuild.
        vm.audioOffsetUs.set(vm.stateFlow().value.audioOffsetMs * 1000L)
        vm.videoOffsetUs.set(vm.stateFlow().value.videoOffsetMs * 1000L)

        val forceHdr10BaseLayer =
            effectiveMode == DoviMode.HDR10_BASE_LAYER || vm.hdr10FallbackUrls.contains(host)
        // Under AUTO, the autoDecision is always set, and DV signalling is stripped unless the
        // display reports Dolby Vision. Other modes strip it only for HDR10_BASE_LAYER or
        // STRIP_DV.
        val stripDvSignalling = when (cacheSettings.doviMode()) {
            DoviMode.AUTO -> !(autoDecision != null && autoDecision.displayDv)
            else -> effectiveMode == DoviMode.HDR10_BASE_LAYER || effectiveMode == DoviMode.STRIP_DV
        }
        setDvStripEnabled(stripDvSignalling)
        vm.setHdr10BaseLayerForced(forceHdr10BaseLayer)
        // The DV81 codec is preferred only when the base layer is not forced and the AUTO decision
        // was conversion to DV81.
        val preferDv81Codec = !forceHdr10BaseLayer && autoDecision?.decision == Dv7Decision.CONVERT_TO_DV81
        val codecSelector = buildMediaCodecSelector(preferDv81Codec)
        val audioRoute = vm.audioRoute
        val bluetoothOutput =
            (audioRoute != null && audioRoute.isBluetooth()) || isBluetoothOutputActive(vm.context())

        // Bluetooth output takes precedence over the stereo fallback. The fallback also needs a
        // non-zero decoder priority.
        val stereoFallback = !bluetoothOutput && cacheSettings.stereoDownmixFallback() && cacheSettings.decoderPriority != 0
        // The saved decoder priority is used as the extension renderer mode only when there is no
        // forced subtitle, no stereo fallback and no Bluetooth output. Otherwise the mode is fixed
        // at 2.
        val extensionRendererMode = if (!vm.isSubtitleForced && !stereoFallback && !bluetoothOutput) {
            cacheSettings.decoderPriority
        } else {
            2
        }
        // Bluetooth forces PCM-only output and a 2.0 channel layout, whatever the settings say.
        val pcmOnly = cacheSettings.pcmOutputOnly() || bluetoothOutput
        val channelLayout = if (bluetoothOutput) AudioChannelLayout.CHANNELS_2_0 else cacheSettings.audioChannelLayout()
        if (bluetoothOutput) {
            Log.i(
                "PlayerViewModel",
                "Bluetooth media output active (route=${vm.audioRoute?.routeName()}): PCM-only sink, stereo downmix, no optical passthrough"
            )
        }

        // The callbacks route audio sink events, decoder fallback, passthrough failure and
        // capability changes back to the view model. Capability changes are re-evaluated with the
        // same PCM, layout and fallback choices used here.
        val renderersFactory = applyHdr10BaseLayer(
            SysalinRenderersFactory(
                vm.context(),
                { vm.videoOffsetUs.get() },
                { vm.audioOffsetUs.get() },
                { },
                { vm.onAudioSinkCreated() },
                { vm.onAudioUnderrun() },
                { vm.onAudioSinkError() },
                { vm.onAudioTrackReleased() },
                vm.audioCapabilitiesProvider(),
                pcmOnly,
                channelLayout,
                !cacheSettings.audioPassthrough(),
                stereoFallback,
                bluetoothOutput,
                { vm.onDecoderFallback() },
                vm.isSubtitleForced || bluetoothOutput,
                bluetoothOutput,
                { vm.onPassthroughFailed() },
                { onAudioCapabilitiesChanged(vm, pcmOnly, channelLayout, cacheSettings, stereoFallback) },
            )
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(codecSelector),
            forceHdr10BaseLayer,
        )

        // RPU NALs are removed for the STRIP_DV setting or an effective HDR10 base layer. This
        // differs from the signalling rule above, which follows the AUTO display check.
        val stripDvRpu = cacheSettings.doviMode() == DoviMode.STRIP_DV || effectiveMode == DoviMode.HDR10_BASE_LAYER
        if (stripDvRpu) {
            Log.i("PlayerViewModel", "DV_RPU_STRIP: enabled \u2014 will remove DV RPU NALs")
        }
        val stripHdr10Plus = cacheSettings.stripHdr10Plus()
        if (stripHdr10Plus) {
            Log.i("PlayerViewModel", "HDR10PLUS_STRIP: enabled \u2014 will remove HDR10+ SEI NALs")
        }
        // Uses the active override, or mode 1 after a conversion failure on this URL, or -1
        // otherwise.
        val conversionMode = if (overrideActive) conversionModeOverride else if (conversionFailed) 1 else -1
        val extractorConfig = DoviExtractorConfig(
            conversionMode,
            vm.doviActive,
            cacheSettings.preserveMapping && modeIsDv81,
            cacheSettings.dv5Compat,
            modeIsDv81 && !conversionFailed,
        )
        val doviExtractorsFactory = DoviExtractorsFactory(extractorsFactory, extractorConfig, stripDvRpu, stripHdr10Plus)

        updateLoadingStage(vm, "building_player", vm.context().getString(R.string.player_progress_building_player))
        // This lambda is only invoked on the non-performance path. It uses the track selector
        // stored on the view model, so setTrackSelector must have run before it.
        val buildPlayer = {
            ExoPlayer.Builder(vm.context(), renderersFactory)
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .setTrackSelector(vm.trackSelector()!!)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(buildDataSourceFactory(vm.context(), headers), doviExtractorsFactory)
                )
                .build()
        }
        prepareForPlayerBuild(vm)
        // Pauses 120 ms after prepareForPlayerBuild before any player is built. Cancellation can
        // interrupt setup at this point.
        delay(120L)

        val player = if (usePerformanceEngine) {
            val dataSourceFactory = buildDataSourceFactory(vm.context(), headers)
            val builder = ExoPlayer.Builder(vm.context())
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .setTrackSelector(vm.trackSelector()!!)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, doviExtractorsFactory))
                .setReleaseTimeoutMs(3000L)
                .setVideoChangeFrameRateStrategy(Int.MIN_VALUE)
            buildPerformancePlayer(
                builder,
                vm.context(),
                performanceConfig,
                vm.dataSourceConfig(),
                dataSourceFactory,
                doviExtractorsFactory,
                renderersFactory,
            )
        } else {
            buildPlayer()
        }
        // The player is stored first, and it is read back from vm.player below.
        vm.setPlayer(player)
        vm.loadControl = loadControl
        vm.setPerformanceEngineActive(usePerformanceEngine)
        vm.initPlayerRefs()

        vm.player?.let { player ->
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
            // Passing true lets the player handle audio focus for media playback.
            player.setAudioAttributes(audioAttributes, true)
            player.setPlaybackSpeed(vm.stateFlow().value.playbackSpeed)
            if (keepSubtitleForced) {
                vm.restoreForcedSubtitle()
                vm.isSubtitleForced = true
            }
            if (cacheSettings.skipSilence()) {
                player.skipSilenceEnabled = true
            }
            // Media3 then pauses playback when the audio output becomes noisy, for example when
            // headphones are unplugged.
            player.setHandleAudioBecomingNoisy(true)

            try {
                // Any previous session is released before a new one is created. Failures here and
                // in audio routing are printed and do not stop setup.
                vm.mediaSession()?.release()
                if (player.canAdvertiseSession()) {
                    vm.setMediaSession(
                        MediaSession.Builder(vm.context(), MediaSessionPlayer(player))
                            .build()
                    )
                }
                configureAudioRouting(vm)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Subtitle and audio preferences are applied and subtitle configurations built before
            // the media source, because createMediaSource takes those configurations.
            applySubtitleScale(vm, vm.stateFlow().value.subtitleScale)
            applySubtitleOffset(vm, vm.stateFlow().value.subtitleVerticalOffset)
            applyAudioTrackSelection(vm, true)
            applySubtitleLanguages(
                vm,
                cacheSettings.subtitlePreferences().preferredLanguage,
                cacheSettings.subtitlePreferences().secondaryLanguage,
            )
            applyExternalSubtitles(vm, sources)
            val subtitleConfigurations = buildSubtitleConfigurations(vm, sources)

            val existingPersistedPosition = persistedResumePosition(vm)
            // A position of zero or less counts as no resume and is recorded as null.
            vm.diagnostics().resumePositionMs = if (existingPersistedPosition <= 0L) null else existingPersistedPosition
            vm.diagnostics().log(
                "PLAYER_INIT: engine=EXOPLAYER host=${hostOf(host)}" +
                    " playbackSpeed=${vm.stateFlow().value.playbackSpeed}" +
                    " resumePositionMs=$existingPersistedPosition mime=${vm.mimeType ?: "unknown"}" +
                    " bufferEngine=${cacheSettings.bufferEngineEnabled()}" +
                    " parallel=${vm.dataSourceConfig().useParallel}" +
                    " vodCache=${vm.dataSourceConfig().vodCacheEnabled}" +
                    " tunneling=${cacheSettings.tunnelingEnabled()}"
            )

            // The media source receives the audio offset as a lambda, so later offset changes
            // reach it.
            val mediaSource = vm.dataSourceConfig().createMediaSource(
                vm.context(),
                host,
                headers,
                subtitleConfigurations,
                subtitleRequestHeaders(vm, sources.externalSubtitles()),
                vm.streamFileName,
                vm.streamHeaders,
                vm.mimeType,
                { vm.audioOffsetUs.get() },
                doviSourceConfig(vm),
            )

            // A positive saved position is passed as the start position, marked as applied, and
            // synced to the view model. Otherwise playback starts from the default position.
            if (existingPersistedPosition > 0L) {
                player.setMediaSource(mediaSource, existingPersistedPosition)
                markResumeApplied(vm)
                vm.syncPosition(existingPersistedPosition)
            } else {
                player.setMediaSource(mediaSource)
            }

            // Update loading indicator
            updateLoadingStage(vm, "starting_stream", vm.context().getString(R.string.player_progress_starting_stream))

            val tunneling = cacheSettings.tunnelingEnabled()
            // Preparation starts with playWhenReady false, so loading begins without playback.
            player.playWhenReady = false
            player.prepare()

            // Add listener for player events and attach analytics
            player.addListener(
                PlayerEventListener(vm, player, debugStateRef, forceReset, tunneling, cacheSettings, resetFirst)
            )
            // The event and analytics listeners share debugStateRef and write into the same debug
            // state.
            player.addAnalyticsListener(PlayerAnalyticsListener(vm, debugStateRef))
        }

        // Start periodic position tracking
        startPositionTracking(vm)
    } catch (e: Exception) {
        // A cancelled setup is propagated rather than handled as a playback error.
        if (e is CancellationException) throw e
        handleSetupError(vm, e, resetFirst)
    }
}

/**
 * Handles setup failures by trying recovery first, then falling back to a visible error state.
 */
private fun handleSetupError(vm: PlayerViewModel, e: Exception, resetFirst: Boolean) {
    // Recovery is given the raw exception message, or the fallback string when there is none. When
    // it succeeds, nothing else is changed.
    val friendlyMessage = e.message ?: vm.context().getString(R.string.player_error_fallback)
    if (tryRecoverFromError(vm, friendlyMessage, resetFirst)) return

    // The message shown to the user is built separately from the one passed to recovery.
    val errorMessage = friendlyErrorMessage(e, vm.context(), vm.context().getString(R.string.player_error_fallback))
    val timestamp = System.currentTimeMillis()
    val originalUrl = hostOf(vm.currentUrl)
    // The debug state holds only the time, the host of currentUrl and the error text. The richer
    // state from setup is replaced.
    val debugInfo = DebugState(
        timestamp = timestamp,
        originalUrl = originalUrl,
        finalUrl = "Error: $errorMessage"
    )
    vm.debugState = debugInfo
    // The cause's message is used when present, otherwise the exception's own message.
    val errorInfo = PlayerErrorDetails(
        errorMessage,
        null,
        null,
        e.javaClass.name,
        e.cause?.javaClass?.name,
        e.cause?.message ?: e.message,
        null,
    )
    vm.pendingPlayerType = errorInfo
    // The debug state is recorded in a coroutine in the view model's scope, so this function
    // returns before it is saved.
    vm.coroutineScope().launch {
        vm.recordDebugState(debugInfo)
    }
    // Loading and buffering are cleared and progress reset to 0 so the UI shows the error and not
    // a spinner.
    vm.stateFlow().update {
        it.copy(
            loadProgressMs = 0L,
            isBuffering = false,
            isLoading = false,
            error = errorMessage
        )
    }
}
