/*
 * Builds the TV player screen in Compose and drives it from PlayerViewModel. PlayerScreen collects
 * the view model's ui, post-play, progress and settings flows, then stacks the video surface and
 * every overlay in one Box, ordering them by zIndex. The surface is either a media3 PlayerView
 * (PlayerSurface) or an MvpPlayerView (MvpPlayerSurface). Each overlay's visibility is a boolean
 * formula over PlayerUiState and PostPlayState, so errors, loading, pause, expanded post-play and
 * open panels mostly hide one another. D-pad focus moves through FocusRequesters created once in
 * PlayerScreen and handed down, and root key events go first to the view model's onPreviewKey and
 * then to onKey. applyResizeMode and updateAssOverlay change the Android views directly and keep
 * state between calls in view tags.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.R
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.Subtitle
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map

/**
 * Wraps PlayerIconButton with a hint bubble above it. The bubble appears only when showHint is
 * true and hint holds non-blank text. The controls row passes null and false, so there the hint
 * never shows and only the icon button takes part in navigation.
 */
@Composable
fun ReportIssueButton(
    hint: String?,
    showHint: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    upFocusRequester: FocusRequester?,
    onNavigateUp: () -> Unit,
    onFocused: () -> Unit,
) {
    // Centre alignment keeps the icon in the middle of the Box. The bubble aligns itself to the
    // top centre and is offset 30 dp upward, so it overlaps the area above the button instead of
    // pushing the button down.
    Box(contentAlignment = Alignment.Center) {
        // Up navigation, focus reporting and the enabled flag pass straight through, so this
        // button behaves like the other icons in the controls row.
        PlayerIconButton(
            icon = x29.s(),
            contentDescription = stringResource(2131822725),
            onClick = onClick,
            upFocusRequester = upFocusRequester,
            enabled = enabled,
            onNavigateUp = onNavigateUp,
            onFocused = onFocused,
        )
        // The bubble fades in and out over 180 ms. Its visibility is rechecked on each
        // recomposition, so a hint that becomes blank or null hides it.
        AnimatedVisibility(
            visible = showHint && hint != null && hint.isNotBlank(),
            modifier = Modifier.align(Alignment.TopCenter).offset(y = (-30).dp),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(180)),
        ) {
            // The visible check does not smart-cast hint inside this content lambda, so orEmpty
            // supplies a non-null String. While the bubble is visible the hint is never blank.
            HintBubble(hint.orEmpty())
        }
    }
}

/**
 * Draws a seek bar that cannot seek: the step and confirm callbacks do nothing. Because
 * PlaybackSeekBar still makes itself focusable, left, right and centre presses on it are consumed
 * without effect.
 */
@Composable
fun StaticProgressBar(
    positionMs: Long,
    durationMs: Long,
    bufferedPositionMs: Long,
) {
    // Uses the same horizontal and vertical padding as the bottom column of PlayerControlsOverlay,
    // so a bar drawn here lines up with the interactive one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.huge, vertical = AppSpacing.extraLarge),
    ) {
        // Forces left-to-right so the progress fill grows from the left even in a right-to-left
        // locale. PlaybackSeekBar draws its fills from the start edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            PlaybackSeekBar(
                positionMs = positionMs,
                durationMs = durationMs,
                onSeekStep = {},
                onSeekConfirm = {},
                bufferedPositionMs = bufferedPositionMs,
            )
        }
    }
}

/**
 * Reads the shared progress flow and renders it without interaction. Each progress emission
 * recomposes the bar.
 */
@Composable
fun StaticProgressSection(viewModel: PlayerViewModel) {
    // collectAsState subscribes for as long as this composable stays in composition.
    val progress by viewModel.playbackController.progress.collectAsState()
    StaticProgressBar(progress.positionMs, progress.durationMs, progress.bufferedPositionMs)
}

/**
 * One row of the speed dialog. The current speed gets a 20% primary tint and primary-coloured
 * text, other rows get the card colour and white text, and focus switches to the theme's focus
 * background.
 */
@Composable
fun PlaybackSpeedOption(
    modifier: Modifier,
    speed: Float,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Mirrors the row's focus state through onFocusChanged below.
    var isFocused by remember { mutableStateOf(false) }
    // The container colour depends only on selection. The focused colour is supplied separately,
    // so a focused selected row shows the focus background instead of the tint.
    val containerColor =
        if (selected) {
            LocalAppColors.current.primary.copy(alpha = 0.2f)
        } else {
            LocalAppColors.current.backgroundCard
        }
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppRadius.small)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = LocalAppColors.current.focusBackground,
        ),
    ) {
        // The label comes from Float.toString, so 1f reads "1.0x" and 1.25f reads "1.25x".
        Text(
            text = "${speed}x",
            modifier = Modifier.padding(horizontal = AppSpacing.large, vertical = AppSpacing.medium),
            color = if (selected) LocalAppColors.current.primary else Color.White,
        )
    }
}

/**
 * Modal list of playback speeds. On opening, it scrolls to the option nearest the current speed
 * and focuses it. Picking an option reports the speed through onSpeedSelected, and only
 * onDismissRequest reaches onDismiss.
 */
@Composable
fun PlaybackSpeedDialog(
    currentSpeed: Float,
    onSpeedSelected: (Float) -> Unit,
    onDismiss: () -> Unit,
) {
    // Index of the option closest to the current speed; the first one wins on ties.
    val initialIndex = remember(currentSpeed) {
        // Compares every option with the current speed and keeps the smallest gap. For options
        // 0.5, 1.0 and 1.5 and a speed of 1.2, the gaps are 0.7, 0.2 and 0.3, so index 1 wins. An
        // empty option list returns null, which falls back to 0.
        playbackSpeedOptions().indices.minByOrNull { index ->
            abs(playbackSpeedOptions()[index] - currentSpeed)
        } ?: 0
    }
    // The list starts scrolled to the chosen index, so that row is already composed when the focus
    // request below runs. A requester on a row not yet laid out could not take focus.
    val listState = rememberLazyListState(initialIndex)
    // Creates one FocusRequester per option, once. Index i of this list belongs to row i of the
    // LazyColumn, so both rely on playbackSpeedOptions() keeping the same order and size.
    val focusRequesters = remember { playbackSpeedOptions().map { FocusRequester() } }
    // requestFocus throws if the requester is not yet attached to a node. runCatching absorbs
    // that, and focus then stays wherever the dialog placed it.
    LaunchedEffect(initialIndex) {
        runCatching { focusRequesters[initialIndex].requestFocus() }
    }
    // The dialog window gets its own focus and back handling. A back press or an outside tap calls
    // onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        // Shares listState with the scroll-to-initial setup above.
        LazyColumn(state = listState) {
            // Selection uses exact float equality. A current speed that is not one of the options
            // therefore highlights no row, while initial focus still goes to the nearest option.
            itemsIndexed(playbackSpeedOptions()) { index, speed ->
                PlaybackSpeedOption(
                    modifier = Modifier.focusRequester(focusRequesters[index]),
                    speed = speed,
                    selected = speed == currentSpeed,
                    onClick = { onSpeedSelected(speed) },
                )
            }
        }
    }
}

/**
 * A single-line pill of white text on 82% black. Longer text is cut with an ellipsis rather than
 * wrapped.
 */
@Composable
fun HintBubble(text: String) {
    // The background is drawn before the padding, so the rounded pill includes the padding around
    // the text.
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.82f), RoundedCornerShape(20.dp))
            .padding(horizontal = 14.dp, vertical = AppSpacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
        )
    }
}

/**
 * Subtitle delay panel with a label, the signed value in seconds, a fill bar and minus/plus
 * buttons. The bar fraction is (delayMs + 180000) / 360000, clamped to 0..1. For example, 0 ms
 * gives 0.5 (half full), −90000 ms gives 0.25, and anything beyond ±180 s is shown empty or full.
 * Which button is highlighted comes from the caller, and each button reports when it gains focus
 * so the caller can move the highlight.
 */
@Composable
fun DelayAdjustPanel(
    delayMs: Int,
    isDecreaseHighlighted: Boolean,
    isIncreaseHighlighted: Boolean,
    isActive: Boolean,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    decreaseFocusRequester: FocusRequester,
    increaseFocusRequester: FocusRequester,
    onDecreaseFocused: () -> Unit,
    onIncreaseFocused: () -> Unit,
) {
    // Delay range is -180 s .. +180 s.
    val fraction = ((delayMs - -180000) / 360000.0f).coerceIn(0.0f, 1.0f)
    // PlayerScreen passes showSubtitleDelayOverlay here, and that flag is also part of the panel's
    // visibility. The track is therefore blue while shown and turns white only during the
    // fade-out.
    val trackColor = if (isActive) Color(0xFF4AA3FF) else Color.White
    // The panel takes 60% of the available width. It is clipped to 26 dp corners before the
    // translucent background, so the rectangle background takes the rounded shape.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .clip(RoundedCornerShape(26.dp))
            .background(Color(0xCC0F0F0F), RectangleShape)
            .padding(horizontal = 26.dp, vertical = 20.dp),
    ) {
        // The title and the value sit at opposite ends of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2131822738),
                color = Color.White,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            )
            // Keeps the signed number in left-to-right order, so the sign stays before the digits
            // in right-to-left layouts.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // %+.1f always prints a sign and one decimal in the default locale. For example,
                // −1500 ms shows −1.5s, 250 ms shows +0.3s (rounded), and 0 shows +0.0s.
                Text(
                    text = String.format("%+.1fs", delayMs / 1000f),
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        // Separates the header row from the fill bar.
        Spacer(modifier = Modifier.height(18.dp))
        // The constraints give the track width. The fill is that width times the fraction, so a
        // 600 dp track at fraction 0.25 fills 150 dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.extraLarge),
        ) {
            // Only the filled part is drawn; the rest of the track stays transparent.
            Box(
                modifier = Modifier
                    .width(maxWidth * fraction)
                    .fillMaxHeight()
                    .background(trackColor, RoundedCornerShape(AppRadius.extraSmall)),
            )
        }
        // Separates the bar from the buttons.
        Spacer(modifier = Modifier.height(AppSpacing.large))
        // The two buttons share the row equally through weight(1f), with a 10 dp gap between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The decrease button. It takes the strong tint when the caller highlights it or when
            // it has focus. Gaining focus calls onDecreaseFocused, which PlayerScreen uses to move
            // its highlight target here.
            Surface(
                onClick = onDecrease,
                modifier = Modifier
                    .weight(1.0f)
                    .focusRequester(decreaseFocusRequester)
                    .onFocusChanged { if (it.isFocused) onDecreaseFocused() },
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppRadius.medium)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (isDecreaseHighlighted) {
                        Color.White.copy(alpha = 0.22f)
                    } else {
                        Color.White.copy(alpha = 0.11f)
                    },
                    focusedContainerColor = Color.White.copy(alpha = 0.22f),
                ),
            ) {
                Text(text = "\u2212", modifier = Modifier.padding(AppSpacing.small), color = Color.White)
            }
            // Mirror of the decrease button for increasing the delay, with its own requester and
            // focus callback.
            Surface(
                onClick = onIncrease,
                modifier = Modifier
                    .weight(1.0f)
                    .focusRequester(increaseFocusRequester)
                    .onFocusChanged { if (it.isFocused) onIncreaseFocused() },
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppRadius.medium)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (isIncreaseHighlighted) {
                        Color.White.copy(alpha = 0.22f)
                    } else {
                        Color.White.copy(alpha = 0.11f)
                    },
                    focusedContainerColor = Color.White.copy(alpha = 0.22f),
                ),
            ) {
                // Plain plus sign matching the minus label.
                Text(text = "+", modifier = Modifier.padding(AppSpacing.small), color = Color.White)
            }
        }
    }
}

/**
 * Passes the live playback position into SyncPanel and gives it the view model's capture action.
 * While this is composed, its BackHandler turns Back into onDismiss. PlayerScreen composes it only
 * while the timing dialog flag is set and the controls are hidden.
 */
@Composable
fun SubtitleSyncOverlay(
    viewModel: PlayerViewModel,
    modifier: Modifier,
    subtitle: Subtitle?,
    cues: List<*>,
    anchorMs: Long?,
    anchorText: String?,
    statusText: String?,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onCueSelected: (Any?) -> Unit,
) {
    // Recomposes with each progress update, so SyncPanel always sees the current position.
    val progress by viewModel.playbackController.progress.collectAsState()
    // Registered later than PlayerScreen's handler, so while this overlay is present Back closes
    // it instead of running the player's back logic.
    BackHandler { onDismiss() }
    // Only Cue2 elements of cues are passed on; anything else in the list is dropped.
    // captureSubtitleSyncNow is passed as a reference, so each capture reads the view model's
    // state at the moment it is invoked.
    SyncPanel(
        modifier,
        progress.positionMs,
        0,
        subtitle,
        cues.filterIsInstance<Cue2>(),
        anchorMs,
        anchorText,
        statusText,
        isLoading,
        viewModel::captureSubtitleSyncNow,
        onCueSelected,
    )
}

/**
 * Applies an aspect mode by scaling and recentring a view instead of through PlayerView's resize
 * mode. It stores the mode in a view tag, picks the element to transform (the content frame, else
 * the video surface, else the PlayerView), clears earlier transforms on all of them, then applies
 * the scale from AspectRatioTransform.computeScale. It runs on layout changes, video size changes
 * and mode changes, so repeated calls must give the same result; the reset before scaling keeps
 * scales from compounding.
 */
fun applyResizeMode(playerView: PlayerView, mode: AspectMode) {
    // The mode is recorded on the view itself, so code holding only the PlayerView can read which
    // mode was last applied.
    playerView.setTag(com.sysalin.tv.R.id.tag_aspect_mode, mode)
    // Looks up media3's content frame by its library id; this returns null if the layout has no
    // such child.
    val contentFrame = playerView.findViewById<View>(R.id.exo_content_frame)
    val videoSurface = AspectRatioTransform.findVideoSurface(playerView)
    // The first non-null candidate is the element that receives scale and translation.
    val target = contentFrame ?: videoSurface ?: playerView
    // Reads the measured size. Before the first layout both values are 0.
    val viewW = playerView.width
    val viewH = playerView.height
    // For 1920×1080 this gives about 1.778. A view with no size yet gives 0, which is passed to
    // computeScale unchanged.
    val viewRatio = if (viewW > 0 && viewH > 0) viewW.toFloat() / viewH else 0f
    // Null when no player is attached, in which case videoRatio stays null.
    val videoSize: VideoSize? = playerView.player?.videoSize
    // Null means the video shape is unknown.
    var videoRatio: Float? = null
    // The display aspect is width times the pixel aspect ratio, divided by height. For 1440×1080
    // with a pixel ratio of 1.333, that is about 1920 / 1080 ≈ 1.78. A zero or missing height
    // leaves the ratio null.
    if ((videoSize?.height ?: 0) > 0) {
        val scaledWidth = (videoSize?.width ?: 0) * (videoSize?.pixelWidthHeightRatio ?: 1.0f)
        // videoSize is non-null here because the height check above passed.
        videoRatio = scaledWidth / videoSize!!.height
    }
    // Clears earlier scale and translation on every candidate, not only on the target, so a target
    // that changed since the last call does not keep an old transform.
    AspectRatioTransform.resetTransform(playerView)
    // The content frame and surface are reset only when they exist.
    if (contentFrame != null) {
        AspectRatioTransform.resetTransform(contentFrame)
    }
    if (videoSurface != null) {
        AspectRatioTransform.resetTransform(videoSurface)
    }

    // computeScale receives the mode plus both ratios, including the 0 and null cases above.
    val scale = AspectRatioTransform.computeScale(mode, viewRatio, videoRatio)
    // The scale is set on the target only; the PlayerView keeps its own size.
    target.scaleX = scale.scaleX
    target.scaleY = scale.scaleY
    // Recentring is needed only when a child is transformed and both views have real sizes.
    // Scaling the PlayerView itself works around its own pivot.
    if (target !== playerView && playerView.width > 0 && playerView.height > 0 &&
        target.width > 0 && target.height > 0
    ) {
        // The target's bounds in its own coordinates, before mapping.
        val frameRect = Rect(0, 0, target.width, target.height)
        // Converts those bounds into PlayerView coordinates by adding each ancestor's position.
        playerView.offsetDescendantRectToMyCoords(target, frameRect)
        // Moves the target's centre onto the PlayerView's centre. For example, a 1920-wide frame
        // at left 0 in a 1920-wide view needs translationX = 960 − 960 = 0.
        target.translationX = playerView.width / 2f - (frameRect.width() / 2f + frameRect.left)
        // Same for the vertical axis. An 800-high frame at top 0 in a 1080-high view gives
        // translationY = 540 − 400 = 140.
        target.translationY = playerView.height / 2f - (frameRect.height() / 2f + frameRect.top)
    }
}

/**
 * Loads a raw resource through Coil, sized to AppSpacing.extraLarge in pixels. The request is
 * rebuilt only when the resource, the context or the density-derived size changes, so
 * recompositions reuse the same painter.
 */
@Composable
fun rememberRawIconPainter(resId: Int): AsyncImagePainter {
    // The context is part of the remember key, so a configuration change that replaces it rebuilds
    // the request.
    val context = LocalContext.current
    // Converts the dp spacing to whole pixels for the current screen density.
    val sizePx = with(LocalDensity.current) { AppSpacing.extraLarge.roundToPx() }
    // Keyed on all three inputs.
    val request = remember(resId, context, sizePx) {
        ImageRequest.Builder(context)
            .data(resId)
            .size(sizePx)
            .build()
    }
    // rememberAsyncImagePainter starts the load; until it finishes, the painter draws nothing.
    return rememberAsyncImagePainter(request)
}

/**
 * Removes every OverlayView child of the frame and leaves all other children in place.
 */
fun removeOverlayViews(contentFrame: FrameLayout) {
    // Iterates from the last child down to 0, so removing a child does not shift the indices still
    // to be visited.
    for (i in contentFrame.childCount - 1 downTo 0) {
        // Matches by type, so several overlays are all removed.
        if (contentFrame.getChildAt(i) is OverlayView) {
            contentFrame.removeViewAt(i)
        }
    }
}

/**
 * Keeps at most one OverlayView in a container chosen by render mode. A PlayerView tag remembers
 * which player the current overlay was built for. The function returns early when the container is
 * missing, when no renderer is registered for the player, or when the same player already has an
 * overlay. Otherwise it replaces any overlay with a new one.
 */
fun updateAssOverlay(playerView: PlayerView, player: ExoPlayer, enabled: Boolean, renderMode: AssRenderMode) {
    // The OpenGL overlay mode uses one container id and every other mode uses the other. If the
    // layout lacks that container, nothing is done.
    val container = playerView.findViewById<FrameLayout>(
        if (renderMode == AssRenderMode.OVERLAY_OPEN_GL) 2131361980 else 2131361979,
    ) ?: return
    // Only the canvas and OpenGL overlay modes draw here. Any other mode, or enabled being false,
    // tears the overlay down.
    val shouldShow = enabled &&
        (renderMode == AssRenderMode.OVERLAY_CANVAS || renderMode == AssRenderMode.OVERLAY_OPEN_GL)
    // The tag holds the ExoPlayer the current overlay was made for, or null.
    val attachedPlayer = playerView.getTag(2131361978) as? ExoPlayer
    // Scans for an existing overlay and stops at the first one found.
    var hasOverlay = false
    for (i in 0 until container.childCount) {
        if (container.getChildAt(i) is OverlayView) {
            hasOverlay = true
            break
        }
    }
    // When no overlay should show, removes any existing one and clears the tag, so a later enable
    // always builds a fresh overlay.
    if (!shouldShow) {
        if (hasOverlay) {
            removeOverlayViews(container)
        }
        // Clears the tag only when something is stored in it.
        if (attachedPlayer != null) {
            playerView.setTag(2131361978, null)
        }
        // Nothing more to do when overlays are off.
        return
    }
    // Without a renderer for this player nothing changes, so the tag and any current overlay stay
    // as they are.
    val renderer = AssRendererRegistry.rendererFor(player) ?: return
    // The same player with an overlay already present needs no work. This keeps repeated calls
    // from recomposition and AndroidView updates cheap.
    if (attachedPlayer === player && hasOverlay) return
    // Clears any overlay left from a previous player before adding the new one, so only one
    // remains.
    removeOverlayViews(container)
    // The overlay fills the container in both directions.
    container.addView(
        OverlayView(container.context, renderer),
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
    )
    // Records the player after adding, so the next call can take the early return above.
    playerView.setTag(2131361978, player)
}

/**
 * A pill with a round grey icon badge and the message in semibold white, used for source notices
 * and notifications.
 */
@Composable
fun PlayerMessageBadge(message: String) {
    // The icon is loaded once through rememberRawIconPainter and tinted white below.
    val painter = rememberRawIconPainter(2131755008)
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.85f), RoundedCornerShape(AppSpacing.extraLarge))
            .padding(horizontal = 20.dp, vertical = AppSpacing.medium),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 36 dp grey circle behind a 20 dp icon.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(Color(0xFF3B3B3B), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
        }
        // Gap between the badge and the text.
        Spacer(modifier = Modifier.width(AppSpacing.medium))
        Text(
            text = message,
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * Circular icon button for the controls row. A painter, when given, is drawn instead of the vector
 * icon. Up navigation is either redirected to upFocusRequester through focus properties or, when
 * there is none, intercepted and handed to onNavigateUp, which consumes the key so focus does not
 * move.
 */
@Composable
fun PlayerIconButton(
    icon: ImageVector,
    painter: Painter? = null,
    contentDescription: String,
    onClick: () -> Unit,
    focusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester?,
    enabled: Boolean = true,
    onNavigateUp: () -> Unit,
    onFocused: () -> Unit,
) {
    // Mirrors the button's focus state.
    var isFocused by remember { mutableStateOf(false) }
    // The size is fixed by AppSpacing.controlSize. The focus requester is attached only when
    // given, so the same button works with or without an external handle.
    val baseModifier = Modifier
        .size(AppSpacing.controlSize)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
    // Sets the Up target only when a requester exists. Without one, the key handler below takes
    // over.
    val upModifier =
        if (upFocusRequester != null) {
            Modifier.focusProperties { up = upFocusRequester }
        } else {
            Modifier
        }
    // Preview key events reach this node before the focus system moves focus, which is why the Up
    // press can be consumed here. Other keys and key-up events pass through.
    IconButton(
        onClick = onClick,
        modifier = baseModifier
            .then(upModifier)
            .onPreviewKeyEvent { event ->
                if (upFocusRequester == null && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                    onNavigateUp()
                    true
                } else {
                    false
                }
            }
            .onFocusChanged {
                // Each gain of focus calls onFocused. In the controls row that calls showControls,
                // keeping the overlay up while the user moves along it.
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            },
        enabled = enabled,
        shape = IconButtonDefaults.shape(shape = CircleShape),
        colors = IconButtonDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        // The painter wins over icon. Callers that pass a painter still pass an icon, which is
        // then ignored.
        if (painter != null) {
            Icon(painter = painter, contentDescription = contentDescription)
        } else {
            Icon(imageVector = icon, contentDescription = contentDescription)
        }
    }
}

/**
 * Text button with the app's colours. focusedScale is 1.0, so a focused button keeps its size and
 * is marked only by colour and the border from LocalFocusStyle.
 */
@Composable
fun PlayerTextButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Colours and the border style come from composition locals, so the theme decides them.
    val colors = LocalAppColors.current
    // The same shape is used for the button and its focus border, so the border follows the
    // corners.
    val shape = RoundedCornerShape(AppRadius.medium)
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.0f),
        shape = ButtonDefaults.shape(shape = shape),
        colors = ButtonDefaults.colors(
            containerColor = colors.backgroundCard,
            contentColor = colors.textSecondary,
            focusedContainerColor = colors.focusBackground,
            focusedContentColor = colors.onFocusBackground,
        ),
        border = ButtonDefaults.border(
            focusedBorder = Border(LocalFocusStyle.current.borderStroke(AppSpacing.extraSmall), shape = shape),
        ),
    ) {
        // The label inherits the content colour chosen by the button's focus state.
        Text(text = text)
    }
}

/**
 * Full-screen error layer above everything at zIndex 3. Initial focus goes to Retry when retrying
 * is allowed, otherwise to Back. The focus request waits until that button reports its first
 * layout. Left and right links between the buttons are set explicitly, so navigation skips buttons
 * that are absent.
 */
@Composable
fun PlaybackErrorOverlay(
    message: String,
    canRetry: Boolean,
    onRetry: () -> Unit,
    isReportEnabled: Boolean,
    reportStatus: PlaybackIssueReportStatus,
    reportId: String?,
    reportError: String?,
    onReport: () -> Unit,
    onBack: () -> Unit,
) {
    // One requester per possible button, created once.
    val backFocusRequester = remember { FocusRequester() }
    val reportFocusRequester = remember { FocusRequester() }
    val retryFocusRequester = remember { FocusRequester() }
    // Null when canRetry is false, which removes the Retry button and moves the initial target to
    // Back.
    val retryAction = if (canRetry) onRetry else null
    // Retry is focused first when present, otherwise Back.
    val initialFocusRequester = if (retryAction != null) retryFocusRequester else backFocusRequester
    // These four states are keyed on whether Retry exists. Toggling canRetry resets them, so the
    // placement wait starts again for the new initial target.
    val isInitialTargetPlaced = remember(retryAction != null) { mutableStateOf(false) }
    val retryFocused = remember(retryAction != null) { mutableStateOf(false) }
    val reportFocused = remember(retryAction != null) { mutableStateOf(false) }
    val backFocused = remember(retryAction != null) { mutableStateOf(false) }
    // True while any of the three buttons has focus; the key handler on the Box reads it.
    val anyButtonFocused = retryFocused.value || reportFocused.value || backFocused.value

    // Focus the initial button once it has been placed.
    LaunchedEffect(isInitialTargetPlaced.value, retryAction != null) {
        // Requests focus only after the initial button has been placed.
        if (isInitialTargetPlaced.value) {
            // Failures are absorbed; the first key press below retries the request.
            runCatching { initialFocusRequester.requestFocus() }
        }
    }

    // While no button has focus, any key-down first pulls focus to the initial button and is
    // consumed. The first press after the overlay appears therefore never reaches the player
    // beneath it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.9f), RectangleShape)
            .zIndex(3.0f)
            .onPreviewKeyEvent { event ->
                if (!anyButtonFocused && event.type == KeyEventType.KeyDown) {
                    // Because the press is consumed, it only moves focus; the next press acts on
                    // the focused button.
                    runCatching { initialFocusRequester.requestFocus() }
                    true
                } else {
                    false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The title, message, optional status line and button row are stacked and centred.
        Column(
            modifier = Modifier.focusGroup(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.large),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed heading text from resources, above the message.
            Text(
                text = stringResource(2131822691),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
            )
            // The caller's message, dimmed and centred, with wide side padding.
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = AppSpacing.huge),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(AppSpacing.large))
            // Pending and Idle have no status line. Sent formats reportId into the text, using an
            // empty string when it is null. Failed prefers reportError over the default failure
            // string.
            val statusText = when (reportStatus) {
                PlaybackIssueReportStatus.Pending -> null
                PlaybackIssueReportStatus.Sending -> stringResource(2131822727)
                PlaybackIssueReportStatus.Sent -> stringResource(2131822729, reportId ?: "")
                PlaybackIssueReportStatus.Failed -> reportError ?: stringResource(com.sysalin.tv.R.string.issue_report_failed)
                PlaybackIssueReportStatus.Idle -> null
            }
            // The status line appears only when reporting is enabled and a status text exists.
            if (isReportEnabled && statusText != null) {
                // Sent uses the theme's primary colour, Failed a light red, and Sending a dimmed
                // white.
                val statusColor = when (reportStatus) {
                    PlaybackIssueReportStatus.Sent -> LocalAppColors.current.primary
                    PlaybackIssueReportStatus.Failed -> Color(0xFFFF8A80)
                    else -> Color.White.copy(alpha = 0.7f)
                }
                Text(
                    text = statusText,
                    modifier = Modifier.padding(horizontal = AppSpacing.huge),
                    color = statusColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The buttons sit in one row, spaced evenly. Focus links are declared on each button
            // rather than left to geometry.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Present only while retrying is allowed.
                if (retryAction != null) {
                    // The first placement of Retry sets isInitialTargetPlaced, which triggers the
                    // focus effect above. Right skips to Back when there is no Report button.
                    TextActionButton(
                        text = stringResource(2131822739),
                        onClick = retryAction,
                        isPrimary = true,
                        modifier = Modifier
                            .focusRequester(retryFocusRequester)
                            .onGloballyPositioned { isInitialTargetPlaced.value = true }
                            .onFocusChanged { retryFocused.value = it.isFocused }
                            .focusProperties {
                                right = if (isReportEnabled) reportFocusRequester else backFocusRequester
                            },
                    )
                }
                // The Report button and its label exist only when reporting is enabled.
                if (isReportEnabled) {
                    // The label reflects the report state: one text while sending, one once sent,
                    // and the default otherwise.
                    val reportLabel = when (reportStatus) {
                        PlaybackIssueReportStatus.Sending -> stringResource(2131822728)
                        PlaybackIssueReportStatus.Sent -> stringResource(com.sysalin.tv.R.string.issue_report_sent)
                        else -> stringResource(2131822725)
                    }
                    // Left goes back to Retry when it exists; otherwise it is left to the focus
                    // system's default. Right always goes to Back. The button is disabled while a
                    // report is sending and after it was sent, and stays pressable for Failed,
                    // Pending and Idle.
                    TextActionButton(
                        text = reportLabel,
                        onClick = onReport,
                        isPrimary = false,
                        modifier = Modifier
                            .focusRequester(reportFocusRequester)
                            .onFocusChanged { reportFocused.value = it.isFocused }
                            .focusProperties {
                                left = if (retryAction != null) retryFocusRequester else FocusRequester.Default
                                right = backFocusRequester
                            },
                        enabled = reportStatus != PlaybackIssueReportStatus.Sending &&
                            reportStatus != PlaybackIssueReportStatus.Sent,
                    )
                }
                // Back is primary only when there is no Retry, so exactly one of the buttons uses
                // the white primary style. Its placement starts the initial focus only when Back
                // is the initial target.
                TextActionButton(
                    text = stringResource(2131822694),
                    onClick = onBack,
                    isPrimary = retryAction == null,
                    modifier = Modifier
                        .focusRequester(backFocusRequester)
                        .onGloballyPositioned {
                            // With Retry present, Retry's own placement starts the focus instead.
                            if (retryAction == null) isInitialTargetPlaced.value = true
                        }
                        .onFocusChanged { backFocused.value = it.isFocused }
                        .focusProperties {
                            // Left goes to Report if shown, else to Retry if shown, else to the
                            // default.
                            left = when {
                                isReportEnabled -> reportFocusRequester
                                retryAction != null -> retryFocusRequester
                                else -> FocusRequester.Default
                            }
                        },
                )
            }
        }
    }
}

/**
 * Hosts a media3 PlayerView for the given ExoPlayer and keeps it in step with Compose state. The
 * view is created once per context and player. Long-lived listeners read rememberUpdatedState
 * holders, so they always see the latest aspect mode, subtitle style and callback without being
 * registered again. Effects attach the view to the controller, report it through
 * onPlayerViewChanged (null on dispose), redo the resize transform on video size and layout
 * changes, restyle subtitles on track changes, and set keepScreenOn while playing or buffering.
 */
@Composable
fun PlayerSurface(
    player: ExoPlayer,
    controller: PlayerViewModel,
    isPlaying: Boolean,
    isBuffering: Boolean,
    aspectMode: AspectMode,
    assOverlayEnabled: Boolean,
    assRenderMode: AssRenderMode,
    subtitleStyle: SubtitleStyle,
    onPlayerViewChanged: (PlayerView?) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Holder read by the video-size and layout listeners, which outlive individual recompositions.
    val currentAspectMode = rememberUpdatedState(aspectMode)
    // Lets the effects below call the newest callback without restarting.
    val currentOnPlayerViewChanged = rememberUpdatedState(onPlayerViewChanged)
    // Read by the track-change listener.
    val currentSubtitleStyle = rememberUpdatedState(subtitleStyle)
    // A new PlayerView is built only when the context or the player changes.
    val playerView = remember(context, player) {
        PlayerView(context).apply {
            // The built-in controller, view focus and the buffering spinner are all turned off;
            // the Compose overlays supply controls and buffering UI. Blocking descendant focus
            // keeps D-pad focus inside Compose.
            useController = false
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            // Starts off; the keepScreenOn effect below sets it from the playing and buffering
            // flags.
            keepScreenOn = false
            // FIT is the base layout. Other aspect modes are applied afterwards as view transforms
            // by applyResizeMode.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Buffering is shown by BufferingOverlay instead.
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            // Only present in some media3 versions, so it is looked up by name.
            runCatching {
                // If the method is missing, getMethod throws and runCatching ignores it.
                PlayerView::class.java
                    .getMethod("setEnableComposeSurfaceSyncWorkaround", Boolean::class.javaPrimitiveType)
                    .invoke(this, false)
            }
            // The player is attached last, after the view is configured.
            this.player = player
        }
    }
    // The factory runs once per AndroidView, so keying on the view rebuilds the AndroidView when a
    // new PlayerView is remembered.
    key(playerView) {
        // The view cannot take Compose focus. update runs after recompositions that bring new
        // inputs; it refreshes the overlay, where updateAssOverlay returns early if nothing
        // changed, and reports the view again.
        AndroidView(
            factory = { playerView },
            modifier = modifier.focusProperties { canFocus = false },
            update = { view ->
                updateAssOverlay(view, player, assOverlayEnabled, assRenderMode)
                currentOnPlayerViewChanged.value(view)
            },
        )
    }
    // Reports the view on entry and null on dispose, so the receiver never holds a view that has
    // left the composition.
    DisposableEffect(playerView, player) {
        // Also runs again when the player changes.
        currentOnPlayerViewChanged.value(playerView)
        onDispose { currentOnPlayerViewChanged.value(null) }
    }
    // Attach and detach are paired per view, so a replaced view is detached before its successor
    // is attached.
    DisposableEffect(playerView) {
        controller.attachView(playerView)
        onDispose { controller.detachView(playerView) }
    }
    // Registers one listener per player and view pair, and removes it on dispose so no listener
    // stays behind.
    DisposableEffect(player, playerView) {
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // A new video size changes the video ratio in applyResizeMode, so the transform is
                // computed again.
                applyResizeMode(playerView, currentAspectMode.value)
            }

            override fun onTracksChanged(tracks: Tracks) {
                // New tracks may bring new subtitle renderers, so the style is applied again, with
                // true as the last argument.
                applySubtitleStyle(playerView, currentSubtitleStyle.value, true)
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // Any layout change, such as the player shrinking when post-play expands, recomputes the
    // transform with the new view size.
    DisposableEffect(playerView) {
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyResizeMode(playerView, currentAspectMode.value)
        }
        playerView.addOnLayoutChangeListener(layoutListener)
        onDispose { playerView.removeOnLayoutChangeListener(layoutListener) }
    }
    // Keeps the screen on while playing or buffering, and lets it sleep when paused or stopped.
    LaunchedEffect(playerView, isPlaying, isBuffering) {
        playerView.keepScreenOn = isPlaying || isBuffering
    }
    // Applies a newly chosen mode at once, without waiting for a layout pass.
    LaunchedEffect(playerView, aspectMode) {
        applyResizeMode(playerView, aspectMode)
    }
    // Re-evaluates the overlay whenever the libass switch, the render mode or the player changes.
    LaunchedEffect(playerView, player, assOverlayEnabled, assRenderMode) {
        updateAssOverlay(playerView, player, assOverlayEnabled, assRenderMode)
    }
    // A style change alone passes false as the last argument, unlike the track-change path.
    LaunchedEffect(playerView, subtitleStyle) {
        applySubtitleStyle(playerView, subtitleStyle, false)
    }
}

/**
 * Small panel shown during loading that offers to send a problem report. Its button takes focus
 * once, on first composition. In the Pending state the text shows a countdown in whole seconds.
 */
@Composable
fun IssueReportPrompt(
    countdownMs: Long,
    status: PlaybackIssueReportStatus,
    reportId: String?,
    reportError: String?,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Remembered so the focus request below targets the same button across recompositions.
    val buttonFocusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    // Keyed on Unit, so focus is requested once per entry into composition.
    LaunchedEffect(Unit) {
        runCatching { buttonFocusRequester.requestFocus() }
    }
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(AppRadius.large))
            .background(Color.Black.copy(alpha = 0.72f), RectangleShape)
            .padding(horizontal = AppSpacing.large, vertical = AppSpacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Picks the status line for each report state.
        val statusText = when (status) {
            PlaybackIssueReportStatus.Pending -> {
                // Whole seconds, at least 1, capped to the Int range. For example, 4500 ms shows
                // 4, and 800 ms or a negative value shows 1. The count is used both to pick the
                // plural form and as the format argument.
                val seconds = (countdownMs / 1000L).coerceAtLeast(1L).coerceAtMost(2147483647L).toInt()
                context.resources.getQuantityString(2131689477, seconds, seconds)
            }
            // Sending and Sent use the same strings as the error overlay.
            PlaybackIssueReportStatus.Sending -> stringResource(2131822727)
            PlaybackIssueReportStatus.Sent -> stringResource(2131822729, reportId ?: "")
            PlaybackIssueReportStatus.Failed -> reportError ?: stringResource(com.sysalin.tv.R.string.issue_report_failed)
            // Idle shows an empty line.
            PlaybackIssueReportStatus.Idle -> ""
        }
        Text(
            text = statusText,
            color = Color.White.copy(alpha = 0.86f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The button label changes while sending and after sending; otherwise it offers to send.
        val buttonLabel = when (status) {
            PlaybackIssueReportStatus.Sending -> stringResource(2131822728)
            PlaybackIssueReportStatus.Sent -> stringResource(com.sysalin.tv.R.string.issue_report_sent)
            else -> stringResource(com.sysalin.tv.R.string.issue_report_send_button)
        }
        // Disabled while sending and after sending, so the report is sent once per attempt.
        PlayerTextButton(
            text = buttonLabel,
            onClick = onClick,
            enabled = status != PlaybackIssueReportStatus.Sending && status != PlaybackIssueReportStatus.Sent,
            modifier = Modifier.focusRequester(buttonFocusRequester),
        )
    }
}

/**
 * Counterpart of PlayerSurface for the MvpPlayerView engine. The view is created once per context.
 * Attach and detach go through the view model, and only the aspect mode, subtitle style and
 * keepScreenOn are pushed to the view.
 */
@Composable
fun MvpPlayerSurface(
    viewModel: PlayerViewModel,
    isPlaying: Boolean,
    isBuffering: Boolean,
    aspectMode: AspectMode,
    subtitleStyle: SubtitleStyle,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Holder read by the layout listener below.
    val currentAspectMode = rememberUpdatedState(aspectMode)
    // Keyed only on the context, so the view survives view model or state changes.
    val mvpView = remember(context) {
        MvpPlayerView(context).apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }
    // The view cannot take Compose focus, so the D-pad stays with the overlays.
    AndroidView(
        factory = { mvpView },
        modifier = modifier.focusProperties { canFocus = false },
    )
    // Rebinds if either the view model or the view changes, and detaches the old pair first.
    DisposableEffect(viewModel, mvpView) {
        viewModel.attachMvpView(mvpView)
        onDispose { viewModel.detachMvpView(mvpView) }
    }
    // Reapplies the latest aspect mode after every layout change of the view.
    DisposableEffect(mvpView) {
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            mvpView.setAspectMode(currentAspectMode.value)
        }
        mvpView.addOnLayoutChangeListener(layoutListener)
        onDispose { mvpView.removeOnLayoutChangeListener(layoutListener) }
    }
    // Same keep-screen-on rule as PlayerSurface.
    LaunchedEffect(mvpView, isPlaying, isBuffering) {
        mvpView.keepScreenOn = isPlaying || isBuffering
    }
    // Applies a mode change directly.
    LaunchedEffect(mvpView, aspectMode) {
        mvpView.setAspectMode(aspectMode)
    }
    // Pushes each new subtitle style to the view.
    LaunchedEffect(mvpView, subtitleStyle) {
        mvpView.applySubtitleStyle(subtitleStyle)
    }
}

/**
 * Draws nothing when hidden or while the loading overlay is up (isLoading), so the two spinners
 * never stack. With a status text it adds the text and, for progress above 0, a 200 dp bar. For
 * example, progress 0.25 fills 50 dp, and values above 1 fill it fully.
 */
@Composable
fun BufferingOverlay(
    visible: Boolean,
    isLoading: Boolean,
    showStatus: Boolean,
    statusText: String?,
    progress: Float,
) {
    if (!visible || isLoading) return
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // PlayerScreen passes the torrent flag as showStatus, so the text and bar appear only for
        // torrent streams that have a message.
        if (showStatus && statusText != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                LoadingSpinner()
                Spacer(modifier = Modifier.height(AppSpacing.medium))
                Text(
                    text = statusText,
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelMedium,
                )
                // A progress of 0 or less hides the bar entirely instead of drawing an empty
                // track.
                if (progress > 0.0f) {
                    Spacer(modifier = Modifier.height(AppSpacing.small))
                    Box(
                        modifier = Modifier
                            .width(200.dp)
                            .height(3.dp)
                            .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(AppRadius.extraSmall)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // fillMaxWidth takes the clamped fraction of the 200 dp track.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progress.coerceIn(0.0f, 1.0f))
                                .height(3.dp)
                                .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(AppRadius.extraSmall)),
                        )
                    }
                }
            }
        } else {
            // Without a status, only the spinner is drawn.
            LoadingSpinner()
        }
    }
}

/**
 * Shows the wall clock and, for non-live content, the time playback will end. The clock ticks
 * every second. The end time is now plus the remaining duration divided by playback speed. For
 * example, 30 minutes left at 1.5x is 1,800,000 / 1.5 = 1,200,000 ms, so the end is 20 minutes
 * from now. A speed of 0 or less counts as 1, and a position past the duration counts as nothing
 * remaining.
 */
@Composable
fun ClockAndEndTime(
    positionMs: Long,
    durationMs: Long,
    playbackSpeed: Float,
    isLive: Boolean,
) {
    // Holds the current time; the loop below refreshes it.
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    val context = LocalContext.current
    // The device's time format, which follows its 12- or 24-hour setting.
    val timeFormat = remember(context) { DateFormat.getTimeFormat(context) }
    // The loop runs until the composable leaves composition, which cancels the coroutine.
    LaunchedEffect(Unit) {
        while (true) {
            now = System.currentTimeMillis()
            delay(1000L)
        }
    }
    val rate = playbackSpeed.takeIf { it > 0.0f } ?: 1.0f
    // ceil rounds any fraction of a millisecond up.
    val remainingMs = ceil((durationMs - positionMs).coerceAtLeast(0L).toDouble() / rate).toLong()
    // An unknown or zero duration shows a placeholder instead of a time.
    val endTime = if (durationMs > 0L) timeFormat.format(Date(now + remainingMs)) else "--:--"
    Column(
        modifier = Modifier.padding(horizontal = AppSpacing.extraSmall, vertical = AppSpacing.extraSmall),
        horizontalAlignment = Alignment.End,
    ) {
        // The current time, slightly brighter than the end-time line.
        Text(
            text = timeFormat.format(Date(now)),
            color = Color.White.copy(alpha = 0.96f),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
        )
        // Live content has no end, so that line is left out.
        if (!isLive) {
            Text(
                text = stringResource(2131822673, endTime),
                color = Color.White.copy(alpha = 0.78f),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 10.sp),
            )
        }
    }
}

/**
 * Reads progress from the controller and forwards position, duration and the live flag to
 * ClockAndEndTime.
 */
@Composable
fun ClockOverlay(viewModel: PlayerViewModel, playbackSpeed: Float) {
    val progress by viewModel.playbackController.progress.collectAsState()
    ClockAndEndTime(progress.positionMs, progress.durationMs, playbackSpeed, progress.isLive)
}

/**
 * Bottom controls layer. It draws top and bottom gradients, the title, the seek bar (left out for
 * live content) and the buttons row. For on-demand content the initial focus target is the seek
 * bar. For live content, where there is no seek bar, it is the live requester or, failing that,
 * the play/pause requester.
 */
@Composable
fun PlayerControlsOverlay(
    uiState: PlayerUiState,
    viewModel: PlayerViewModel,
    seekBarDownFocusRequester: FocusRequester,
    seekBarFocusRequester: FocusRequester,
    controlsFocusRequester: FocusRequester,
    liveFocusRequester: FocusRequester?,
    onPlayPause: () -> Unit,
    onShowEpisodes: () -> Unit,
    onRewind: () -> Unit,
    onFastForward: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onShowSubtitles: () -> Unit,
    onShowAudio: () -> Unit,
    onShowSources: () -> Unit,
    onShowSpeed: () -> Unit,
    onShowAspect: () -> Unit,
    onShowDisplay: () -> Unit,
    onShowChapters: () -> Unit,
    onShowDelay: () -> Unit,
    onReport: () -> Unit,
    onNextEpisode: () -> Unit,
    onPreviousEpisode: () -> Unit,
    onSeekBarNavigateDown: () -> Unit,
    onSeekBarFocused: () -> Unit,
    onControlFocused: () -> Unit,
    showReportButton: Boolean,
    showExtraControls: Boolean,
) {
    // All seven painters are created up front, so the play and pause icons are already loaded when
    // playback toggles.
    val playPausePainter = rememberRawIconPainter(2131755013)
    val pausePainter = rememberRawIconPainter(2131755012)
    val subtitlesPainter = rememberRawIconPainter(2131755015)
    val audioPainter = rememberRawIconPainter(2131755009)
    val sourcesPainter = rememberRawIconPainter(2131755014)
    val infoPainter = rememberRawIconPainter(2131755008)
    val episodesPainter = rememberRawIconPainter(2131755011)
    // Only the live flag is read from progress here; the seek bar collects its own progress.
    val isLive = viewModel.playbackController.progress.collectAsState().value.isLive
    // The chosen requester becomes the Up target of every button in the row.
    val initialFocusRequester =
        if (isLive) liveFocusRequester ?: seekBarDownFocusRequester else seekBarFocusRequester
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // A 150 dp dark gradient at the top, fading to transparent downwards.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .align(Alignment.TopCenter)
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent))),
        )
        // A 200 dp gradient at the bottom behind the controls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f)))),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = AppSpacing.huge, vertical = AppSpacing.extraLarge),
        ) {
            // The title fades out while a skip interval is active, making room for the skip
            // button.
            AnimatedVisibility(
                visible = uiState.activeSkipInterval == null,
                enter = fadeIn(tween(180)),
                exit = fadeOut(tween(180)),
            ) {
                Text(
                    text = uiState.title,
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Spacer(modifier = Modifier.height(AppSpacing.medium))
            // No seek bar for live content; a spacer of the same height keeps the buttons from
            // moving up to the title.
            if (!isLive) {
                // The seek bar is forced left-to-right, so Left always seeks back.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    SeekBarSection(
                        viewModel,
                        seekBarFocusRequester,
                        liveFocusRequester,
                        seekBarDownFocusRequester,
                        onSeekBarNavigateDown,
                        onSeekBarFocused,
                    )
                }
                Spacer(modifier = Modifier.height(AppSpacing.large))
            } else {
                Spacer(modifier = Modifier.height(AppSpacing.large))
            }
            // The row is also kept left-to-right, so the order of the buttons does not flip in
            // right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                PlayerControlButtonsRow(
                    viewModel = viewModel,
                    uiState = uiState,
                    pausePainter = pausePainter,
                    playPausePainter = playPausePainter,
                    onPlayPause = onPlayPause,
                    seekBarDownFocusRequester = seekBarDownFocusRequester,
                    initialFocusRequester = initialFocusRequester,
                    onSeekBarNavigateDown = onSeekBarNavigateDown,
                    onSeekBarFocused = onSeekBarFocused,
                    onShowEpisodes = onShowEpisodes,
                    subtitlesPainter = subtitlesPainter,
                    onShowSubtitles = onShowSubtitles,
                    audioPainter = audioPainter,
                    onShowAudio = onShowAudio,
                    sourcesPainter = sourcesPainter,
                    onShowSources = onShowSources,
                    onShowDisplay = onShowDisplay,
                    episodesPainter = episodesPainter,
                    onShowSpeed = onShowSpeed,
                    onShowDelay = onShowDelay,
                    onShowAspect = onShowAspect,
                    infoPainter = infoPainter,
                    onShowChapters = onShowChapters,
                    onReport = onReport,
                    onNextEpisode = onNextEpisode,
                    controlsFocusRequester = controlsFocusRequester,
                    showReportButton = showReportButton,
                )
            }
        }
    }
}

/**
 * Interactive seek bar bound to the view model. Left and Right call seekStep(-1 or +1), and centre
 * or Enter calls commitSeek. While a preview position is pending, the bar shows it instead of the
 * playing position.
 */
@Composable
fun SeekBarSection(
    viewModel: PlayerViewModel,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester?,
    downFocusRequester: FocusRequester,
    onNavigateDown: () -> Unit,
    onFocused: () -> Unit,
) {
    // Duration and buffered position always come from live progress.
    val progress by viewModel.playbackController.progress.collectAsState()
    // The lambdas are remembered per view model, so the seek bar receives the same instances
    // across recompositions.
    val onSeekStep: (Int) -> Unit = remember(viewModel) { { direction -> viewModel.seekStep(direction) } }
    val onSeekConfirm: () -> Unit = remember(viewModel) { { viewModel.commitSeek() } }
    // While stepping, the bar shows the previewed position rather than the playing one.
    val previewPosition = viewModel.uiState.collectAsState().value.pendingPreviewSeekPosition
    // When the preview is null, the bar shows the real position.
    PlaybackSeekBar(
        positionMs = previewPosition ?: progress.positionMs,
        durationMs = progress.durationMs,
        onSeekStep = onSeekStep,
        onSeekConfirm = onSeekConfirm,
        focusRequester = focusRequester,
        upFocusRequester = upFocusRequester,
        downFocusRequester = downFocusRequester,
        onNavigateDown = onNavigateDown,
        onFocused = onFocused,
        bufferedPositionMs = progress.bufferedPositionMs,
    )
}

/**
 * Time readout shown while seeking with the controls hidden. Live content shows a formatted string
 * around the live offset. On-demand content shows position and duration, such as 12:34 / 45:00, in
 * formatDuration's format.
 */
@Composable
fun PlaybackTimeLabel(viewModel: PlayerViewModel) {
    val progress by viewModel.playbackController.progress.collectAsState()
    val text =
        if (progress.isLive) {
            stringResource(2131822695, formatDuration(progress.liveOffsetMs))
        } else {
            formatDuration(progress.positionMs) + " / " + formatDuration(progress.durationMs)
        }
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.9f),
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * A centred card with an icon, a semibold title and a wrapped message, used for the engine-switch
 * notice.
 */
@Composable
fun PlayerInfoCard(title: String, message: String) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.Black.copy(alpha = 0.86f), RectangleShape)
            .padding(horizontal = 22.dp, vertical = AppSpacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = xz3.U(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
            Text(
                text = title,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
        }
        Spacer(modifier = Modifier.height(AppSpacing.small))
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.92f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Rounded text button used by the error overlay. Primary buttons stay white with black text
 * whether focused or not, so focus on them shows through the default scale and the focus border.
 * Secondary buttons switch from the card colour to the primary colour when focused.
 */
@Composable
fun TextActionButton(
    text: String,
    onClick: () -> Unit,
    isPrimary: Boolean,
    modifier: Modifier,
    enabled: Boolean = true,
) {
    // The radius is AppSpacing.huge, which gives pill-like ends at normal button heights.
    val shape = RoundedCornerShape(AppSpacing.huge)
    val colors = LocalAppColors.current
    val containerColor = if (isPrimary) Color.White else colors.backgroundCard
    val focusedContainerColor = if (isPrimary) Color.White else colors.primary
    val contentColor = if (isPrimary) Color.Black else colors.textPrimary
    val focusedContentColor = if (isPrimary) Color.Black else colors.onPrimary
    // Unlike PlayerTextButton, the default focus scale is kept.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = ButtonDefaults.scale(),
        shape = ButtonDefaults.shape(shape = shape),
        colors = ButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
        ),
        border = ButtonDefaults.border(
            focusedBorder = Border(LocalFocusStyle.current.borderStroke(AppSpacing.extraSmall), shape = shape),
        ),
        contentPadding = PaddingValues(AppSpacing.large, 14.dp, AppSpacing.large, 14.dp),
    ) {
        Text(text = text)
    }
}

/**
 * Root of the player. It collects the view model's state; wires back handling, lifecycle, activity
 * and display-mode effects; and stacks the surface and every overlay in one Box by zIndex. Keys
 * reach the view model twice: first onPreviewKey with handleBack, then onKey with the focus
 * handles and the current state. isExiting removes the surface and post-play screen as soon as any
 * exit path starts.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel = hiltViewModel<PlayerViewModel2>().playerSession,
    onBackPress: (String, String, String?, Int?, Int?) -> Unit,
    onClose: () -> Unit,
    onPlayNextEpisode: (String, String, Int?, Int?) -> Unit,
    onOpenRecommendation: (String, String) -> Unit,
    onOpenDetails: (String) -> Unit,
    onOpenPartyMedia: (MediaInfo) -> Unit = {},
) {
    // Every field read from uiState below recomposes the screen when it changes.
    val uiState by viewModel.uiState.collectAsState()
    val playbackController = viewModel.playbackController
    // Post-play state drives the shrunken player, its actions and the auto-play countdown.
    val postPlayState by viewModel.postPlayState.collectAsState()
    // false until the flow emits its first value.
    val isNextEpisodeLoading by viewModel.isNextEpisodeLoading.collectAsState(initial = false)
    val isEndingSoon by viewModel.endingSoon.collectAsState(initial = false)
    // The stats HUD shows while its stored switch is on (and the HUD is enabled).
    val isStatsHudActive by viewModel.deviceLocalPlayerPreferences.statsHudActiveFlow.collectAsState(initial = false)
    // Skip intervals are skipped by themselves after a countdown when the player setting says so.
    val isAutoSkip by remember(viewModel) { viewModel.playerSettingsDataStore.playerSettingsFlow.map { it.autoSkip } }
        .collectAsState(initial = false)
    // The lifecycle observer below is bound to this owner.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Handed to onKey so left and right can be interpreted for the layout direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The root box's requester. Focus returns here whenever no control or panel should hold it.
    val rootFocusRequester = remember { FocusRequester() }
    // Attached to the play/pause button through seekBarDownFocusRequester.
    val playPauseFocusRequester = remember { FocusRequester() }
    val seekBarFocusRequester = remember { FocusRequester() }
    val episodesFocusRequester = remember { FocusRequester() }
    val seasonsFocusRequester = remember { FocusRequester() }
    val sourcesFocusRequester = remember { FocusRequester() }
    // Shared by the skip button and, for live content, the controls row's initial target.
    val skipFocusRequester = remember { FocusRequester() }
    // Attached to the settings button of the controls row.
    val moreOptionsFocusRequester = remember { FocusRequester() }
    // The post-play focus overlay over the shrunken player.
    val postPlayPrimaryFocusRequester = remember { FocusRequester() }
    // The first action button of the post-play screen, reached with Down from the overlay.
    val postPlaySecondaryFocusRequester = remember { FocusRequester() }
    // Read by handleBack, by the up-next card's left link and, through onKey, by key handling.
    var skipButtonFocused by remember { mutableStateOf(false) }
    // Set when Down leaves the seek bar; the effect at the focus block below consumes it.
    var moreOptionsFocusPending by remember { mutableStateOf(false) }
    // The up-next card's watch button, which is also the skip button's Down target.
    val upNextFocusRequester = remember { FocusRequester() }
    // Which delay button is highlighted. It starts at SLIDER and is reset to it each time the
    // delay overlay toggles.
    var delayFocusTarget by remember { mutableStateOf(DelayFocusTarget.SLIDER) }
    val delayResetFocusRequester = remember { FocusRequester() }
    val delaySliderFocusRequester = remember { FocusRequester() }
    // Set when display settings close, and cleared on the next key-down while they are visible
    // again.
    var restoreFocusAfterPanel by remember { mutableStateOf(false) }
    // Holds the value returned by onReportStatusChanged. Starting a report from the controls
    // resets it to false.
    var reportStatusChanged by remember { mutableStateOf(false) }
    // Once true, the surface and the post-play screen are removed from composition, so nothing
    // renders while navigating away. Every exit path sets it before acting.
    var isExiting by remember { mutableStateOf(false) }
    // Back cancels a pending seek while this is true. Focusing the seek bar clears it.
    var isSeeking by remember { mutableStateOf(false) }

    // Sets isExiting first, then lets the view model exit, passing onBackPress for the navigation.
    val exitPlayer: () -> Unit = remember(viewModel, postPlayState, uiState, onBackPress) {
        {
            isExiting = true
            viewModel.exitPlayback(onBackPress)
        }
    }
    // Stops playback before calling onClose, so the player is halted before the screen goes away.
    val closePlayer: () -> Unit = remember(viewModel, onClose) {
        {
            isExiting = true
            viewModel.stopPlayback()
            onClose()
        }
    }
    val hideControls: () -> Unit = remember(viewModel) { { viewModel.hideControls() } }
    val dismissPostPlay: () -> Unit = remember(viewModel) { { viewModel.dismissPostPlay() } }
    // These holders let long-lived effects and remembered lambdas call the newest navigation
    // callbacks.
    val currentOnPlayNextEpisode by rememberUpdatedState(onPlayNextEpisode)
    val currentOnBackPress by rememberUpdatedState(onBackPress)
    val currentOnOpenRecommendation by rememberUpdatedState(onOpenRecommendation)
    val currentOnOpenDetails by rememberUpdatedState(onOpenDetails)
    val currentOnOpenPartyMedia by rememberUpdatedState(onOpenPartyMedia)
    // In a watch party, the party's next media (the host's next episode) opens in place of this player.
    LaunchedEffect(viewModel) { followPartyMedia(viewModel) { currentOnOpenPartyMedia(it) } }

    // A next episode with a blank id is treated as none.
    var nextEpisode = uiState.nextEpisode
    if (nextEpisode == null || nextEpisode.id.isBlank()) {
        nextEpisode = null
    }
    // Every condition must hold: the ending-soon signal, no error, either an auto-play mode other
    // than MANUAL or the per-stream next-episode flag, no dismissal for this episode, and a usable
    // next episode.
    val showNextEpisodePrompt = isEndingSoon &&
        uiState.error == null &&
        (uiState.streamAutoPlayMode != AudioPreference.MANUAL || uiState.streamAutoPlayNextEpisodeEnabled) &&
        !uiState.postPlayDismissedForCurrentEpisode &&
        nextEpisode != null

    val dismissNextEpisode: () -> Unit = remember(viewModel, currentOnBackPress, uiState) {
        { viewModel.dismissNextEpisodePrompt() }
    }
    // Captures the nextEpisode of this composition. Its remember key includes nextEpisode, so the
    // lambda is rebuilt when the episode changes, and it does nothing when there is none.
    val playNextEpisode: () -> Unit = remember(nextEpisode, viewModel, currentOnPlayNextEpisode, currentOnBackPress, uiState) {
        {
            val episode = nextEpisode
            if (episode != null) {
                viewModel.playNextEpisode(episode, currentOnPlayNextEpisode)
            }
        }
    }

    // Post-play's countdown (or "watch now") reaching 0 starts its target episode.
    LaunchedEffect(postPlayState.autoPlayTarget, postPlayState.countdownSeconds) {
        // Runs again on every countdown tick, and acts only when a target exists and the countdown
        // reached exactly 0.
        val target = postPlayState.autoPlayTarget
        if (target != null && postPlayState.countdownSeconds == 0) {
            isExiting = true
            // Hands the target and the newest navigation callback to the view model.
            viewModel.playNextEpisode(target, currentOnPlayNextEpisode)
            // A still-watching prompt holds the episode back, and the player stays.
            isExiting = viewModel.uiState.value.pendingExitReason == null
        }
    }

    // Runs whenever the report status or id changes, and stores the view model's answer.
    LaunchedEffect(uiState.playbackIssueReportStatus, uiState.playbackIssueReportId) {
        reportStatusChanged = viewModel.onReportStatusChanged(uiState.playbackIssueReportStatus)
    }

    // Back is resolved in priority order and the first match wins: post-play actions, an active
    // seek, the next-episode prompt, visible controls, an error, a focused skip button (whose
    // focus is released instead of leaving the player), and only then exit. For example, with
    // controls showing over an error, the first Back hides the controls and the second closes the
    // player.
    val handleBack: () -> Unit = remember(
        postPlayState, uiState, dismissPostPlay, viewModel, exitPlayer, showNextEpisodePrompt,
        dismissNextEpisode, closePlayer, hideControls,
    ) {
        {
            when {
                postPlayState.showActions -> dismissPostPlay()
                isSeeking -> {
                    isSeeking = false
                    viewModel.cancelSeek()
                }
                showNextEpisodePrompt -> dismissNextEpisode()
                uiState.showControls -> hideControls()
                uiState.error != null -> closePlayer()
                // freeFocus drops focus from the skip button without exiting.
                skipButtonFocused -> runCatching { skipFocusRequester.freeFocus() }
                else -> exitPlayer()
            }
        }
    }
    // This is the screen's own handler. Panels register their own handlers later, and those
    // receive Back first while composed.
    BackHandler { handleBack() }

    // Recomputes post-play when the ending signal, error, stream, prompt visibility or
    // recommendation set changes.
    LaunchedEffect(
        isEndingSoon,
        uiState.error,
        uiState.currentStreamUrl,
        showNextEpisodePrompt,
        postPlayState.recommendationKey(),
    ) {
        viewModel.updatePostPlay(showNextEpisodePrompt)
    }
    // The view model's observer follows this lifecycle owner and is removed when the owner changes
    // or the screen leaves.
    DisposableEffect(lifecycleOwner) {
        val observer = viewModel.lifecycleObserver()
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    // Null when the context is not an Activity; the calls below pass it on or skip it.
    val activity = LocalContext.current as? Activity
    // Hands the activity to the view model whenever it changes.
    LaunchedEffect(activity) {
        viewModel.onActivityAvailable(activity)
    }
    // Tells the view model on dispose that the activity is no longer available.
    DisposableEffect(activity) {
        onDispose { viewModel.onActivityReleased() }
    }
    // Switches the display mode each time the requested mode info changes. Nothing happens without
    // an activity.
    LaunchedEffect(uiState.displayModeInfo) {
        activity?.let { PlayerRenderingSupport.applyDisplayMode(it, uiState.displayModeInfo) }
    }
    // The dispose below reads the latest request through this holder instead of the value captured
    // when the effect started.
    val currentDisplayModeRequest = rememberUpdatedState(uiState.displayModeInfo)
    // On leaving, the display mode is restored only if a mode was requested at that moment.
    DisposableEffect(activity) {
        onDispose { if (currentDisplayModeRequest.value != null) activity?.let { PlayerRenderingSupport.restoreDisplayMode(it) } }
    }
    // Whenever the controls or any panel or dialog opens or closes, focus goes to play/pause if
    // the controls are up and to the root otherwise, so keys keep reaching the root handlers. This
    // is skipped while the next-episode prompt or expanded post-play holds focus.
    LaunchedEffect(
        uiState.showControls,
        uiState.showEpisodesPanel,
        uiState.showSourcesPanel,
        uiState.showChaptersPanel,
        uiState.showSubtitleDelayOverlay,
        uiState.isDisplaySettingsVisible,
        uiState.showAudioOverlay,
        uiState.showSubtitleOverlay,
        uiState.showSpeedDialog,
        showNextEpisodePrompt,
        postPlayState.isExpanded,
    ) {
        if (!showNextEpisodePrompt && !postPlayState.isExpanded) {
            runCatching {
                if (uiState.showControls) playPauseFocusRequester.requestFocus() else rootFocusRequester.requestFocus()
            }
        }
    }
    // Takes focus on first composition, so key events reach the root handlers right away.
    LaunchedEffect(Unit) {
        runCatching { rootFocusRequester.requestFocus() }
    }
    // Each open or close of the delay overlay resets the highlight to SLIDER.
    LaunchedEffect(uiState.showSubtitleDelayOverlay) {
        delayFocusTarget = DelayFocusTarget.SLIDER
    }
    // Only the closing of display settings sets the flag.
    LaunchedEffect(uiState.isDisplaySettingsVisible) {
        if (!uiState.isDisplaySettingsVisible) restoreFocusAfterPanel = true
    }
    // After Down from the seek bar sets the pending flag, the next change of these keys with the
    // controls showing moves focus to the settings button, which carries
    // moreOptionsFocusRequester.
    LaunchedEffect((uiState.pendingExitReason == ExitReason.StillWatchingPrompt), uiState.showControls, uiState.showMoreDialog) {
        if (moreOptionsFocusPending && uiState.showControls) {
            moreOptionsFocusPending = false
            runCatching { moreOptionsFocusRequester.requestFocus() }
        }
    }
    // A transparent letterbox is used only with the ExoPlayer path, never with the MVP engine.
    val transparentBackground =
        uiState.transparentLetterbox && uiState.internalPlayerEngine != PlayerEngine.MVP_PLAYER
    // Sets window transparency for as long as the value holds, and turns it off on dispose or
    // before switching.
    DisposableEffect(transparentBackground) {
        PlayerRenderingSupport.setWindowTransparent(activity, transparentBackground)
        onDispose { PlayerRenderingSupport.setWindowTransparent(activity, false) }
    }

    // The root is black unless transparent, and is focusable only without an error, so focus lands
    // on the error overlay's buttons instead. Expanded post-play makes the preview handler return
    // false, leaving keys to the post-play widgets. All other keys go to the view model's preview
    // and key handlers.
    val rootModifier = Modifier
        .fillMaxSize()
        .then(if (transparentBackground) Modifier else Modifier.background(Color.Black))
        .focusRequester(rootFocusRequester)
        .focusable(enabled = uiState.error == null)
        .onPreviewKeyEvent { event ->
            if (event.type == KeyEventType.KeyDown && uiState.isDisplaySettingsVisible && restoreFocusAfterPanel) {
                // The first key-down while display settings are visible clears the restore flag.
                restoreFocusAfterPanel = false
            }
            if (postPlayState.isExpanded) false else viewModel.onPreviewKey(event, handleBack)
        }
        .onKeyEvent { event ->
            viewModel.onKey(
                event,
                isRtl,
                showNextEpisodePrompt,
                seekBarFocusRequester,
                skipFocusRequester,
                upNextFocusRequester,
                uiState,
                delayFocusTarget,
                restoreFocusAfterPanel,
                postPlayState,
                skipButtonFocused,
            )
        }

    // Every overlay below is placed in this Box. zIndex values decide their stacking, not their
    // order in the code.
    Box(
        modifier = rootModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // When post-play expands, the player animates to 32% width, inset by AppSpacing.huge, with
        // 12 dp corners and a faint border. All four animations use the same 420 ms tween, so they
        // move together.
        val playerWidth by animateFloatAsState(
            if (postPlayState.isExpanded) 0.32f else 1.0f,
            tween(420),
            label = "postPlayRecommendationPlayerWidth",
        )
        val playerPadding by animateDpAsState(
            if (postPlayState.isExpanded) AppSpacing.huge else 0.dp,
            tween(420),
            label = "postPlayRecommendationPlayerPadding",
        )
        val playerCornerRadius by animateDpAsState(
            if (postPlayState.isExpanded) 12.dp else 0.dp,
            tween(420),
            label = "postPlayRecommendationPlayerCornerRadius",
        )
        val playerBorderAlpha by animateFloatAsState(
            if (postPlayState.isExpanded) 0.2f else 0.0f,
            tween(420),
            label = "postPlayRecommendationPlayerBorderAlpha",
        )
        // The shape follows the animated radius, so the clip and border round together.
        val playerShape = RoundedCornerShape(playerCornerRadius)
        // The player counts as full size only when post-play is collapsed and the width is 0.999
        // or more.
        val isFullSize = !postPlayState.isExpanded && playerWidth >= 0.999f
        // At alpha 0, when not expanded, the border is invisible but still present.
        val playerBorder = BorderStroke(1.dp, Color.White.copy(alpha = playerBorderAlpha))
        // Anchored top-end, so the shrunken player sits in the top right corner. The 16:9 aspect
        // ratio sets the height from the animated width. The player is black except when
        // transparent at full size. It sits at zIndex 0 at full size, below every overlay, and at
        // 2.2 while shrunk, above the post-play screen at 1.0 and the loading overlay at 2.0.
        val playerModifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = playerPadding, end = playerPadding)
            .fillMaxWidth(playerWidth)
            .aspectRatio(1.7777778f)
            .clip(playerShape)
            .border(playerBorder.width, playerBorder.brush, playerShape)
            .then(if (transparentBackground && isFullSize) Modifier else Modifier.background(Color.Black))
            .zIndex(if (!postPlayState.isExpanded && playerWidth >= 0.999f) 0.0f else 2.2f)

        // The surface exists only when not exiting, when post-play is not full screen, and when an
        // expanded post-play has not hidden the player.
        if (!isExiting && !postPlayState.isFullScreen &&
            (!postPlayState.isExpanded || !postPlayState.isPlayerHidden)
        ) {
            // Runs when the surface enters composition and whenever the expanded state changes.
            LaunchedEffect(postPlayState.isExpanded) {
                viewModel.onPostPlayLayoutChanged(postPlayState.isExpanded)
            }
            Box(modifier = playerModifier, contentAlignment = Alignment.TopStart) {
                // The engine chosen in uiState decides which surface is composed; switching
                // engines disposes the other one.
                if (uiState.internalPlayerEngine == PlayerEngine.MVP_PLAYER) {
                    MvpPlayerSurface(
                        viewModel,
                        uiState.isPlaying,
                        uiState.isBuffering,
                        uiState.aspectMode,
                        uiState.subtitleStyle,
                        Modifier.fillMaxSize(),
                    )
                } else {
                    // Without a player there is no surface.
                    val player = viewModel.player
                    if (player != null) {
                        PlayerSurface(
                            player,
                            viewModel,
                            uiState.isPlaying,
                            uiState.isBuffering,
                            uiState.aspectMode,
                            uiState.useLibass,
                            uiState.libassRenderType,
                            uiState.subtitleStyle,
                            viewModel::onPlayerViewChanged,
                            Modifier.fillMaxSize(),
                        )
                    }
                }
                // While post-play shows its actions, a focusable overlay covers the shrunken
                // player. Resume first dismisses post-play and then resumes.
                if (postPlayState.showActions) {
                    PostPlayFocusOverlay(
                        postPlaySecondaryFocusRequester,
                        postPlayPrimaryFocusRequester,
                        handleBack,
                        remember(dismissPostPlay, uiState, viewModel) {
                            {
                                dismissPostPlay()
                                viewModel.resumeAfterPostPlay()
                            }
                        },
                        Modifier.fillMaxSize(),
                    )
                }
            }
        }

        if (!isExiting) {
            // Rendered unless exiting. Each recommendation and details callback sets isExiting
            // before the view model navigates, so the player disappears at once.
            PostPlayScreen(
                postPlayState,
                uiState.currentEpisodeTitle ?: uiState.title,
                isNextEpisodeLoading,
                postPlayPrimaryFocusRequester,
                postPlaySecondaryFocusRequester,
                handleBack,
                viewModel::playNextEpisodeNow,
                { item ->
                    isExiting = true
                    viewModel.openRecommendation(item, currentOnOpenRecommendation)
                },
                { item ->
                    isExiting = true
                    viewModel.openRecommendationFromRow(item, currentOnOpenRecommendation)
                },
                { item ->
                    isExiting = true
                    viewModel.openDetails(item, currentOnOpenDetails)
                },
                viewModel::cancelPostPlayCountdown,
                viewModel::replay,
                viewModel::collapsePostPlay,
                viewModel::expandPostPlay,
                Modifier.fillMaxSize().zIndex(1.0f),
            )
        }

        // The loading overlay sits at zIndex 2. Its status message appears only when status
        // display is on or the stream is a torrent.
        LoadingOverlay(
            uiState.showLoadingOverlay && uiState.error == null && !postPlayState.isExpanded,
            uiState.backdrop,
            uiState.logo,
            uiState.title,
            if (!uiState.showPlayerLoadingStatus && !uiState.isTorrentStream) null else uiState.loadingMessage,
            uiState.loadingProgress,
            Modifier.fillMaxSize().zIndex(2.0f),
        )

        // The report prompt sits over the loading overlay, 72 dp from the bottom, only while
        // reports are enabled and the loading report offer is visible.
        if (uiState.playbackIssueReportsEnabled && uiState.showLoadingOverlay && uiState.error == null &&
            uiState.loadingIssueReportVisible && !postPlayState.isExpanded
        ) {
            IssueReportPrompt(
                uiState.autoReportCountdownMs,
                uiState.playbackIssueReportStatus,
                uiState.playbackIssueReportId,
                uiState.playbackIssueReportError,
                remember(viewModel) { { viewModel.reportIssue() } },
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 72.dp)
                    .zIndex(2.4f),
            )
        }

        // Shown while paused, hidden during errors, loading and expanded post-play. Its last
        // argument is true until playback has ended. The rating is always null here.
        PauseInfoOverlay(
            uiState.showPauseOverlay && uiState.error == null && !uiState.showLoadingOverlay &&
                !postPlayState.isExpanded,
            remember(viewModel) { { viewModel.hidePauseOverlay() } },
            uiState.title,
            uiState.logo,
            uiState.currentEpisodeTitle,
            uiState.currentSeason,
            uiState.currentEpisode,
            uiState.description,
            uiState.releaseYear,
            null,
            viewModel.genres,
            Modifier.fillMaxSize().zIndex(2.5f),
            !playbackController.progress.collectAsState().value.hasEnded(),
        )

        // Visible only while the pending exit reason is the still-watching prompt, with no error,
        // no loading and no expanded post-play.
        StillWatchingPrompt(
            (uiState.pendingExitReason == ExitReason.StillWatchingPrompt) && uiState.error == null && !uiState.showLoadingOverlay &&
                !postPlayState.isExpanded,
            hideControls,
            uiState.currentEpisodeTitle ?: uiState.title,
            uiState.playerStatsHudEnabled,
            isStatsHudActive,
            remember(viewModel) { { viewModel.confirmStillWatching() } },
            Modifier.fillMaxSize().zIndex(2.6f),
        )

        // Needs both the HUD setting and its stored on-switch, and no error.
        if (uiState.playerStatsHudEnabled && isStatsHudActive && uiState.error == null) {
            PlayerStatsOverlay(
                viewModel,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = AppSpacing.large, top = AppSpacing.large)
                    .zIndex(2.75f),
            )
        }

        // Peer stats show only for torrents below 100% downloaded, with the stats option on. For
        // example, progress 0.456 becomes 45, since toLong truncates.
        PeerStatsOverlay(
            uiState.isTorrentStream && uiState.showTorrentStats && uiState.torrentTotalProgress < 1.0f &&
                uiState.error == null && !postPlayState.isExpanded,
            // The share downloaded, in percent.
            (uiState.torrentTotalProgress * 100).toLong(),
            100L,
            uiState.torrentPeers,
            uiState.torrentSeeds,
            uiState.torrentDownloadSpeed,
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = AppSpacing.extraSmall, end = AppSpacing.extraSmall)
                .zIndex(2.7f),
        )

        // For torrents it shows the buffering message and progress. The loading flag keeps it from
        // stacking on the loading overlay.
        BufferingOverlay(
            uiState.isBuffering && !postPlayState.isExpanded,
            uiState.showLoadingOverlay,
            uiState.isTorrentStream,
            uiState.torrentBufferingMessage,
            uiState.torrentBufferProgress,
        )

        // Retry is offered only when there is a stream URL and the engine is not MVP. Back closes
        // the player.
        val errorMessage = uiState.error
        if (errorMessage != null) {
            PlaybackErrorOverlay(
                errorMessage,
                uiState.currentStreamUrl != null && uiState.internalPlayerEngine != PlayerEngine.MVP_PLAYER,
                remember(viewModel) { { viewModel.retryPlayback() } },
                uiState.playbackIssueReportsEnabled,
                uiState.playbackIssueReportStatus,
                uiState.playbackIssueReportId,
                uiState.playbackIssueReportError,
                remember(viewModel) { { viewModel.reportIssue() } },
                closePlayer,
            )
        }

        // The still-watching prompt stands in for the card while it asks.
        val promptEpisode = if (showNextEpisodePrompt && uiState.pendingExitReason == null) nextEpisode else null
        // Composes the next-episode card only when there is an episode to offer.
        if (promptEpisode != null) {
            showNextEpisodeCard(promptEpisode, playNextEpisode, dismissNextEpisode, Modifier)
        }

        // The skip button rises to 122 dp above the bottom while the controls show and sits at 30
        // dp otherwise, moving over 180 ms. The up-next card uses the same two values without
        // animation.
        val skipButtonBottomPadding by animateDpAsState(
            if (uiState.showControls) 122.dp else 30.dp,
            tween(180),
            label = "skipButtonBottomPadding",
        )
        // Whether skip may show at all depends on the subtitle overlay state.
        val skipAllowed = shouldShowSkipButton(uiState.showSubtitleOverlay)
        // No interval is offered while paused, loading or in expanded post-play, which hides the
        // button.
        val skipInterval =
            if (!uiState.showPauseOverlay && !uiState.showLoadingOverlay && !postPlayState.isExpanded) {
                uiState.activeSkipInterval
            } else {
                null
            }
        // With the controls showing, Up goes to the seek bar. Without them, the button's own
        // handler turns Up into showControls.
        val skipUpFocusRequester = if (uiState.showControls) seekBarFocusRequester else null
        // Right leads into the delay panel while it or display settings are visible, targeting
        // whichever delay button is highlighted. For example, with the RESET target, Right goes to
        // the decrease button.
        val skipRightFocusRequester =
            if (!uiState.showSubtitleDelayOverlay && !uiState.isDisplaySettingsVisible) {
                null
            } else if (delayFocusTarget == DelayFocusTarget.RESET) {
                delayResetFocusRequester
            } else {
                delaySliderFocusRequester
            }
        // Down reaches the up-next card only when it is fully visible.
        val skipDownFocusRequester = if (uiState.upNextState is UpNextVisible) upNextFocusRequester else null
        // The countdown runs only with auto-skip on and an active interval. The button is hidden
        // when the up-next card is visible without an auto-play target, or when skipping is not
        // allowed. The countdown callback captures the interval of this composition.
        SkipIntervalButton(
            skipInterval,
            isAutoSkip && uiState.activeSkipInterval != null,
            uiState.showControls,
            isAutoSkip,
            isEndingSoon,
            (uiState.upNextState is UpNextVisible && postPlayState.autoPlayTarget == null) || !skipAllowed,
            skipAllowed,
            remember(viewModel) { { viewModel.skipInterval() } },
            remember(viewModel) { { viewModel.dismissSkipInterval() } },
            remember(uiState, viewModel) { { viewModel.onSkipCountdownFinished(uiState.activeSkipInterval) } },
            { focused: Boolean -> skipButtonFocused = focused },
            remember(viewModel) { { viewModel.showControls() } },
            skipFocusRequester,
            skipUpFocusRequester,
            skipRightFocusRequester,
            skipDownFocusRequester,
            Modifier
                .align(Alignment.BottomStart)
                .padding(start = AppSpacing.huge, bottom = skipButtonBottomPadding)
                .zIndex(2.1f),
        )

        // The up-next card shows only when none of the listed overlays, panels, dialogs or prompts
        // is up and there is no auto-play target. Otherwise it receives null and fades out.
        val upNextState =
            if (uiState.error == null && !postPlayState.isExpanded && postPlayState.autoPlayTarget == null &&
                !showNextEpisodePrompt && !uiState.showLoadingOverlay && !uiState.showPauseOverlay &&
                !(uiState.pendingExitReason == ExitReason.StillWatchingPrompt) && !uiState.showEpisodesPanel &&
                !uiState.showSourcesPanel && !uiState.showAudioOverlay && !uiState.showSubtitleOverlay &&
                !uiState.showChaptersPanel && !uiState.showSubtitleDelayOverlay &&
                !uiState.isDisplaySettingsVisible && !uiState.showSpeedDialog && !uiState.showMoreDialog
            ) {
                uiState.upNextState
            } else {
                null
            }
        // Left leads to the skip button only while that button has focus. Up leads to the seek bar
        // while the controls show.
        UpNextPrompt(
            upNextState,
            uiState.showControls,
            uiState.streamAutoPlayNextEpisodeEnabled,
            upNextFocusRequester,
            if (uiState.showControls) seekBarFocusRequester else null,
            if (skipButtonFocused) skipFocusRequester else null,
            remember(viewModel) { { viewModel.playUpNext() } },
            remember(viewModel) { { viewModel.dismissUpNext() } },
            remember(viewModel) { { viewModel.onUpNextFocused() } },
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 26.dp, bottom = if (uiState.showControls) 122.dp else 30.dp)
                .zIndex(2.1f),
        )

        // Only the first notice is shown; dismissing it reveals the next.
        PlayerNotifications(
            uiState.notifications,
            uiState.notifications.isNotEmpty(),
            remember(viewModel) { { viewModel.dismissNotification() } },
            Modifier.align(Alignment.TopStart),
        )

        // Anchored top-end at zIndex 2.2, beside the clock's corner.
        FrameRateSwitchIndicator(
            uiState.displayModeInfo,
            uiState.showDisplayModeInfo,
            remember(viewModel) { { viewModel.onFrameRateSwitchDone() } },
            Modifier.align(Alignment.TopEnd).zIndex(2.2f),
        )

        // The clock needs the controls, the OSD clock setting, no error and none of the listed
        // overlays.
        AnimatedVisibility(
            visible = uiState.showControls && uiState.osdClockEnabled && uiState.error == null &&
                !uiState.showLoadingOverlay && !uiState.showPauseOverlay && !uiState.showEpisodesPanel &&
                !uiState.showSourcesPanel && !uiState.showAudioOverlay &&
                !uiState.showSubtitleOverlay && !uiState.showChaptersPanel &&
                !uiState.showSpeedDialog && !uiState.showMoreDialog && !uiState.showDisplayModeInfo &&
                !postPlayState.isExpanded,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = AppSpacing.large, end = 28.dp)
                .zIndex(2.15f),
            enter = fadeIn(tween(150)),
            exit = fadeOut(tween(150)),
        ) {
            ClockOverlay(viewModel, uiState.playbackSpeed)
        }

        // The controls show unless an error, loading, pause, the still-watching prompt, a panel,
        // the speed dialog or expanded post-play is up, or the up-next card is collapsed. Down
        // from the seek bar only marks the settings button as pending focus. Focusing the seek bar
        // clears isSeeking. Starting a report first resets reportStatusChanged.
        AnimatedVisibility(
            visible = uiState.showControls && uiState.error == null && !uiState.showLoadingOverlay &&
                !uiState.showPauseOverlay && !(uiState.pendingExitReason == ExitReason.StillWatchingPrompt) &&
                !uiState.showChaptersPanel && !uiState.showSubtitleDelayOverlay &&
                !uiState.showEpisodesPanel && !uiState.showSourcesPanel &&
                !uiState.showAudioOverlay && !uiState.showSubtitleOverlay &&
                !uiState.showSpeedDialog && !postPlayState.isExpanded &&
                uiState.upNextState !is UpNextCollapsed,
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(200)),
        ) {
            // Play/pause carries the requester that the seek bar's Down leads to, and the skip
            // requester doubles as the live initial target.
            PlayerControlsOverlay(
                uiState = uiState,
                viewModel = viewModel,
                seekBarDownFocusRequester = playPauseFocusRequester,
                seekBarFocusRequester = seekBarFocusRequester,
                controlsFocusRequester = moreOptionsFocusRequester,
                liveFocusRequester = skipFocusRequester,
                onPlayPause = viewModel::togglePlayPause,
                onShowEpisodes = viewModel::showEpisodesPanel,
                onRewind = viewModel::rewind,
                onFastForward = viewModel::fastForward,
                onSeekTo = viewModel::seekTo,
                onShowSubtitles = viewModel::showSubtitlePanel,
                onShowAudio = viewModel::showAudioPanel,
                onShowSources = viewModel::showSourcesPanel,
                onShowSpeed = viewModel::showSpeedDialog,
                onShowAspect = viewModel::cycleAspectMode,
                onShowDisplay = viewModel::showDisplaySettings,
                onShowChapters = viewModel::showChaptersPanel,
                onShowDelay = viewModel::showSubtitleDelay,
                onReport = { reportStatusChanged = false; viewModel.reportIssue() },
                onNextEpisode = playNextEpisode,
                onPreviousEpisode = { viewModel.playPreviousEpisode(currentOnPlayNextEpisode) },
                onSeekBarNavigateDown = { moreOptionsFocusPending = true },
                onSeekBarFocused = { isSeeking = false },
                onControlFocused = exitPlayer,
                showReportButton = uiState.playbackIssueReportsEnabled,
                showExtraControls = currentOnBackPress != null,
            )
        }

        // Aspect and source notices appear at fixed offsets of 80 and 128 dp from the top, so both
        // can show at once without overlapping.
        AnimatedVisibility(
            visible = uiState.showAspectRatioIndicator,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 80.dp),
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(200)),
        ) {
            HintBubble(uiState.aspectRatioIndicatorText)
        }

        AnimatedVisibility(
            visible = uiState.showStreamSourceIndicator,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 128.dp),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(180)),
        ) {
            PlayerMessageBadge(uiState.streamSourceIndicatorText)
        }

        // The engine-switch card sits centred at zIndex 2.35 and is hidden during errors.
        AnimatedVisibility(
            visible = uiState.showPlayerEngineSwitchInfo && uiState.error == null,
            modifier = Modifier.align(Alignment.Center).zIndex(2.35f),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(180)),
        ) {
            PlayerInfoCard(uiState.title, uiState.playerEngineSwitchInfoText)
        }

        // The delay panel shows only without the controls and the other overlays. The decrease
        // button is highlighted for the RESET target and the increase button for SLIDER, and
        // focusing either moves the target.
        AnimatedVisibility(
            visible = uiState.showSubtitleDelayOverlay && !uiState.showControls && uiState.error == null &&
                !uiState.showLoadingOverlay && !uiState.showPauseOverlay && !uiState.showChaptersPanel &&
                !uiState.showEpisodesPanel && !uiState.showSourcesPanel &&
                !uiState.showAudioOverlay && !uiState.showSubtitleOverlay &&
                !uiState.isDisplaySettingsVisible && !uiState.showSpeedDialog,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 44.dp)
                .zIndex(2.3f),
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120)),
        ) {
            DelayAdjustPanel(
                uiState.subtitleDelayMs,
                delayFocusTarget == DelayFocusTarget.RESET,
                delayFocusTarget == DelayFocusTarget.SLIDER,
                uiState.showSubtitleDelayOverlay,
                viewModel::decreaseSubtitleDelay,
                viewModel::increaseSubtitleDelay,
                delayResetFocusRequester,
                delaySliderFocusRequester,
                { delayFocusTarget = DelayFocusTarget.RESET },
                { delayFocusTarget = DelayFocusTarget.SLIDER },
            )
        }

        // The subtitle sync panel: capture the line heard now, then pick it from the subtitle's lines.
        if (uiState.showSubtitleTimingDialog && !uiState.showControls) {
            // The subtitle sync overlay sits centred at zIndex 2.4. It receives the selected addon
            // subtitle, its cues, the captured video time, and the status, error and loading
            // values.
            SubtitleSyncOverlay(
                viewModel,
                Modifier.align(Alignment.Center).zIndex(2.4f),
                uiState.selectedAddonSubtitle,
                uiState.subtitleAutoSyncCues,
                uiState.subtitleAutoSyncCapturedVideoMs,
                uiState.subtitleAutoSyncStatus,
                uiState.subtitleAutoSyncError,
                uiState.subtitleAutoSyncLoading,
                viewModel::hideSubtitleSync,
                viewModel::onSubtitleSyncCueSelected,
            )
        }

        // The time label appears only while the seek overlay is on with the controls hidden,
        // nothing else in the way, and playback not yet ended.
        val showTimeLabel =
            if (uiState.showSeekOverlay && !uiState.showControls && uiState.error == null &&
                !uiState.showLoadingOverlay && !uiState.showPauseOverlay && !uiState.showSubtitleDelayOverlay &&
                !uiState.isDisplaySettingsVisible && !uiState.showMoreDialog
            ) {
                !playbackController.progress.collectAsState().value.hasEnded()
            } else {
                false
            }
        AnimatedVisibility(
            visible = showTimeLabel,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(tween(150)),
            exit = fadeOut(tween(150)),
        ) {
            PlaybackTimeLabel(viewModel)
        }

        // Each side panel pairs a fading scrim (120 ms) with the panel itself, which slides in
        // from the right by its full width (220 ms). Both are hidden during errors.
        AnimatedVisibility(
            visible = uiState.showEpisodesPanel && uiState.error == null,
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120)),
        ) {
            PanelScrim()
        }
        AnimatedVisibility(
            visible = uiState.showEpisodesPanel && uiState.error == null,
            enter = slideInHorizontally(tween(220)) { fullWidth -> fullWidth },
            exit = slideOutHorizontally(tween(220)) { fullWidth -> fullWidth },
        ) {
            EpisodesPanel(uiState, episodesFocusRequester, seasonsFocusRequester, viewModel)
        }

        AnimatedVisibility(
            visible = uiState.showSourcesPanel && uiState.error == null,
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120)),
        ) {
            PanelScrim()
        }
        AnimatedVisibility(
            visible = uiState.showSourcesPanel && uiState.error == null,
            enter = slideInHorizontally(tween(220)) { fullWidth -> fullWidth },
            exit = slideOutHorizontally(tween(220)) { fullWidth -> fullWidth },
        ) {
            SourcesPanel(sourcesFocusRequester, uiState, exitPlayer, viewModel)
        }

        AnimatedVisibility(
            visible = uiState.showChaptersPanel && uiState.error == null,
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120)),
        ) {
            PanelScrim()
        }
        // The chapters panel slides up from the bottom by its full height instead.
        AnimatedVisibility(
            visible = uiState.showChaptersPanel && uiState.error == null,
            enter = slideInVertically(tween(220)) { fullHeight -> fullHeight },
            exit = slideOutVertically(tween(220)) { fullHeight -> fullHeight },
        ) {
            ChaptersPanel(viewModel, uiState)
        }

        // The audio dialog takes its visibility as its first argument. Every setting change calls
        // straight into the view model.
        AudioTrackDialog(
            uiState.showAudioOverlay,
            uiState.audioTracks,
            uiState.selectedAudioTrackIndex,
            uiState.audioDelayMs,
            uiState.audioAmplificationDb,
            uiState.isAudioAmplificationAvailable,
            uiState.centerMixLevelDb,
            uiState.isCenterMixAvailable,
            uiState.nightMode,
            uiState.isNightModeAvailable,
            uiState.persistAudioAmplification,
            viewModel::selectAudioTrack,
            viewModel::setAudioDelay,
            viewModel::setAudioBoost,
            viewModel::setCenterMixLevel,
            viewModel::setNightMode,
            viewModel::setPersistAudioAmplification,
            viewModel::hideAudioPanel,
            Modifier.fillMaxSize().zIndex(2.6f),
            androidx.compose.runtime.currentComposer,
            0,
        )

        // The subtitle panel receives the MVP-engine flag and the libass switch, which the panel
        // uses to limit styling.
        SubtitlePanel(
            uiState.showSubtitleOverlay,
            uiState.subtitleTracks,
            uiState.selectedSubtitleTrackIndex,
            uiState.addonSubtitles,
            uiState.selectedAddonSubtitle,
            uiState.subtitleStyle,
            uiState.subtitleDelayMs,
            uiState.installedSubtitleAddonOrder,
            uiState.isLoadingAddonSubtitles,
            uiState.useLibass,
            uiState.internalPlayerEngine == PlayerEngine.MVP_PLAYER,
            viewModel::selectSubtitleTrack,
            viewModel::selectAddonSubtitle,
            viewModel::disableSubtitles,
            viewModel::updateSubtitleStyle,
            viewModel::hideSubtitlePanel,
            Modifier.fillMaxSize().zIndex(2.6f),
        )

        // Display settings open in a narrow, undimmed side panel with 44 dp top padding and no
        // title, and only when no other overlay, panel or dialog is up.
        PlayerSidePanel(
            uiState.isDisplaySettingsVisible && uiState.error == null && !uiState.showLoadingOverlay &&
                !uiState.showPauseOverlay && !uiState.showEpisodesPanel &&
                !uiState.showSourcesPanel && !uiState.showAudioOverlay &&
                !uiState.showSubtitleOverlay && !uiState.showChaptersPanel &&
                !uiState.showSubtitleDelayOverlay && !uiState.showSpeedDialog && !uiState.showMoreDialog,
            remember(viewModel) { { viewModel.hideDisplaySettings() } },
            Modifier.fillMaxSize().zIndex(2.35f),
            false,
            false,
            false,
            0L,
            PaddingValues(top = 44.dp),
            null,
        ) {
            DisplaySettingsPanel(viewModel, uiState)
        }

        // The speed dialog is composed only while its flag is set, so its focus and scroll setup
        // run anew each time it opens.
        if (uiState.showSpeedDialog) {
            PlaybackSpeedDialog(
                uiState.playbackSpeed,
                viewModel::setPlaybackSpeed,
                viewModel::hideSpeedDialog,
            )
        }
    }
}

/**
 * Seek bar with two fills drawn inside a track: buffered first, then progress on top. Each fill is
 * the track width times its animated fraction. For example, 30 min of 120 min gives 0.25, and a
 * buffer at 45 min gives 0.375. The buffered fill appears only when it is ahead of the position,
 * and a duration of 0 or less draws both fills empty. Left and Right send −1 and +1 steps, centre
 * and Enter confirm, and Down either follows the focus property or calls onNavigateDown.
 */
@Composable
fun PlaybackSeekBar(
    positionMs: Long,
    durationMs: Long,
    onSeekStep: (Int) -> Unit,
    onSeekConfirm: () -> Unit,
    focusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    downFocusRequester: FocusRequester? = null,
    onNavigateDown: (() -> Unit)? = null,
    onFocused: (() -> Unit)? = null,
    bufferedPositionMs: Long,
) {
    // Colours come from the current seek bar style.
    val trackColors = seekBarColors(LocalSeekBarStyle.current)
    val progressFraction =
        if (durationMs > 0L) (positionMs.toFloat() / durationMs).coerceIn(0.0f, 1.0f) else 0.0f
    val bufferedFraction =
        if (durationMs > 0L && bufferedPositionMs > positionMs) {
            (bufferedPositionMs.toFloat() / durationMs).coerceIn(0.0f, 1.0f)
        } else {
            0.0f
        }
    // Progress eases over 100 ms and the buffer over 200 ms, so frequent position updates look
    // smooth.
    val animatedProgress = animateFloatAsState(progressFraction, tween(100), label = "progress")
    val animatedBuffered = animateFloatAsState(bufferedFraction, tween(200), label = "bufferedProgress")
    // Focus thickens the bar and brightens the track.
    var isFocused by remember { mutableStateOf(false) }
    // The bar is AppSpacing.medium high when focused and AppSpacing.small otherwise.
    val baseModifier = Modifier
        .fillMaxWidth()
        .height(if (isFocused) AppSpacing.medium else AppSpacing.small)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
    // Focus properties are added only for the directions that have a target.
    val focusModifier =
        if (upFocusRequester == null && downFocusRequester == null) {
            Modifier
        } else {
            Modifier.focusProperties {
                if (upFocusRequester != null) up = upFocusRequester
                if (downFocusRequester != null) down = downFocusRequester
            }
        }
    // onFocusChanged sits before focusable in the chain, so it observes this bar's own focus
    // state.
    BoxWithConstraints(
        modifier = baseModifier
            .then(focusModifier)
            .onFocusChanged {
                isFocused = it.isFocused
                if (it.isFocused) onFocused?.invoke()
            }
            .focusable()
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) {
                    // Key-up and other event types pass through unconsumed.
                    false
                } else {
                    when (event.key) {
                        Key.DirectionLeft -> {
                            // Each press sends one step; the receiver decides how far a step
                            // seeks.
                            onSeekStep(-1)
                            true
                        }
                        Key.DirectionRight -> {
                            onSeekStep(1)
                            true
                        }
                        Key.DirectionCenter, Key.Enter -> {
                            // Centre and Enter both confirm the previewed position.
                            onSeekConfirm()
                            true
                        }
                        Key.DirectionDown -> {
                            // With a Down target set, the key is left to the focus system. Without
                            // one, onNavigateDown handles it and the key is consumed.
                            if (downFocusRequester == null && onNavigateDown != null) {
                                onNavigateDown()
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }
            }
            .clip(RoundedCornerShape(3.dp))
            .background(
                if (isFocused) Color.White.copy(alpha = 0.45f) else Color.White.copy(alpha = 0.3f),
                RectangleShape,
            ),
    ) {
        // The buffered fill is drawn first, so the progress fill covers its start.
        Box(
            modifier = Modifier
                .width(maxWidth * animatedBuffered.value)
                .fillMaxHeight()
                .background(trackColors.buffered),
        )
        // The progress fill, on top.
        Box(
            modifier = Modifier
                .width(maxWidth * animatedProgress.value)
                .fillMaxHeight()
                .background(trackColors.progress),
        )
    }
}

/** A dark panel that slides in at the right edge, listing rows of [TextButton]. */
@Composable
private fun PlayerPanel(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // Registered after PlayerScreen's handler, so while the panel is composed it receives Back
    // first.
    BackHandler { onDismiss() }
    // Aligning to the top end places the 420 dp column against the right edge.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(420.dp)
                .background(Color.Black.copy(alpha = 0.88f))
                .padding(AppSpacing.large)
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
        ) {
            // The title sits above the caller's rows in the same focus group.
            Text(text = title, color = Color.White, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** The row of buttons under the seek bar. */
@Composable
fun PlayerControlButtonsRow(
    viewModel: PlayerViewModel,
    uiState: PlayerUiState,
    pausePainter: Painter,
    playPausePainter: Painter,
    onPlayPause: () -> Unit,
    seekBarDownFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester,
    onSeekBarNavigateDown: () -> Unit,
    onSeekBarFocused: () -> Unit,
    onShowEpisodes: () -> Unit,
    subtitlesPainter: Painter,
    onShowSubtitles: () -> Unit,
    audioPainter: Painter,
    onShowAudio: () -> Unit,
    sourcesPainter: Painter,
    onShowSources: () -> Unit,
    onShowDisplay: () -> Unit,
    episodesPainter: Painter,
    onShowSpeed: () -> Unit,
    onShowDelay: () -> Unit,
    onShowAspect: () -> Unit,
    infoPainter: Painter,
    onShowChapters: () -> Unit,
    onReport: () -> Unit,
    onNextEpisode: () -> Unit,
    controlsFocusRequester: FocusRequester,
    showReportButton: Boolean,
) {
    // Up from any button goes back to the seek bar, or is only reported when there is none.
    val up: FocusRequester? = if (uiState.isLive) null else initialFocusRequester
    // Used only when there is no Up target, which is the live case; pressing Up then just shows
    // the controls.
    val onUp: () -> Unit = { viewModel.showControls() }
    // Focusing any button calls showControls, keeping the controls visible while navigating.
    val onFocused: () -> Unit = { viewModel.showControls() }
    Row(
        modifier = Modifier.fillMaxWidth().focusGroup(),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Play/pause carries the requester the seek bar's Down leads to. Its icon swaps between
        // the pause and play painters with the playing state.
        PlayerIconButton(
            icon = x29.s(),
            painter = if (uiState.isPlaying) pausePainter else playPausePainter,
            contentDescription = stringResource(
                if (uiState.isPlaying) com.sysalin.tv.R.string.player_control_pause else com.sysalin.tv.R.string.player_control_play,
            ),
            onClick = onPlayPause,
            focusRequester = seekBarDownFocusRequester,
            upFocusRequester = up,
            onNavigateUp = onUp,
            onFocused = onFocused,
        )
        // Shown only when a next episode exists.
        if (uiState.nextEpisode != null) {
            PlayerTextButton(stringResource(com.sysalin.tv.R.string.player_control_next), onNextEpisode)
        }
        // The episodes button appears only for content that has a season.
        if (uiState.currentSeason != null) {
            PlayerIconButton(
                icon = x29.s(), painter = episodesPainter,
                contentDescription = stringResource(com.sysalin.tv.R.string.player_control_episodes),
                onClick = onShowEpisodes, upFocusRequester = up, onNavigateUp = onUp, onFocused = onFocused,
            )
        }
        // Subtitles, audio and sources are always present.
        PlayerIconButton(
            icon = x29.s(), painter = subtitlesPainter,
            contentDescription = stringResource(com.sysalin.tv.R.string.player_control_captions),
            onClick = onShowSubtitles, upFocusRequester = up, onNavigateUp = onUp, onFocused = onFocused,
        )
        PlayerIconButton(
            icon = x29.s(), painter = audioPainter,
            contentDescription = stringResource(com.sysalin.tv.R.string.player_control_audio),
            onClick = onShowAudio, upFocusRequester = up, onNavigateUp = onUp, onFocused = onFocused,
        )
        PlayerIconButton(
            icon = x29.s(), painter = sourcesPainter,
            contentDescription = stringResource(com.sysalin.tv.R.string.player_control_list),
            onClick = onShowSources, upFocusRequester = up, onNavigateUp = onUp, onFocused = onFocused,
        )
        // Chapters appear only when the list is not empty.
        if (uiState.chapters.isNotEmpty()) {
            PlayerIconButton(
                icon = x29.s(), painter = infoPainter,
                contentDescription = stringResource(com.sysalin.tv.R.string.player_control_chapters),
                onClick = onShowChapters, upFocusRequester = up, onNavigateUp = onUp, onFocused = onFocused,
            )
        }
        // The speed label uses Float.toString, such as "1.0x" or "1.5x".
        PlayerTextButton("${uiState.playbackSpeed}x", onShowSpeed)
        PlayerTextButton(stringResource(com.sysalin.tv.R.string.player_control_aspect), onShowAspect)
        PlayerTextButton(stringResource(com.sysalin.tv.R.string.sub_delay_title), onShowDelay)
        PlayerTextButton(stringResource(com.sysalin.tv.R.string.subtitle_sync_time), viewModel::showSubtitleSync)
        // The settings button carries controlsFocusRequester, the target of the pending focus move
        // after Down from the seek bar.
        PlayerTextButton(
            stringResource(com.sysalin.tv.R.string.player_control_settings),
            onShowDisplay,
            modifier = Modifier.focusRequester(controlsFocusRequester),
        )
        if (showReportButton) {
            // The report button shows only when reports are enabled, without a hint bubble.
            ReportIssueButton(null, false, onReport, true, up, onUp, onFocused)
        }
    }
}

/** The focus target over the shrunken player after the end: select resumes, down goes to the actions. */
@Composable
fun PostPlayFocusOverlay(
    secondaryFocusRequester: FocusRequester,
    primaryFocusRequester: FocusRequester,
    onBack: () -> Unit,
    onResume: () -> Unit,
    modifier: Modifier,
) {
    // Drives the 3 dp white border shown while the overlay has focus.
    var focused by remember { mutableStateOf(false) }
    // Down leads to the post-play screen's first action. Centre and Enter call onResume, and Back
    // and Escape call onBack; both consume the key. Other keys and key-up events pass through.
    Box(
        modifier = modifier
            .focusRequester(primaryFocusRequester)
            .focusProperties { down = secondaryFocusRequester }
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionCenter, Key.Enter -> { onResume(); true }
                    Key.Back, Key.Escape -> { onBack(); true }
                    else -> false
                }
            }
            .border(if (focused) 3.dp else 0.dp, Color.White, RectangleShape),
    )
}

/** After the end: replay, the next episode, and the suggested titles. */
@Composable
fun PostPlayScreen(
    state: PostPlayState,
    title: String,
    isNextEpisodeLoading: Boolean,
    primaryFocusRequester: FocusRequester,
    secondaryFocusRequester: FocusRequester,
    onBack: () -> Unit,
    onPlayNext: () -> Unit,
    onOpenRecommendation: (PostPlayRecommendation) -> Unit,
    onOpenRecommendationFromRow: (PostPlayRecommendation) -> Unit,
    onOpenDetails: (PostPlayRecommendation) -> Unit,
    onCancelCountdown: () -> Unit,
    onReplay: () -> Unit,
    onCollapse: () -> Unit,
    onExpand: () -> Unit,
    modifier: Modifier,
) {
    // Visible while post-play shows its actions or is expanded.
    AnimatedVisibility(visible = state.showActions || state.isExpanded, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))))
                .padding(AppSpacing.huge),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Text(text = title, color = Color.White, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(AppSpacing.medium))
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                // With an auto-play target, a watch-next button comes first and carries the
                // secondary requester.
                val next = state.autoPlayTarget
                if (next != null) {
                    // Shows a loading label and is disabled while the next episode opens.
                    // Otherwise a running countdown is appended, so 5 seconds left reads as the
                    // label followed by " (5)".
                    PlayerTextButton(
                        text = if (isNextEpisodeLoading) stringResource(com.sysalin.tv.R.string.player_opening)
                        else stringResource(com.sysalin.tv.R.string.next_episode_watch) +
                            (state.countdownSeconds?.let { " ($it)" } ?: ""),
                        onClick = onPlayNext,
                        enabled = !isNextEpisodeLoading,
                        modifier = Modifier.focusRequester(secondaryFocusRequester),
                    )
                    // Cancel appears only while a countdown is running.
                    if (state.countdownSeconds != null) {
                        PlayerTextButton(stringResource(com.sysalin.tv.R.string.cancel), onCancelCountdown)
                    }
                }
                // Without a next target, this button takes the secondary requester, so Down from
                // the focus overlay always has a target.
                PlayerTextButton(
                    stringResource(com.sysalin.tv.R.string.player_control_resume),
                    onReplay,
                    modifier = if (next == null) Modifier.focusRequester(secondaryFocusRequester) else Modifier,
                )
                // The expand/collapse toggle appears only when there are recommendations. Its
                // label and action follow the expanded state.
                if (state.recommendations.isNotEmpty()) {
                    PlayerTextButton(
                        stringResource(
                            if (state.isExpanded) com.sysalin.tv.R.string.player_control_collapse
                            else com.sysalin.tv.R.string.player_control_expand,
                        ),
                        if (state.isExpanded) onCollapse else onExpand,
                    )
                }
                // Return calls onBack, the same handler as the Back key.
                PlayerTextButton(stringResource(com.sysalin.tv.R.string.next_episode_return), onBack)
            }
            // The recommendations row shows only when expanded.
            if (state.isExpanded && state.recommendations.isNotEmpty()) {
                Spacer(Modifier.height(AppSpacing.medium))
                Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                    // At most six titles. The first opens through onOpenRecommendation and the
                    // rest through onOpenRecommendationFromRow.
                    state.recommendations.take(6).forEachIndexed { index, item ->
                        TextButton(
                            text = item.title,
                            selected = false,
                            onClick = { if (index == 0) onOpenRecommendation(item) else onOpenRecommendationFromRow(item) },
                            modifier = Modifier.width(200.dp).onKeyEvent { event ->
                                // Menu opens the title's page instead of playing it.
                                if (event.type == KeyEventType.KeyDown && event.key == Key.Menu) { onOpenDetails(item); true } else false
                            },
                        )
                    }
                }
            }
        }
    }
}

/** While paused: what is playing, its episode and description. */
@Composable
fun PauseInfoOverlay(
    visible: Boolean,
    onDismiss: () -> Unit,
    title: String,
    logo: String?,
    episodeTitle: String?,
    season: Int?,
    episode: Int?,
    description: String?,
    year: String?,
    rating: Float?,
    genres: List<String>,
    modifier: Modifier,
    showProgress: Boolean,
) {
    // Fades in over 300 ms and out over 200 ms.
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(tween(300)), exit = fadeOut(tween(200))) {
        // Any key-down calls onDismiss but is not consumed, so the same press continues to other
        // handlers.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.horizontalGradient(listOf(Color.Black.copy(alpha = 0.85f), Color.Transparent)))
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown) onDismiss()
                    false
                },
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterStart).width(560.dp).padding(AppSpacing.huge),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
            ) {
                // The logo image, when a URL is given, replaces the text title, which is then used
                // as its description.
                if (logo != null) {
                    androidx.compose.foundation.Image(
                        painter = rememberAsyncImagePainter(logo),
                        contentDescription = title,
                        modifier = Modifier.height(80.dp),
                    )
                } else {
                    Text(title, color = Color.White, style = MaterialTheme.typography.headlineMedium)
                }
                // Shown only when both numbers are known, for example "S2 E5 · Pilot". The title
                // part is left out when there is no episode title.
                if (season != null && episode != null) {
                    Text("S$season E$episode" + (episodeTitle?.let { " · $it" } ?: ""), color = Color.White)
                }
                // Collects the year, a star rating and up to three genres, dropping the empty
                // ones. For example, "2019", 7.8 and two genres give "2019  ·  ★ 7.8  ·  Drama,
                // Crime".
                val meta = listOfNotNull(year, rating?.let { "★ $it" }, genres.take(3).joinToString(", ").ifEmpty { null })
                if (meta.isNotEmpty()) Text(meta.joinToString("  ·  "), color = Color.White.copy(alpha = 0.75f))
                if (description != null) {
                    // The description is cut at five lines with an ellipsis.
                    Text(description, color = Color.White.copy(alpha = 0.85f), maxLines = 5, overflow = TextOverflow.Ellipsis)
                }
                if (showProgress) Text(stringResource(com.sysalin.tv.R.string.player_control_play), color = Color.White.copy(alpha = 0.6f))
            }
        }
    }
}

/** "Are you still watching?": continuing confirms, the controls stay hidden meanwhile. */
@Composable
fun StillWatchingPrompt(
    visible: Boolean,
    hideControls: () -> Unit,
    title: String,
    statsHudEnabled: Boolean,
    isStatsVisible: Boolean,
    onConfirm: () -> Unit,
    modifier: Modifier,
) {
    // The resume button's handle.
    val focusRequester = remember { FocusRequester() }
    // Each time the prompt becomes visible, it hides the controls and then focuses the resume
    // button.
    LaunchedEffect(visible) {
        if (visible) {
            hideControls()
            runCatching { focusRequester.requestFocus() }
        }
    }
    // The prompt darkens the screen to 70% and centres the title and resume button.
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(AppSpacing.medium)) {
                Text(title, color = Color.White, style = MaterialTheme.typography.titleLarge)
                PlayerTextButton(
                    stringResource(com.sysalin.tv.R.string.player_control_resume),
                    onConfirm,
                    modifier = Modifier.focusRequester(focusRequester),
                )
            }
        }
    }
}

/** The stats HUD: stream, video and audio of what plays, refreshed with the progress. */
@Composable
fun PlayerStatsOverlay(viewModel: PlayerViewModel, modifier: Modifier) {
    // Starts from an empty map until mediaInfo emits.
    val info by viewModel.mediaInfo.collectAsState(initial = emptyMap())
    val progress by viewModel.playbackState.collectAsState()
    Column(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(AppRadius.medium))
            .padding(AppSpacing.small),
    ) {
        // Entries with a null value are skipped, and each other entry prints as "label: value".
        info.forEach { (label, value) ->
            if (value != null) Text("$label: $value", color = Color.White, style = MaterialTheme.typography.bodySmall)
        }
        // The buffered duration is always printed, in formatDuration's format.
        Text(
            "buffer: ${formatDuration(progress.totalBufferedDuration)}",
            color = Color.White,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** "Skip intro/recap/credits" at the bottom left; with auto-skip on it skips by itself after a countdown. */
@Composable
fun SkipIntervalButton(
    interval: SkipInterval?,
    isCountdownActive: Boolean,
    controlsVisible: Boolean,
    isAutoSkip: Boolean,
    isEnded: Boolean,
    hidden: Boolean,
    allowed: Boolean,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
    onCountdownFinished: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onShowControls: () -> Unit,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester?,
    rightFocusRequester: FocusRequester?,
    downFocusRequester: FocusRequester?,
    modifier: Modifier,
) {
    // With auto-skip on and skipping allowed, waits SKIP_COUNTDOWN_MS and then calls
    // onCountdownFinished. A change of interval or auto-skip cancels the wait and starts it over.
    LaunchedEffect(interval, isAutoSkip) {
        if (interval != null && isAutoSkip && allowed) {
            delay(SKIP_COUNTDOWN_MS)
            onCountdownFinished()
        }
    }
    // The countdown's share gone by fills the card's track while an automatic skip counts down; the
    // card keeps its last segment type while it fades out.
    val countdown = remember { mutableFloatStateOf(0f) }
    // Kept across recompositions, so the label still has a type after interval becomes null.
    val segmentType = remember { mutableStateOf(interval?.type) }
    // Initialised from the first value and then kept current by the SideEffect.
    val countdownHidden = remember { mutableStateOf(!isCountdownActive) }
    val focused = remember { mutableStateOf(false) }
    // SideEffect runs after each applied composition, so these holders only take values from
    // compositions that were committed.
    SideEffect {
        if (interval != null) segmentType.value = interval.type
        countdownHidden.value = !isCountdownActive
    }
    // Resets the fill to 0 and, when counting down, animates it linearly to 1 over the same 5 s.
    // For example, after 2 s the fill is 0.4. A change of key restarts it from 0.
    LaunchedEffect(interval, isCountdownActive, allowed) {
        countdown.floatValue = 0f
        if (interval != null && isCountdownActive && allowed) {
            animate(0f, 1f, animationSpec = tween(SKIP_COUNTDOWN_MS.toInt(), easing = LinearEasing)) { value, _ -> countdown.floatValue = value }
        }
    }
    // Shows while an interval exists and the caller does not hide it.
    AnimatedVisibility(visible = interval != null && !hidden, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        val colors = LocalAppColors.current
        // Rounded with the card padding dimension.
        val shape = RoundedCornerShape(AppDimens.cardPadding)
        // Selecting the card skips. Its focus links are set only for the directions with a target,
        // and focus changes are reported up to PlayerScreen. Up without a target shows the
        // controls and consumes the key.
        Surface(
            onClick = onSkip,
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusProperties {
                    if (upFocusRequester != null) up = upFocusRequester
                    if (rightFocusRequester != null) right = rightFocusRequester
                    if (downFocusRequester != null) down = downFocusRequester
                }
                .onFocusChanged {
                    focused.value = it.isFocused
                    onFocusChanged(it.isFocused)
                }
                .onPreviewKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp && upFocusRequester == null) {
                        onShowControls()
                        true
                    } else {
                        false
                    }
                },
            shape = ClickableSurfaceDefaults.shape(shape),
            colors = ClickableSurfaceDefaults.colors(containerColor = colors.backgroundCard, focusedContainerColor = colors.focusBackground),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        ) {
            Column {
                // Receives the inverted auto-skip and allowed flags plus the shared holders, so it
                // reads their latest values when drawing.
                SegmentLabelCard(!isAutoSkip, !allowed, isEnded, focused, segmentType, countdownHidden, countdown)
            }
        }
    }
}

/**
 * Shared by the auto-skip timer and the countdown bar, so both finish together.
 */
private const val SKIP_COUNTDOWN_MS = 5_000L

/** The up-next card in the bottom right corner, folded to a tab until focused. */
@Composable
fun UpNextPrompt(
    state: UpNextState?,
    controlsVisible: Boolean,
    isAutoPlay: Boolean,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester?,
    leftFocusRequester: FocusRequester?,
    onPlay: () -> Unit,
    onDismiss: () -> Unit,
    onFocused: () -> Unit,
    modifier: Modifier,
) {
    // Fades with the presence of a state.
    AnimatedVisibility(visible = state != null, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // When the state or its episode is null, the content draws nothing, which is also what
        // happens during the fade-out.
        val episode = state?.episode ?: return@AnimatedVisibility
        Column(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(AppRadius.medium))
                .padding(AppSpacing.medium),
        ) {
            // The heading appears in every state.
            Text(stringResource(com.sysalin.tv.R.string.next_episode_title), color = Color.White.copy(alpha = 0.7f))
            // The episode title and the auto-play note appear only in the fully visible state;
            // other states show just the heading and buttons.
            if (state is UpNextVisible) {
                Text(episode.title, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (isAutoPlay) Text(stringResource(com.sysalin.tv.R.string.next_episode_note), color = Color.White.copy(alpha = 0.6f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                // Up and left links are set only when given. Focusing the watch button calls
                // onFocused.
                PlayerTextButton(
                    stringResource(com.sysalin.tv.R.string.next_episode_watch),
                    onPlay,
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .focusProperties {
                            if (upFocusRequester != null) up = upFocusRequester
                            if (leftFocusRequester != null) left = leftFocusRequester
                        }
                        .onFocusChanged { if (it.isFocused) onFocused() },
                )
                // Cancel calls onDismiss.
                PlayerTextButton(stringResource(com.sysalin.tv.R.string.cancel), onDismiss)
            }
        }
    }
}

/** Notices of the player, one at a time at the top left; each goes after a few seconds. */
@Composable
fun PlayerNotifications(notifications: List<String>, visible: Boolean, onDismiss: () -> Unit, modifier: Modifier) {
    // Only the first notice is displayed.
    val current = notifications.firstOrNull()
    // A new first notice restarts the four-second timer, after which onDismiss removes it.
    LaunchedEffect(current) {
        if (current != null) {
            delay(4_000L)
            onDismiss()
        }
    }
    // Needs both the caller's flag and a notice.
    AnimatedVisibility(visible = visible && current != null, modifier = modifier.padding(AppSpacing.large), enter = fadeIn(), exit = fadeOut()) {
        PlayerMessageBadge(current.orEmpty())
    }
}

/**
 * The display mode the screen switched to for the video's frame rate, shown for a moment: the
 * tree's StreamInfoPanel (frame rate and resolution, with a bar for the time left).
 */
@Composable
fun FrameRateSwitchIndicator(info: DisplayModeInfo?, visible: Boolean, onDone: () -> Unit, modifier: Modifier) =
    StreamInfoPanel.showStreamInfo(info, visible, onDone, modifier, androidx.compose.runtime.currentComposer, 0)

/**
 * The series' episodes by season, drawn by the tree's EpisodeStreamsPanel: an episode picked lists
 * its streams, and a stream picked there plays that episode in place. Back steps out of the
 * streams, then closes the panel.
 */
@Composable
fun EpisodesPanel(
    uiState: PlayerUiState,
    episodesFocusRequester: FocusRequester,
    seasonsFocusRequester: FocusRequester,
    viewModel: PlayerViewModel,
) {
    // Back first leaves the stream list when it is open, and otherwise closes the panel.
    BackHandler { if (uiState.showEpisodeStreams) viewModel.hideEpisodeStreams() else viewModel.closeEpisodesPanel() }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        // The panel is aligned to the top end. seasonsFocusRequester is handed over as the streams
        // list's requester.
        EpisodeStreamsPanel(
            uiState = uiState,
            episodesFocusRequester = episodesFocusRequester,
            streamsFocusRequester = seasonsFocusRequester,
            onClose = viewModel::closeEpisodesPanel,
            onBackToEpisodes = viewModel::hideEpisodeStreams,
            onReloadEpisodeStreams = viewModel::reloadEpisodeStreams,
            onSeasonSelected = { season -> viewModel.selectEpisodesSeason(season) },
            onAddonFilterSelected = { filter -> viewModel.selectEpisodeAddonFilter(filter) },
            onEpisodeSelected = viewModel::showEpisodeStreams,
            onStreamSelected = viewModel::playEpisodeStream,
            modifier = Modifier,
        )
    }
}

/** The other sources of this title; picking one loads it in place. */
@Composable
fun SourcesPanel(
    sourcesFocusRequester: FocusRequester,
    uiState: PlayerUiState,
    onExit: () -> Unit,
    viewModel: PlayerViewModel,
) {
    // Back or dismissing hides the sources panel.
    PlayerPanel(stringResource(com.sysalin.tv.R.string.player_control_list), viewModel::hideSourcesPanel) {
        // Shows a spinner while loading, the error text if one exists, and otherwise the list.
        when {
            uiState.isLoadingSourceStreams -> LoadingSpinner()
            uiState.sourceStreamsError != null -> Text(uiState.sourceStreamsError, color = Color.White)
            else -> LazyColumn(modifier = Modifier.focusRequester(sourcesFocusRequester)) {
                // Uses the filtered streams, or all streams when the filter leaves none. A row
                // counts as selected only when its URL is non-null and equals the current stream
                // URL.
                itemsIndexed(uiState.sourceFilteredStreams.ifEmpty { uiState.sourceAllStreams }) { _, stream ->
                    TextButton(
                        text = stream.displayNameOrNull ?: stream.addonName,
                        selected = stream.url != null && stream.url == uiState.currentStreamUrl,
                        onClick = { viewModel.playSource(stream) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
    // Requests focus once on entry. While loading or showing an error the list is absent, and
    // runCatching absorbs the failure.
    LaunchedEffect(Unit) { runCatching { sourcesFocusRequester.requestFocus() } }
}

/** The chapters of the video; picking one seeks to its start. */
@Composable
fun ChaptersPanel(viewModel: PlayerViewModel, uiState: PlayerUiState) {
    // Attached to the chapter list.
    val focusRequester = remember { FocusRequester() }
    // Back or dismissing hides the chapters panel.
    PlayerPanel(stringResource(com.sysalin.tv.R.string.player_control_chapters), viewModel::hideChaptersPanel) {
        LazyColumn(modifier = Modifier.focusRequester(focusRequester)) {
            // An untitled chapter shows its 1-based position, so the third reads "3". Picking one
            // seeks to that chapter.
            itemsIndexed(uiState.chapters) { index, chapter ->
                TextButton(
                    text = chapter.title ?: "${index + 1}",
                    selected = false,
                    onClick = { viewModel.seekToChapter(chapter) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
    // Focuses the list once per opening.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}

/**
 * Subtitles: the stream's tracks, the addons' subtitles, or none, each a card drawn by the tree's SubtitleItemCard.
 * The style row opens the tree's subtitle style panel (SubtitleSettings) in the list's place; Back closes it. With
 * libass the style is the file's own, and the style panel is dimmed.
 */
@Composable
fun SubtitlePanel(
    visible: Boolean,
    tracks: List<RawProgram>,
    selectedIndex: Int,
    addonSubtitles: List<Subtitle>,
    selectedAddonSubtitle: Subtitle?,
    style: SubtitleStyle,
    delayMs: Int,
    addonOrder: List<String>,
    isLoadingAddonSubtitles: Boolean,
    useLibass: Boolean,
    isMvp: Boolean,
    onSelectTrack: (Int) -> Unit,
    onSelectAddonSubtitle: (Subtitle) -> Unit,
    onDisable: () -> Unit,
    onUpdateStyle: (SubtitleStyle) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    // Returning early while hidden drops the remembered state, so the style view is closed each
    // time the panel opens again.
    if (!visible) return
    var showStyle by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Addon subtitles follow the order of the installed addons.
    val ordered = remember(addonSubtitles, addonOrder) {
        // Sorts addon subtitles by their addon's position in the installed order, with unknown
        // addons last. The sort is stable, so subtitles from the same addon keep their order. For
        // example, order [A, B] with subtitles from C, B and A gives A, B, C.
        addonSubtitles.sortedBy { subtitle -> addonOrder.indexOf(subtitle.addonName).let { if (it < 0) Int.MAX_VALUE else it } }
    }
    Box(modifier = modifier) {
        if (showStyle) {
            // While the style view is open, Back returns to the list instead of closing the panel.
            BackHandler { showStyle = false }
            // Style changes arrive as events applied to the current style, and the result goes to
            // onUpdateStyle.
            SubtitleSettings(
                style, { event -> onUpdateStyle(event.applyTo(style)) }, Modifier.align(Alignment.TopCenter), useLibass,
                style.outlineEnabled,
            )
        } else {
            // The list is capped at 380 dp, and the style button sits below it.
            PlayerPanel(stringResource(com.sysalin.tv.R.string.player_control_captions), onDismiss) {
                LazyColumn(modifier = Modifier.height(380.dp).focusRequester(focusRequester)) {
                    item {
                        // "Off" is selected when no track is selected (index below 0) and no addon
                        // subtitle is selected.
                        val off = selectedIndex < 0 && selectedAddonSubtitle == null
                        SubtitleChoice(SubtitleItem(stringResource(com.sysalin.tv.R.string.subtitles_off), null, off, com.sysalin.tv.R.string.subtitles_off, null), onDisable)
                    }
                    // A built-in track counts as selected only when no addon subtitle is selected.
                    itemsIndexed(tracks) { index, track ->
                        val selected = index == selectedIndex && selectedAddonSubtitle == null
                        SubtitleChoice(SubtitleItem(track.name, null, selected, com.sysalin.tv.R.string.subtitle_origin_builtin, null)) {
                            onSelectTrack(index)
                        }
                    }
                    // Addon subtitles follow the sorted order. Selection compares each one with
                    // the selected addon subtitle by equality.
                    itemsIndexed(ordered) { _, subtitle ->
                        val item = SubtitleItem(
                            subtitle.lang, subtitle.addonName, subtitle == selectedAddonSubtitle,
                            com.sysalin.tv.R.string.collection_source_badge, subtitle,
                        )
                        SubtitleChoice(item) { onSelectAddonSubtitle(subtitle) }
                    }
                    // The spinner is added as the last row while more addon subtitles load.
                    if (isLoadingAddonSubtitles) item { LoadingSpinner() }
                }
                // Opens the style view in place of the list.
                TextButton(Modifier.fillMaxWidth(), stringResource(com.sysalin.tv.R.string.subtitle_style_panel_title), { showStyle = true }, false)
            }
            // Runs whenever the list view enters composition, including after returning from the
            // style view.
            LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
        }
    }
}

/** One subtitle choice: a card with the tree's SubtitleItemCard as its content. */
@Composable
private fun SubtitleChoice(item: SubtitleItem, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.colors(containerColor = Color.Transparent, focusedContainerColor = Color.White.copy(alpha = 0.16f)),
    ) {
        // SubtitleItemCard returns content that is invoked here with this card's scope.
        SubtitleItemCard(item, Color.White, Color.White.copy(alpha = 0.7f))(this)
    }
}

/**
 * A panel that slides in from the end edge while [visible], over a scrim; Back calls [onDismiss]. The content sits
 * inside [contentPadding]; [wide] makes the panel 720 dp wide instead of 560; [dimBehind] draws [scrim] (a packed
 * colour) behind it; [title], when given, heads the panel. No caller sets [reserved].
 */
@Composable
fun PlayerSidePanel(
    visible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier,
    wide: Boolean,
    dimBehind: Boolean,
    reserved: Boolean,
    scrim: Long,
    contentPadding: PaddingValues,
    title: String?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Enabled only while visible. The panel stays composed during its exit animation, but Back is
    // no longer intercepted then.
    BackHandler(visible) { onDismiss() }
    Box(modifier) {
        // The scrim fades in and out over 200 ms. It is transparent unless dimBehind is set.
        AnimatedVisibility(visible, enter = fadeIn(tween(200)), exit = fadeOut(tween(200))) {
            // The Long is converted to ULong and used directly as Compose's packed colour value.
            Box(Modifier.fillMaxSize().background(if (dimBehind) Color(scrim.toULong()) else Color.Transparent))
        }
        // The panel slides in from its full width over 250 ms and back out over 200 ms.
        AnimatedVisibility(
            visible,
            modifier = Modifier.fillMaxSize(),
            enter = slideInHorizontally(tween(250)) { it },
            exit = slideOutHorizontally(tween(200)) { it },
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
                Column(
                    Modifier
                        .fillMaxHeight()
                        .width(if (wide) 720.dp else 560.dp)
                        .background(Color(0xF2141414))
                        .padding(contentPadding),
                ) {
                    // The title, when given, sits inside the content padding above the content.
                    if (title != null) Text(title, style = MaterialTheme.typography.titleLarge, color = Color.White)
                    content()
                }
            }
        }
    }
}

/** Picture settings: aspect mode and the detected frame rate and display mode. */
@Composable
fun DisplaySettingsPanel(viewModel: PlayerViewModel, uiState: PlayerUiState) {
    val focusRequester = remember { FocusRequester() }
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
        Text(stringResource(com.sysalin.tv.R.string.player_control_aspect), color = Color.White)
        // One button per aspect mode, in declaration order. Picking one calls cycleAspectMode
        // repeatedly, checking the view model's current state after each call, until it equals the
        // chosen mode.
        AspectMode.values().forEachIndexed { index, mode ->
            TextButton(
                text = mode.name,
                selected = mode == uiState.aspectMode,
                onClick = { while (viewModel.uiState.value.aspectMode != mode) viewModel.cycleAspectMode() },
                modifier = Modifier.fillMaxWidth().then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier),
            )
        }
        // The frame rate appears only once one has been detected, with three decimals, such as
        // "23.976 fps".
        if (uiState.detectedFrameRate > 0f) {
            Text("${"%.3f".format(uiState.detectedFrameRate)} fps", color = Color.White.copy(alpha = 0.7f))
        }
        // Shows the current display mode, such as "3840x2160 @ 59.940 Hz", when one is known.
        uiState.displayModeInfo?.let { Text("${it.width}x${it.height} @ ${"%.3f".format(it.refreshRate)} Hz", color = Color.White.copy(alpha = 0.7f)) }
    }
    // Focuses the first mode button when the panel opens.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
