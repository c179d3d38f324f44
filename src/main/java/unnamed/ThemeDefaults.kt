package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import kotlin.math.abs

val SubtitleBottomGapDp = 130.dp
val DefaultBorderGap = 16.dp
val ProgressBarHeightDp = 8.dp

@Composable
fun PlaybackProgressBar(
    positionMs: Long,
    durationMs: Long,
    onSeek: (Boolean) -> Unit,
    onDragStart: () -> Unit,
    firstFocusRequester: FocusRequester? = null,
    trackFocusRequester: FocusRequester? = null,
    lastFocusRequester: FocusRequester? = null,
    focusBack: (() -> Unit)? = null,
    focusForward: (() -> Unit)? = null,
    focusDown: (() -> Unit)? = null,
    bufferedMs: Long,
    segments: List<PlaybackProgressSegment>,
) {
    val trackStyle = progressTrackStyle(MaterialTheme.shapes)
    val label = stringResource(2131821100)
    // Zero or negative duration gives 0 instead of dividing by it; otherwise the ratio is clamped
    // to 0..1, so 30000 ms of 120000 ms gives 0.25.
    val playedPercent = if (durationMs > 0L) {
        (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
    } else {
        0f
    }
    // Buffered progress is only drawn when it runs ahead of the playhead; at or behind it, it
    // stays 0. For example, 60000 ms buffered of 120000 ms gives 0.5.
    val bufferedPercent = if (durationMs > 0L && bufferedMs > positionMs) {
        (bufferedMs.toFloat() / durationMs).coerceIn(0f, 1f)
    } else {
        0f
    }
    // The buffered bar eases over 200 ms, twice as long as the played bar's 100 ms.
    val animatedPlayedPercent by animateFloatAsState(playedPercent, tween(100), label = "progress")
    val animatedBufferedPercent by animateFloatAsState(bufferedPercent, tween(200), label = "bufferedProgress")
    var isFocused by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.small)
            .then(if (firstFocusRequester != null) Modifier.focusRequester(firstFocusRequester) else Modifier)
            .then(
                if (trackFocusRequester == null && lastFocusRequester == null) {
                    Modifier
                } else {
                    // When a requester is given, Up and Down focus moves go to it. The Up and Down
                    // branches in the key handler then return false so this routing applies.
                    Modifier.focusProperties {
                        trackFocusRequester?.let { up = it }
                        lastFocusRequester?.let { down = it }
                    }
                },
            )
            .onFocusChanged {
                isFocused = it.isFocused
                // This runs on every gain of focus, not only the first one.
                if (it.isFocused) focusForward?.invoke()
            }
            .focusable()
            .semantics {
                contentDescription = label
                // Accessibility reports the unanimated position, so it always matches positionMs
                // rather than the value mid-tween.
                progressBarRangeInfo = ProgressBarRangeInfo(playedPercent, 0f..1f)
            }
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only KeyDown events are handled here, and the matching KeyUp is not consumed.
                // Left and Right each call onSeek once per KeyDown, so a held key seeks once for
                // each repeat the system sends.
                when (event.key) {
                    Key.DirectionLeft -> {
                        onSeek(false)
                        true
                    }
                    Key.DirectionRight -> {
                        onSeek(true)
                        true
                    }
                    // Center and Enter start a drag instead of seeking.
                    Key.DirectionCenter, Key.Enter -> {
                        onDragStart()
                        true
                    }
                    // This only fires when no up requester is set; otherwise the event passes on
                    // to the focus system.
                    Key.DirectionUp -> if (trackFocusRequester == null && focusBack != null) {
                        focusBack()
                        true
                    } else {
                        false
                    }
                    // Like Up, this only fires when no down requester is set.
                    Key.DirectionDown -> if (lastFocusRequester == null && focusDown != null) {
                        focusDown()
                        true
                    } else {
                        false
                    }
                    else -> false
                }
            },
    ) {
        // The track grows and brightens while the bar is focused.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isFocused) Dimens.small else Dimens.tiny)
                .clip(RoundedCornerShape(3.dp))
                .background(
                    if (isFocused) Color.White.copy(alpha = 0.45f) else Color.White.copy(alpha = 0.3f),
                    RectangleShape,
                )
                .drawPlaybackProgress(
                    { animatedPlayedPercent },
                    { animatedBufferedPercent },
                    MaterialTheme.colorScheme.primary,
                    trackStyle,
                )
                .drawBehind { drawSegmentMarkers(segments, durationMs) },
        )
    }
}

@Composable
fun CaptionLabel(
    text: String?,
    focused: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onFocus: () -> Unit,
    onFocusLost: () -> Unit,
) {
    Box {
        PlayerControlButton(
            icon = tooltipButtonIcon(),
            contentDescription = stringResource(2131822952),
            onClick = onClick,
            focusRequester = focusRequester,
            enabled = enabled,
            onFocus = onFocus,
            onFocusLost = onFocusLost,
        )
        // Label floats above the button while it is shown.
        AnimatedVisibility(
            visible = focused && text != null && text.isNotBlank(),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-30).dp),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(180)),
        ) {
            // The label is visible only for non-blank text. orEmpty still lets it render if text
            // turns null while the fade-out is running.
            TitleText(text.orEmpty())
        }
    }
}

@Composable
fun ProgressSegments(
    positionMs: Long,
    durationMs: Long,
    bufferedMs: Long,
    segments: List<PlaybackProgressSegment>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.large, vertical = Dimens.medium),
    ) {
        // The timeline always runs left to right, also in RTL locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            ProgressTimeline(positionMs, durationMs, bufferedMs, segments)
        }
    }
}

@Composable
fun ProgressSegmentsFor(playerViewModel: PlayerViewModel2, segments: List<PlaybackProgressSegment>) {
    // Collecting as state recomposes the bar whenever the controller publishes a new player state.
    val playerState = playerViewModel.controller.playerState.collectAsState()
    ProgressSegments(
        positionMs = playerState.value.positionMs,
        durationMs = playerState.value.durationMs,
        bufferedMs = playerState.value.bufferedPositionMs,
        segments = segments,
    )
}

@Composable
fun ProgressIndicatorButton(
    modifier: Modifier,
    value: Float,
    selected: Boolean,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused },
        shape = CardDefaults.shape(shape = RoundedCornerShape(CornerRadii.medium)),
        colors = CardDefaults.colors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
            } else {
                MaterialTheme.colorScheme.surface
            },
            focusedContainerColor = MaterialTheme.colorScheme.onSurface,
        ),
    ) {
        Text(
            text = "${value}x",
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

@Composable
fun NearestValuePicker(
    rawValue: Float,
    onValueChange: (Float) -> Unit,
    onDismiss: () -> Unit,
    panelWidth: Dp,
) {
    // Index of the option closest to the current value; the first one wins on ties.
    val targetIndex = remember(rawValue) {
        // An empty option list gives null here, which falls back to index 0. With options 1.0 and
        // 1.25 and rawValue 1.1, the gaps are 0.1 and 0.15, so index 0 is chosen.
        playbackSpeedOptions.indices.minByOrNull { index ->
            abs(playbackSpeedOptions[index] - rawValue)
        } ?: 0
    }
    // The target index only sets the initial scroll position; a later targetIndex does not scroll
    // the list.
    val listState = rememberLazyListState(targetIndex)
    // One requester per option, created once. The list and the requesters stay index-aligned only
    // while playbackSpeedOptions keeps the same size.
    val focusRequesters = remember { playbackSpeedOptions.map { FocusRequester() } }
    LaunchedEffect(targetIndex) {
        // getOrNull covers the empty-list case, where the fallback index 0 has no requester.
        focusRequesters.getOrNull(targetIndex)?.requestFocus()
    }

    Dialog(onDismissRequest = onDismiss) {
        LazyColumn(
            state = listState,
            modifier = Modifier.width(panelWidth),
        ) {
            // "Selected" uses exact float equality, so a rawValue between options highlights none
            // of them, while focus still goes to the nearest one.
            itemsIndexed(playbackSpeedOptions) { index, item ->
                ProgressIndicatorButton(
                    modifier = Modifier.focusRequester(focusRequesters[index]),
                    value = item,
                    selected = item == rawValue,
                    onClick = { onValueChange(item) },
                )
            }
        }
    }
}

@Composable
fun TitleText(text: String) {
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.82f), RoundedCornerShape(20.dp))
            .padding(horizontal = 14.dp, vertical = Dimens.tiny),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Long titles are cut to one line with an ellipsis, so the pill keeps a fixed height.
        Text(
            text = text,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
