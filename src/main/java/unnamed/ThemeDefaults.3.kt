package unnamed

import com.sysalin.tv.R
import android.graphics.RectF
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.util.Date
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay

object ThemeDefaults {

    @Composable
    fun ShowSendStatusLabel(
        reportQueuePosition: Long,
        reportStatus: PlaybackIssueReportStatus,
        message: String?,
        reportStatusText: String?,
        onReportClick: () -> Unit,
        modifier: Modifier
    ) {
        val focusRequester = remember { FocusRequester() }
        val context = LocalContext.current
        // Keyed on Unit, so focus is requested once when the label enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(AppCorners.large))
                .background(Color.Black.copy(alpha = 0.72f))
                .padding(horizontal = AppSpacing.extraLarge, vertical = AppSpacing.large),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branches on the enum's declaration order, not its names, so reordering
            // PlaybackIssueReportStatus changes which label each status gets.
            val reportStatusLabel = when (reportStatus.ordinal) {
                0 -> {
                    // Remaining time in whole seconds, at least one
                    val count = (reportQueuePosition / 1000L)
                        .coerceAtLeast(1L)
                        .coerceAtMost(Int.MAX_VALUE.toLong())
                        .toInt()
                    // The count is passed twice: once to pick the plural form, once as the format
                    // argument. For example, 2500 ms gives 2, and 400 ms is raised to 1.
                    context.resources.getQuantityString(2131689478, count, count)
                }
                1 -> stringResource(2131822954)
                2 -> stringResource(2131822956, message ?: "")
                3 -> reportStatusText ?: stringResource(2131822953)
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                reportStatusLabel,
                color = Color.White.copy(alpha = 0.86f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            val buttonLabel = when (reportStatus.ordinal) {
                1 -> stringResource(2131822955)
                2 -> stringResource(2131822957)
                else -> stringResource(2131822958)
            }
            // The button is disabled while a report is sending or already sent, so it cannot be
            // submitted twice.
            val isSendButtonActive = reportStatus != PlaybackIssueReportStatus.Sending &&
                reportStatus != PlaybackIssueReportStatus.Sent
            ActionTextButton(
                Modifier.focusRequester(focusRequester),
                buttonLabel,
                onReportClick,
                false,
                isSendButtonActive
            )
        }
    }

    fun attachOverlay(
        view: PlayerView,
        exoPlayer: ExoPlayer,
        assEnabled: Boolean,
        resolvedRenderMode: SubtitleRenderMode
    ) {
        val subtitleContainer = view.findViewById<FrameLayout>(R.id.unnamed_ass_subtitle_container) ?: return
        val shouldAttachOverlay = assEnabled && resolvedRenderMode == SubtitleRenderMode.OVERLAY
        val previousOverlayPlayer = view.getTag(R.id.unnamed_ass_overlay_player) as? ExoPlayer
        val overlayAlreadyAttached = (0 until subtitleContainer.childCount)
            .any { subtitleContainer.getChildAt(it) is SubtitleOverlayView }
        // When the overlay is off, the previous player's render listener is cleared, so it stops
        // invalidating a removed view.
        if (!shouldAttachOverlay) {
            if (overlayAlreadyAttached) {
                subtitleContainer.removeSubtitleViews()
            }
            previousOverlayPlayer?.let { activePlayer ->
                activePlayer.getHandler()?.setRenderListener(null)
                view.setTag(R.id.unnamed_ass_overlay_player, null)
            }
            return
        }
        // Without a handler, the call returns before any existing overlay is touched.
        val handler = exoPlayer.getHandler() ?: return
        // Nothing is done if this player already has an overlay in the container, so repeated
        // calls do not rebuild the view.
        if (previousOverlayPlayer === exoPlayer && overlayAlreadyAttached) return
        subtitleContainer.removeSubtitleViews()
        val overlayView = SubtitleOverlayView(subtitleContainer.context, handler)
        // postInvalidate can be called from any thread; the redraw itself runs on the UI thread.
        handler.setRenderListener { overlayView.postInvalidate() }
        subtitleContainer.addView(
            overlayView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Records the bound player so the check above can match it on the next call.
        view.setTag(R.id.unnamed_ass_overlay_player, exoPlayer)
        // Posted so bounds are read after layout. Before that, sizes are 0 and updateVideoBounds
        // returns without setting margins.
        view.post { updateVideoBounds(view) }
    }

    fun updateVideoBounds(view: PlayerView) {
        val subtitleContainer = view.findViewById<FrameLayout>(R.id.unnamed_ass_subtitle_container)
        val overlayView = (0 until (subtitleContainer?.childCount ?: 0))
            .firstNotNullOfOrNull { childIndex -> subtitleContainer?.getChildAt(childIndex) as? SubtitleOverlayView }
        val subtitleSurface =
            view.findViewById<AspectRatioFrameLayout?>(androidx.media3.ui.R.id.exo_content_frame)
        val exoPlayer = view.player as? ExoPlayer
        val handler = exoPlayer?.getHandler()
        val geometry = view.getTag(2131362002) as? AspectModeState
        exoPlayer?.videoSize
        val viewWidth = subtitleContainer?.width ?: 0
        val viewHeight = subtitleContainer?.height ?: 0
        // Bounds of the video content in the coordinates of the player view
        val measuredVideoBounds =
            if (subtitleSurface != null && subtitleSurface.width > 0 && subtitleSurface.height > 0) {
                // mapRect applies the content frame's own scale and translation, then the offset
                // moves the rect into the parent's coordinates. For example, an unscaled 1920x800
                // frame at top 140 gives (0, 140, 1920, 940).
                RectF(0f, 0f, subtitleSurface.width.toFloat(), subtitleSurface.height.toFloat()).also { bounds ->
                    subtitleSurface.matrix.mapRect(bounds)
                    bounds.offset(subtitleSurface.left.toFloat(), subtitleSurface.top.toFloat())
                }
            } else {
                null
            }
        // Margins between the video content and the edges of the subtitle container
        val viewport = measuredVideoBounds?.let { bounds ->
            if (viewWidth > 0 && viewHeight > 0 &&
                bounds.left.isFinite() && bounds.top.isFinite() &&
                bounds.right.isFinite() && bounds.bottom.isFinite() &&
                bounds.right > bounds.left && bounds.bottom > bounds.top
            ) {
                // Arguments are top, bottom, left, right. With a 1920x1080 container and the
                // bounds above, the margins are 140, 140, 0, 0.
                VideoViewport(
                    bounds.top.roundToInt(),
                    (viewHeight - bounds.bottom).roundToInt(),
                    bounds.left.roundToInt(),
                    (viewWidth - bounds.right).roundToInt()
                )
            } else {
                null
            }
        }
        // If any piece is missing, the handler keeps whatever margins it had before.
        if (overlayView == null || handler == null || viewport == null) {
            return
        }
        // Takes left, top, right, bottom, a different order from the VideoViewport constructor.
        handler.setVideoMargins(viewport.left(), viewport.top(), viewport.right(), viewport.bottom())
        handler.requestRender()
        overlayView.refresh()
        val sourceAspect = geometry?.source()
        val renderedAspect = geometry?.rendered()
        val measuredVideoBoundsLabel =
            measuredVideoBounds?.let { bounds -> bounds.left.toString() + "," + bounds.top + "," + bounds.right + "," + bounds.bottom }
    }

    @Composable
    fun PlayerSurface(
        source: SurfaceSource,
        enabled: Boolean,
        visible: Boolean,
        aspectMode: AspectMode,
        config: SurfaceConfig,
        speed: Float,
        refreshKey: Any?,
        onFrame: (PlayerSurfaceView) -> Unit,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // Read through state so the frame listener, registered once, always sees the latest values
        // without being re-registered.
        val currentAspectMode by rememberUpdatedState(aspectMode)
        val currentConfig by rememberUpdatedState(config)
        val currentOnFrame by rememberUpdatedState(onFrame)
        // Keeps one view across recompositions; it is recreated only if the context changes.
        val surfaceView = remember(context) {
            PlayerSurfaceView(context, 0).apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
        AndroidView(
            factory = { surfaceView },
            modifier = modifier.focusProperties { canFocus = false }
        )
        // When the source changes, the old source is detached before the new one is attached.
        DisposableEffect(source, surfaceView) {
            surfaceView.attach(source)
            onDispose { surfaceView.detach(source) }
        }
        DisposableEffect(surfaceView) {
            surfaceView.setOnFrameListener {
                surfaceView.applyLayout(currentAspectMode, currentConfig)
                currentOnFrame(surfaceView)
            }
            onDispose { surfaceView.setOnFrameListener(null) }
        }
        LaunchedEffect(surfaceView, enabled, visible) {
            surfaceView.setState(enabled, visible)
        }
        LaunchedEffect(surfaceView, aspectMode) {
            surfaceView.setAspectMode(aspectMode)
        }
        LaunchedEffect(surfaceView, config, speed) {
            surfaceView.setConfig(config, speed)
        }
        // A new refreshKey forces a redraw even when config is unchanged. onFrame then runs with
        // the redrawn view.
        LaunchedEffect(surfaceView, config, refreshKey) {
            surfaceView.redraw(config)
            currentOnFrame(surfaceView)
        }
    }

    @Composable
    fun ShowProgressBar(
        loading: Boolean,
        playerError: Boolean,
        hasActiveDuration: Boolean,
        reportStatusText: String?,
        safeProgress: Float,
        modifier: Modifier
    ) {
        // Nothing is drawn unless loading is true and there is no error.
        if (!loading || playerError) return
        val progressModifier = modifier.fillMaxSize(1f)
        Box(progressModifier, contentAlignment = Alignment.Center) {
            if (hasActiveDuration && reportStatusText != null) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    LoadingIndicator()
                    Spacer(Modifier.height(AppSpacing.large))
                    Text(
                        reportStatusText,
                        color = Color.White.copy(alpha = 0.80f),
                        style = MaterialTheme.typography.labelMedium
                    )
                    // The track appears only once progress is above zero. The fill is clamped to
                    // 0..1, so it never draws past the track.
                    if (safeProgress > 0f) {
                        Spacer(Modifier.height(AppSpacing.medium))
                        Box(
                            Modifier
                                .width(200.dp)
                                .height(3.dp)
                                .background(Color.White.copy(alpha = 0.20f), RoundedCornerShape(AppCorners.small))
                        ) {
                            Box(
                                Modifier
                                    .fillMaxWidth(safeProgress.coerceIn(0f, 1f))
                                    .height(3.dp)
                                    .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(AppCorners.small))
                            )
                        }
                    }
                }
            } else {
                LoadingIndicator()
            }
        }
    }

    @Composable
    fun ShowTimeLabel(
        mediaDuration: Long,
        reportQueuePosition: Long,
        reportStatus: Float,
        playerError: Boolean
    ) {
        // Ticks once a second. The loop is cancelled when the label leaves composition.
        val now = remember { mutableStateOf(System.currentTimeMillis()) }
        val context = LocalContext.current
        // Follows the device's 12- or 24-hour setting and is cached for each context.
        val timeFormat = remember(context) { DateFormat.getTimeFormat(context) }
        LaunchedEffect(Unit) {
            while (true) {
                delay(1_000L)
                now.value = System.currentTimeMillis()
            }
        }
        // Playback speed; non-positive values count as normal speed
        val reportStatusText = if (reportStatus > 0f) reportStatus else 1f
        // Remaining milliseconds, scaled by speed and rounded up. For example, 600000 minus 120000
        // at speed 1.5 gives 320000. A negative difference counts as 0, so the estimate equals the
        // current time.
        val remainingMediaDuration = ceil(
            (reportQueuePosition - mediaDuration).coerceAtLeast(0L).toDouble() / reportStatusText
        ).toLong()
        // Shows "--:--" when reportQueuePosition is zero or negative.
        val value = if (reportQueuePosition > 0L) {
            timeFormat.format(Date(now.value + remainingMediaDuration))
        } else "--:--"
        Column(
            modifier = Modifier.padding(horizontal = AppSpacing.small, vertical = AppSpacing.small),
            horizontalAlignment = Alignment.End
        ) {
            val timeValue = timeFormat.format(Date(now.value))
            Text(
                timeValue,
                color = Color.White.copy(alpha = 0.96f),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Medium)
            )
            // The estimate is hidden on error, but the clock is still shown.
            if (!playerError) {
                val estimateString = stringResource(2131822898, value)
                Text(
                    estimateString,
                    color = Color.White.copy(alpha = 0.78f),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 10.sp)
                )
            }
        }
    }
}
