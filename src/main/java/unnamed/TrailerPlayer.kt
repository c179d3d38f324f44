/*
 * Composable that plays a trailer stream with one ExoPlayer held in a pool from
 * LocalTrailerPlayerPool. The player is built on first need with buffer and track-selection
 * settings, then reused; later compositions only adjust its maximum video size to the pool's
 * quality. Separate effects, each keyed on the player and related inputs, start playback, load the
 * source, seek, report progress, fit portrait video, and tie the player to the lifecycle.
 * Callbacks are wrapped in rememberUpdatedState so long-running effects see the newest ones
 * without restarting.
 */
package unnamed

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * The default callbacks are remembered, so their identity stays the same across recompositions. A
 * null streamUrl or a missing pool means no player is created and nothing is drawn.
 */
@Composable
fun TrailerPlayer(
    streamUrl: String?,
    trailerKey: String?,
    isMuted: Boolean,
    showControls: Boolean = false,
    onEnded: () -> Unit,
    onSkipBackward: () -> Unit = remember { ActionLambdas(13) },
    onSkipForward: () -> Unit = remember { CallbackLambdas(3) },
    autoPlay: Boolean = false,
    seekAmountMs: Int = 0,
    seekEventValue: Long = 0L,
    onProgressUpdate: (Long, Long) -> Unit = remember { PairCallbackLambdas(20) },
    onCanSeekChanged: Function3<*, *, *, *> = remember { TripleCallbackLambdas(18) },
    releaseOnDispose: Boolean = false,
    zoomLevel: Float = 1f,
    isPortraitVideo: Boolean = false,
    modifier: Modifier,
    enterTransition: EnterTransition = fadeIn(tween(800)),
    exitTransition: ExitTransition = fadeOut(tween(500)),
) {
    val context = LocalContext.current
    val localLifecycleOwner = LocalLifecycleOwner.current
    // The hosting context wins when it is itself a lifecycle owner.
    val lifecycleOwner = remember(context) {
        (context as? LifecycleOwner) ?: localLifecycleOwner
    }
    val currentIsMuted = rememberUpdatedState(isMuted)
    val currentStreamUrl = rememberUpdatedState(streamUrl)
    val currentTrailerKey = rememberUpdatedState(trailerKey)
    val currentOnEnded = rememberUpdatedState(onEnded)
    val currentOnSkipBackward = rememberUpdatedState(onSkipBackward)
    val currentOnSkipForward = rememberUpdatedState(onSkipForward)
    val currentOnProgressUpdate = rememberUpdatedState(onProgressUpdate)
    val currentOnCanSeekChanged = rememberUpdatedState(onCanSeekChanged)
    // Zoom is floored at 1, so 0.5 becomes 1 while 1.3 is kept. When releaseOnDispose is false,
    // zoom is always 1.
    val effectiveZoom = if (releaseOnDispose) zoomLevel.coerceAtLeast(1f) else 1f
    // Keyed on streamUrl, so a new URL resets this flag to false. The flag is shared with the
    // source, letterbox and lifecycle effects.
    val trailerPlayerState = remember(streamUrl) { mutableStateOf(false) }
    // Alpha targets 1 only when isMuted and the flag are both true, fading over 300 ms.
    val firstFrameAlpha = animateFloatAsState(
        targetValue = if (isMuted && trailerPlayerState.value) 1f else 0f,
        animationSpec = tween(300),
        label = "trailerFirstFrameAlpha",
    )
    val letterboxState = remember { mutableStateOf<Any?>(null) }
    // This target is also reset to 1 for each URL. Portrait video animates toward it over 400 ms;
    // any other video stays at zoom 1.
    val letterboxZoomTarget = remember(streamUrl) { mutableFloatStateOf(1f) }
    val letterboxZoom = animateFloatAsState(
        targetValue = if (isPortraitVideo) letterboxZoomTarget.floatValue else 1f,
        animationSpec = tween(400),
        label = "trailerLetterboxZoom",
    )
    val trailerPlayerPool = LocalTrailerPlayerPool.current
    // Recomputed only when streamUrl or the pool changes. It gives null for a missing URL or pool,
    // or once the pool is disposed.
    val exoPlayer = remember(streamUrl, trailerPlayerPool) {
        if (streamUrl == null || trailerPlayerPool == null) {
            return@remember null
        }
        if (trailerPlayerPool.disposed.get()) {
            return@remember null
        }
        // A pending release is handled before the pooled player is read or a new one is built.
        if (trailerPlayerPool.pendingRelease.get()) {
            trailerPlayerPool.releasePlayer()
        }
        val trailerPlayer = trailerPlayerPool.player ?: run {
            val forceNativeAllocation = trailerPlayerPool.forceNativeAllocation
            var settings: PlayerSettings? = trailerPlayerPool.settings
            // Smaller buffer on low-memory devices, optionally capped further by the settings.
            var targetBufferMb = if (DeviceUtils.isLowRamDevice()) 48 else 100
            if (settings != null) {
                // Settings count only when limitBufferSize is on and the limit is not overridden.
                // The target then becomes the smaller of the converted size and the default; for
                // example, 64 against 100 gives 64, and 200 against 48 gives 48.
                if (!settings.limitBufferSize || settings.bufferLimitOverridden) {
                    settings = null
                }
                if (settings != null) {
                    targetBufferMb = DeviceUtils.toMegabytes(settings.bufferSize.value).coerceAtMost(targetBufferMb)
                }
            }
            Log.d(
                "TrailerPlayerPool",
                "Creating shared trailer ExoPlayer instance with forceNativeAllocation = " + forceNativeAllocation +
                    ", targetBufferMb = " + targetBufferMb
            )
            // Buffers 30 s minimum and 120 s maximum, and needs 5 s to start and 10 s after a
            // rebuffer. The byte target is targetBufferMb MiB, so 48 gives 50331648 bytes. The
            // time thresholds do not override the byte limit.
            val loadControlBuilder = DefaultLoadControl.Builder()
                .setBufferDurationsMs(30000, 120000, 5000, 10000)
                .setTargetBufferBytes(targetBufferMb * 1048576)
                .setPrioritizeTimeOverSizeThresholds(false)
            if (forceNativeAllocation) {
                // The allocator trims on reset, hands out 64 KiB segments and starts with no
                // allocations.
                loadControlBuilder.setAllocator(DefaultAllocator(true, 65536, 0))
            }
            val loadControl = loadControlBuilder.build()

            val trackSelector = DefaultTrackSelector(trailerPlayerPool.context)
            // The SD cap is cleared and the size is set unbounded right away, so these parameters
            // leave video size uncapped and force the highest supported bitrate. The quality cap
            // is applied below.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setMaxVideoSizeSd()
                    .clearVideoSizeConstraints()
                    .setForceHighestSupportedBitrate(true)
                    .setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
            )

            // A 50 Mbit/s initial bandwidth estimate lets the first track selection start high
            // instead of ramping up.
            ExoPlayer.Builder(trailerPlayerPool.context)
                .setLoadControl(loadControl)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(
                    DefaultBandwidthMeter.Builder(trailerPlayerPool.context)
                        .setInitialBitrateEstimate(50_000_000L)
                        .build()
                )
                .setVideoChangeFrameRateStrategy(0)
                .build()
                .apply {
                    repeatMode = Player.REPEAT_MODE_OFF
                    addListener(PlayingListener(trailerPlayerPool))
                    // Storing the player in the pool makes later compositions reuse it. Clearing
                    // appliedMaxHeight makes the quality check below always apply a cap to a newly
                    // built player.
                    trailerPlayerPool.player = this
                    trailerPlayerPool.appliedMaxHeight = null
                }
        }
        val targetTrailerHeight = VideoQualityUtils.maxHeight(trailerPlayerPool.quality)
        // Track parameters are rebuilt only when the cap changes, so recompositions at the same
        // quality leave them alone. Width assumes 16:9, so a height of 720 gives 1280, and an
        // unbounded height keeps the width unbounded.
        if (trailerPlayerPool.appliedMaxHeight != targetTrailerHeight) {
            val targetWidth = if (targetTrailerHeight != Int.MAX_VALUE) {
                targetTrailerHeight * 16 / 9
            } else {
                Int.MAX_VALUE
            }

            trailerPlayer.trackSelectionParameters =
                trailerPlayer.trackSelectionParameters
                    .buildUpon()
                    .setMaxVideoSize(targetWidth, targetTrailerHeight)
                    .build()

            trailerPlayerPool.appliedMaxHeight = targetTrailerHeight
        }

        return@remember trailerPlayer
    }

    // Each effect cancels its running block and restarts only when one of its listed keys changes.
    LaunchedEffect(
        exoPlayer, autoPlay, releaseOnDispose,
        block = TrailerPlayerEffect(exoPlayer, autoPlay, releaseOnDispose, null, 0)
    )
    LaunchedEffect(
        isMuted, streamUrl, trailerKey, autoPlay, exoPlayer,
        block = TrailerSourceEffect(exoPlayer, autoPlay, isMuted, streamUrl, trailerKey, trailerPlayerState, null)
    )
    LaunchedEffect(
        exoPlayer, releaseOnDispose,
        block = PlayerToggleEffect(exoPlayer, releaseOnDispose, null, 3)
    )
    LaunchedEffect(
        isPortraitVideo, trailerPlayerState.value, exoPlayer,
        block = TrailerLetterboxEffect(
            isPortraitVideo, exoPlayer, letterboxState, letterboxZoomTarget, trailerPlayerState, null
        )
    )
    // Uses the same effect class as the first one, with final argument 1 instead of 0. isMuted is
    // captured but is not a key, so a running block keeps the value it started with.
    LaunchedEffect(
        showControls, exoPlayer,
        block = TrailerPlayerEffect(exoPlayer, isMuted, showControls, null, 1)
    )
    LaunchedEffect(
        seekAmountMs, seekEventValue, exoPlayer,
        block = PlayerSeekEffect(exoPlayer, seekAmountMs, seekEventValue, null)
    )
    // Receives the updated-state holder, so progress reaches the newest callback without
    // restarting the effect.
    LaunchedEffect(
        exoPlayer, isMuted,
        block = PlayerProgressEffect(exoPlayer, isMuted, currentOnProgressUpdate, null)
    )
    // Disposed and re-run when the lifecycle owner or the player changes. It receives state
    // holders, not values, so the observer reads the current URL, key, mute flag and callbacks.
    DisposableEffect(
        lifecycleOwner, exoPlayer,
        effect = TrailerLifecycleEffect(
            exoPlayer,
            lifecycleOwner,
            currentIsMuted,
            currentOnEnded,
            trailerPlayerState,
            currentOnSkipForward,
            currentOnSkipBackward,
            currentStreamUrl,
            currentTrailerKey,
            trailerPlayerPool,
        )
    )

    // Nothing is drawn without a player. Visibility follows isMuted, using an 800 ms fade-in and a
    // 500 ms fade-out by default.
    if (exoPlayer != null) {
        AnimatedVisibility(
            visible = isMuted,
            enter = enterTransition,
            exit = exitTransition,
            content = TrailerVideoContent(
                modifier,
                firstFrameAlpha,
                effectiveZoom,
                letterboxZoom,
                exoPlayer,
                currentOnCanSeekChanged,
                releaseOnDispose,
                letterboxState,
            ),
        )
    }
}
