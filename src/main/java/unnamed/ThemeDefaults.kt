/*
 * Builds the player screen's Compose UI for a TV app: a D-pad seek bar, caption and title pills, a
 * speed picker, the full playback overlay, status and time labels, and helpers that attach
 * subtitle styling and an overlay renderer to a media3 PlayerView. PlayerOverlay is the hub. It
 * resolves a PlayerViewModel, turns its flows into State objects, works out which panels, cards
 * and controls may show, and composes each child at a fixed z-index with remembered callbacks. It
 * drives the composer directly, so every remembered slot and group must be opened in the same
 * order on every pass. The view helpers keep state in view tags (the style key and the overlay's
 * player), so a repeated call can skip work or undo an earlier attach.
 */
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
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.domain.model.Subtitle
import android.graphics.RectF
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.util.Date
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.ui.CaptionStyleCompat
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import com.sysalin.tv.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Space kept clear below subtitles. PlayerOverlay converts the float copy held in ThemeDefaults to
 * pixels and passes it to SubtitleLayout.shouldLift as the gap.
 */
val SubtitleBottomGapDp = 130.dp
/**
 * Edge gap. Its ThemeDefaults copy becomes gapPx, which is handed to the onPlaced callbacks of the
 * skip button, the controls bar and the indicator.
 */
val DefaultBorderGap = 16.dp
/**
 * Progress bar height. Its pixel value becomes progressPx, one input of the subtitle offset
 * computed in PlayerOverlay.
 */
val ProgressBarHeightDp = 8.dp

/**
 * Seek bar driven by the D-pad. Left and Right call onSeek with false or true, and Center or Enter
 * call onDragStart. Up and Down either move focus through the given requesters or call focusBack
 * and focusDown. Both fractions are clamped to 0..1 and animated. Buffered progress only shows
 * while the buffer is ahead of the play position.
 */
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
    // Track style taken from the theme shapes. It is passed to drawPlaybackProgress together with
    // the primary color and the two animated fractions.
    val trackStyle = progressTrackStyle(MaterialTheme.shapes)
    // Accessibility label. It is read out together with the range info set in the semantics block
    // below.
    val label = stringResource(2131821100)
    // Played fraction: 30 000 ms of 120 000 ms gives 0.25. A zero or negative duration would make
    // the division give infinity or NaN, so that case yields 0. The clamp keeps a position past
    // the end at 1.
    val playedPercent = if (durationMs > 0L) {
        (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
    } else {
        0f
    }
    // Non-zero only while the buffer is ahead of the position. With position 30 000, buffered 60
    // 000 and duration 120 000 it is 0.5. A buffered value of 20 000 gives 0, so nothing is drawn
    // for a buffer that lies behind the play head.
    val bufferedPercent = if (durationMs > 0L && bufferedMs > positionMs) {
        (bufferedMs.toFloat() / durationMs).coerceIn(0f, 1f)
    } else {
        0f
    }
    // Played progress eases over 100 ms and buffered progress over 200 ms. The draw lambdas read
    // these animated values lazily, while the semantics block reports the raw playedPercent.
    val animatedPlayedPercent by animateFloatAsState(playedPercent, tween(100), label = "progress")
    val animatedBufferedPercent by animateFloatAsState(bufferedPercent, tween(200), label = "bufferedProgress")
    // Focus flag set by onFocusChanged. It switches the inner track between the tall, brighter
    // look and the thin, dimmer one.
    var isFocused by remember { mutableStateOf(false) }

    // The outer box is always Dimens.small high, so the inner track can shrink to Dimens.tiny when
    // focus leaves without moving the surrounding layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.small)
            .then(if (firstFocusRequester != null) Modifier.focusRequester(firstFocusRequester) else Modifier)
            .then(
                if (trackFocusRequester == null && lastFocusRequester == null) {
                    Modifier
                } else {
                    // Added only when at least one requester exists. Up goes to
                    // trackFocusRequester and Down to lastFocusRequester. A null requester leaves
                    // that direction to the default focus search.
                    Modifier.focusProperties {
                        trackFocusRequester?.let { up = it }
                        lastFocusRequester?.let { down = it }
                    }
                },
            )
            .onFocusChanged {
                // onFocusChanged sits before focusable in the chain, so it observes that
                // focusable's state. Gaining focus also runs focusForward.
                isFocused = it.isFocused
                if (it.isFocused) focusForward?.invoke()
            }
            .focusable()
            .semantics {
                contentDescription = label
                // Range info uses the unanimated fraction, so accessibility reads the current
                // value rather than a point partway through the animation.
                progressBarRangeInfo = ProgressBarRangeInfo(playedPercent, 0f..1f)
            }
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only key-down events reach this point, so each press acts once. Returning true
                // consumes the event before the focus system moves focus; returning false lets it
                // continue.
                when (event.key) {
                    Key.DirectionLeft -> {
                        // Left seeks backward. Only the direction flag is passed, so the size of
                        // the step is decided by the caller's onSeek.
                        onSeek(false)
                        true
                    }
                    Key.DirectionRight -> {
                        onSeek(true)
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // Center and Enter both start a drag instead of seeking.
                        onDragStart()
                        true
                    }
                    // Up is consumed only when no up requester was given and focusBack exists.
                    // When trackFocusRequester is set, returning false lets the focusProperties
                    // target above take focus.
                    Key.DirectionUp -> if (trackFocusRequester == null && focusBack != null) {
                        focusBack()
                        true
                    } else {
                        false
                    }
                    // Down mirrors Up: focusDown runs only without lastFocusRequester. Otherwise
                    // the event falls through to the focusProperties target.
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

/**
 * Control button with a floating text pill above it. PlayerControlButton handles the click and
 * reports focus through onFocus and onFocusLost. The pill fades in and out over 180 ms, 30 dp
 * above the button, and only while the caller's focused flag is true and text is non-blank.
 */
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
        // The caller's focusRequester and focus callbacks go straight to the button. The caller
        // therefore owns the focused flag that shows the pill.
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
            // The visibility check guarantees non-blank text on entry. The exit fade can still
            // compose this content after text turns null, and orEmpty covers that case.
            TitleText(text.orEmpty())
        }
    }
}

/**
 * Lays out the progress timeline with large horizontal and medium vertical padding. The four
 * values are handed unchanged to ProgressTimeline.
 */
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

/**
 * Collects the controller's playerState flow and feeds its position, duration and buffered
 * position to ProgressSegments. The timeline recomposes on every emitted state.
 */
@Composable
fun ProgressSegmentsFor(playerViewModel: PlayerViewModel2, segments: List<PlaybackProgressSegment>) {
    val playerState = playerViewModel.controller.playerState.collectAsState()
    ProgressSegments(
        positionMs = playerState.value.positionMs,
        durationMs = playerState.value.durationMs,
        bufferedMs = playerState.value.bufferedPositionMs,
        segments = segments,
    )
}

/**
 * One speed option card. A selected option gets a 20% primary tint and bold text, and focus
 * switches the container to onSurface. The label is the raw float followed by x, so 1.25 shows as
 * 1.25x and 1.0 shows as 1.0x.
 */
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

/**
 * Dialog listing playbackSpeedOptions. It opens scrolled to and focused on the option nearest
 * rawValue. Clicking an option calls onValueChange with that option, and a dismiss request calls
 * onDismiss.
 */
@Composable
fun NearestValuePicker(
    rawValue: Float,
    onValueChange: (Float) -> Unit,
    onDismiss: () -> Unit,
    panelWidth: Dp,
) {
    // Index of the option closest to the current value; the first one wins on ties.
    val targetIndex = remember(rawValue) {
        // minByOrNull over the indices returns null only for an empty list, and index 0 is used
        // then. Example: with options 1.0 and 1.25 and a raw value of 1.1, the distances are about
        // 0.1 and 0.15, so the index of 1.0 is chosen.
        playbackSpeedOptions.indices.minByOrNull { index ->
            abs(playbackSpeedOptions[index] - rawValue)
        } ?: 0
    }
    // The list's first visible item starts at the target, so that item lies inside the composed
    // viewport when focus is requested.
    val listState = rememberLazyListState(targetIndex)
    // One requester per option, created on the first composition. They are matched by index with
    // the items composed by itemsIndexed below.
    val focusRequesters = remember { playbackSpeedOptions.map { FocusRequester() } }
    // Focus moves whenever the target index changes. getOrNull skips the request when the list is
    // empty and the fallback index 0 lies outside it.
    LaunchedEffect(targetIndex) {
        focusRequesters.getOrNull(targetIndex)?.requestFocus()
    }

    Dialog(onDismissRequest = onDismiss) {
        LazyColumn(
            state = listState,
            modifier = Modifier.width(panelWidth),
        ) {
            // selected uses exact float equality. A raw value that falls between options
            // highlights no card, even though focus lands on the nearest one.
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

/**
 * Single-line caption pill: white semibold text on 82% black, cut off with an ellipsis when it is
 * too long.
 */
@Composable
fun TitleText(text: String) {
    Row(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.82f), RoundedCornerShape(20.dp))
            .padding(horizontal = 14.dp, vertical = Dimens.tiny),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * Holds the PlayerOverlay composition, the report, time and progress labels, and the PlayerView
 * subtitle helpers. It also exposes the top-level dp sizes as plain floats.
 */
object ThemeDefaults {
    /**
     * Inside this object the short names refer to these fields. That is why the init block
     * qualifies the top-level values with the package name.
     */
    val ProgressBarHeightDp: Float
    val BorderGap: Float
    val SubtitleBottomGapDp: Float

    // The sizes are the top-level values of this file, in dp.
    init {
        // Dp.value is the raw number, so 8.dp becomes 8f here. PlayerOverlay later passes these
        // floats to density.toPx to get pixels.
        ProgressBarHeightDp = unnamed.ProgressBarHeightDp.value
        BorderGap = DefaultBorderGap.value
        SubtitleBottomGapDp = unnamed.SubtitleBottomGapDp.value
    }

    /**
     * Reads the current value of a float state. PlayerOverlay uses it to pass controlsOffset into
     * the lift decision.
     */
    @JvmStatic
    fun floatOf(hp: FloatState): Float = hp.floatValue

    /**
     * Player screen overlay: video surface, post-play view, on-screen controls, side panels and dialogs.
     * Works directly against the composer, so every remembered slot and group is spelled out.
     */
    @JvmStatic
    fun PlayerOverlay(
        viewModel: PlayerViewModel?,
        onBackPress: (Any?, Any?, Any?, Any?, Any?) -> Unit,
        onExitRequest: (() -> Unit)?,
        onPlayNext: ((Any?, Any?, Any?, Any?) -> Unit)?,
        onNavigate: ((Any?, Any?) -> Unit)?,
        onOpenItem: ((Any?) -> Unit)?,
        onLinkAction: ((Any?) -> Unit)?,
        composer: Composer,
        changed: Int
    ) {
        // Alignments captured once. They are used for the rating prompt, the indicator, the
        // buffering and seek hints, the link banner and the slider panel.
        val bottomCenter = BoxAlignments.bottomCenter
        val topCenter = BoxAlignments.topCenter
        // The cast gives access to rememberedValue and the group calls used throughout. Any other
        // composer type throws ClassCastException here.
        val comp = composer as RuntimeComposer
        // Restart group with a fixed key. endRestartGroup at the end returns the scope that calls
        // this function again with the same arguments when state it read changes.
        comp.startRestartGroup(-1372201250)
        // dirty packs one three-bit slot per parameter. Bit 1, the viewModel slot, is always set.
        // For each lambda, the lower bit of its slot means unchanged and the upper bit means
        // changed, as decided by changedInstance. For onBackPress that is 16 or 32; for
        // onLinkAction it is 524288 or 1048576.
        val dirty = changed or 2 or (if (comp.changedInstance(onBackPress)) 32 else 16) or
            (if (comp.changedInstance(onExitRequest)) 256 else 128) or
            (if (comp.changedInstance(onPlayNext)) 2048 else 1024) or
            (if (comp.changedInstance(onNavigate)) 16384 else 8192) or
            (if (comp.changedInstance(onOpenItem)) 131072 else 65536) or
            (if (comp.changedInstance(onLinkAction)) 1048576 else 524288)
        // The body runs when bit 0 of dirty is set or when the masked bits differ from 0x92492.
        // That value has bit 1 and every lambda's unchanged bit set. Otherwise skipToGroupEnd
        // keeps the previous output.
        val restartViewModel: PlayerViewModel?
        if (comp.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            // The defaults section resolves the default for viewModel. It must be closed by
            // endDefaults before the other remembered slots are read.
            comp.startDefaults()
            val dirtyAfterDefaults: Int
            val vm: PlayerViewModel
            // When bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped and the passed viewModel is used. The !! operator throws if that viewModel
            // is null.
            if ((changed and 1) != 0 && !comp.defaultsInvalid) {
                comp.skipToGroupEnd()
                // 0xe.inv() clears bits 1 to 3, the viewModel slot. Later checks on
                // dirtyAfterDefaults therefore see only the lambda slots.
                dirtyAfterDefaults = dirty and 0xe.inv()
                vm = viewModel!!
            } else {
                // Otherwise the model comes from the LocalViewModelStoreOwner, or an
                // IllegalStateException is thrown. It is created with the owner's factory and,
                // when the owner provides them, its default creation extras, else an empty set.
                // The two replaceable groups keep these lookups' slots apart from the rest.
                comp.startReplaceableGroup(1890788296)
                val owner = ModelStoreOwnerLocal.current(comp)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ComposeSupport.createModelFactory(owner, comp)
                comp.startReplaceableGroup(1729797275)
                val extras: ModelExtras =
                    if (owner is ExtrasProvider) owner.defaultViewModelCreationExtras else EmptyModelExtras.instance
                val created = ComposeResources.obtainViewModel(PlayerViewModel::class.java, owner, factory, extras, comp)
                comp.endReplaceableGroup()
                comp.endReplaceableGroup()
                vm = created as PlayerViewModel
                dirtyAfterDefaults = dirty and 0xe.inv()
            }
            comp.endDefaults()
            // Each flow becomes a State. uiOf and the other readers take .value during
            // composition, which subscribes this group, so every new emission recomposes it.
            val uiFlow = vm.uiStateFlow()
            val settings = vm.settings
            val uiState = StateSupport.collectAsState(uiFlow, comp)
            // Built from vm and the current ui state. It is only consumed by the controls overlay
            // content near the end.
            val entries = OverlayWidgets.rememberEntries(vm, uiOf(uiState), comp)
            val errorState = StateSupport.collectAsState(settings.linkState.errorStateFlow(), comp)
            val linkStatus: PlayerState2 = StateSupport.collectAsState(settings.linkState.linkStatusFlow(), comp)
            val sourceState = StateSupport.collectAsState(settings.linkState.sourceFlow(), comp)
            val providerState = StateSupport.collectAsState(settings.linkState.providerFlow(), comp)
            val filterState = StateSupport.collectAsState(settings.linkState.filterFlow(), comp)
            val empty = ComposerSentinels.empty
            // Holds the party notice later shown by the link banner. It starts as null and is
            // handed to the once-run effect on the next line.
            val noticeState = comp.cached(false) { StateSupport.mutableStateOf(null) }
            // Keyed on Unit, so the effect starts with the first composition and keeps running
            // until the overlay leaves. A new vm instance rebuilds the cached block but does not
            // restart the running effect.
            EffectSupport.keyedEffect(comp, Unit, comp.cached(comp.changedInstance(vm)) { pf6(1, vm, noticeState, null) })
            val sessionState = StateSupport.collectAsState(vm.sessionStateFlow(), comp)
            // Status flag collected with false as its initial value. The post-play screen
            // therefore reads false until the flow emits.
            val flagState = StateSupport.collectAsStateWithInitial(vm.statusFlagFlow(), false, null, comp, 48, 2)
            // Lifecycle owner, context and layout direction are read from composition locals.
            // isRtl is passed to the key handler and is one of its cache keys.
            val lifecycle = comp.consume(LocalLifecycleOwner) as LifecycleHolder
            val context = comp.consume(LocalContext) as Context
            val isRtl = comp.consume(CompositionLocals.layoutDirection()) == LayoutDir.Rtl
            // Each focus handle takes the next remembered slot, so their order must stay fixed.
            // Swapping two of these lines would hand each one the other's stored handle after
            // recomposition.
            val rootFocus = comp.focusHandle()
            val controlsFocus = comp.focusHandle()
            val seekBarFocus = comp.focusHandle()
            val infoPanelFocus = comp.focusHandle()
            val chaptersPanelFocus = comp.focusHandle()
            val infoPanelSecondaryFocus = comp.focusHandle()
            val queuePanelFocus = comp.focusHandle()
            val primaryFocus = comp.focusHandle()
            val settingsFocus = comp.focusHandle()
            val postPlayFocus = comp.focusHandle()
            val postPlaySecondaryFocus = comp.focusHandle()
            // Boolean states shared between the key handlers, the effects and the child callbacks.
            // Each starts false and lives as long as this group.
            val focusFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val settingsFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val overlayFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val keyFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val controlsRowFocus = comp.focusHandle()
            // Slider mode starts as SLIDER. When it becomes RESET, the skip button's slider focus
            // target switches to sliderResetFocus instead of sliderFocus.
            val sliderMode = comp.cached(false) { StateSupport.mutableStateOf(ProfileAction.SLIDER) }
            val sliderResetFocus = comp.focusHandle()
            val sliderFocus = comp.focusHandle()
            val moreFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val refreshFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            // When set, playerHidden removes both the video box and the post-play screen from
            // composition. The back, exit and navigation callbacks receive it.
            val playerHidden = comp.cached(false) { StateSupport.mutableStateOf(false) }
            val pendingFlag = comp.cached(false) { StateSupport.mutableStateOf(false) }
            // True unless the mode is MANUAL and playback has not been confirmed. It is a key of
            // the back action and of the playback-end effect.
            val autoPlay = isAutoPlayEnabled(uiOf(uiState).autoPlayMode, uiOf(uiState).autoPlayConfirmed)
            // Rebuilt when vm, the session or the ui state change, when onBackPress is marked
            // changed (slot value 32 in bits 4 to 6), or when autoPlay flips.
            val backAction = comp.cached(
                comp.changedInstance(vm) or comp.changed(sessionState) or comp.changed(uiState) or
                    ((dirtyAfterDefaults and 0x70) == 32) or comp.changedBoolean(autoPlay)
            ) { gx4(vm, onBackPress, autoPlay, playerHidden, sessionState, uiState) }
            // Rebuilt when vm changes or when the onExitRequest slot in bits 7 to 9 reports a
            // change. That happens either when bit 8 is set without bit 7, or when the slot is
            // undecided and changed() confirms a new instance.
            val exitAction = comp.cached(
                comp.changedInstance(vm) or
                    ((((dirtyAfterDefaults and 0x380) xor 0x180) > 256 && comp.changed(onExitRequest)) ||
                        (dirtyAfterDefaults and 0x180) == 256)
            ) { vd6(vm, onExitRequest, playerHidden) }
            // Two actions from the same builder with different selectors. Each is rebuilt only
            // when vm changes. The key handler and the feedback panel receive them.
            val feedbackAction = comp.cached(comp.changedInstance(vm)) { bf6(vm, 6) }
            val postPlayAction = comp.cached(comp.changedInstance(vm)) { bf6(vm, 12) }
            // These wrappers let long-lived callbacks read the newest caller lambdas without being
            // rebuilt each time a caller passes a fresh instance.
            val playNextState = StateSupport.rememberUpdatedState(onPlayNext, comp)
            val backPressState = StateSupport.rememberUpdatedState(onBackPress, comp)
            val navigateState = StateSupport.rememberUpdatedState(onNavigate, comp)
            val openItemState = StateSupport.rememberUpdatedState(onOpenItem, comp)
            // Up-next info is kept when it is available and has a non-blank title. With a blank or
            // null title it is dropped only when isConfirmed() is exactly false; true or null
            // keeps it.
            val upNextCandidate = uiOf(uiState).upNext
            val upNext: UpNextInfo?
            if (upNextCandidate != null && upNextCandidate.isAvailable()) {
                val title = upNextCandidate.title()
                if (title != null && !title.isBlank()) {
                    upNext = upNextCandidate
                } else if (upNextCandidate.isConfirmed() == false) {
                    upNext = null
                } else {
                    upNext = upNextCandidate
                }
            } else {
                upNext = null
            }
            val showUpNext: Boolean
            // The up-next card needs playback to have ended without an error, auto-play either not
            // MANUAL or confirmed, the card not dismissed, and usable up-next info. For example,
            // MANUAL mode without confirmation hides it even at the end.
            if (uiOf(uiState).playbackEnded && uiOf(uiState).errorMessage() == null) {
                val mode = uiOf(uiState).autoPlayMode
                showUpNext = (mode != AutoPlayMode.MANUAL || uiOf(uiState).autoPlayConfirmed) &&
                    !uiOf(uiState).isNextDismissed() && upNext != null
            } else {
                showUpNext = false
            }
            // nextAction and upNextAction are both rebuilt when vm, the ui state or one of the
            // listed holders changes. They go to the key handler and to the up-next card.
            val nextAction = comp.cached(
                comp.changedInstance(vm) or comp.changed(uiState) or comp.changed(backPressState)
            ) { hr5(6, uiState, vm, backPressState) }
            val upNextAction = comp.cached(
                comp.changed(upNext) or comp.changedInstance(vm) or comp.changed(playNextState) or
                    comp.changed(uiState) or comp.changed(backPressState)
            ) { cq2(upNext, vm, playNextState, uiState, backPressState, 6) }
            // Restarts whenever the media reference or the content id changes, so each new item
            // reruns the effect, which receives refreshFlag.
            EffectSupport.pairEffect(
                uiOf(uiState).mediaRef, uiOf(uiState).contentId,
                comp.cached(comp.changed(uiState) or comp.changedInstance(vm)) { xj4(vm, uiState, refreshFlag, null, 19) },
                comp
            )
            // One key handler shared by the back handler, the preview key modifier and both
            // post-play views. It is rebuilt when any of the nine listed inputs changes, so all
            // those consumers hold the same current instance.
            val keyHandler = comp.cached(
                comp.changed(sessionState) or comp.changed(uiState) or comp.changed(postPlayAction) or
                    comp.changedInstance(vm) or comp.changed(backAction) or comp.changedBoolean(showUpNext) or
                    comp.changed(nextAction) or comp.changed(exitAction) or comp.changed(feedbackAction)
            ) {
                od6(
                    postPlayAction, vm, backAction, showUpNext, nextAction, exitAction, feedbackAction, pendingFlag,
                    sessionState, uiState, keyFlag, settingsFlag, overlayFlag, focusFlag, primaryFocus, rootFocus
                )
            }
            // Back presses go through keyHandler. The wrapper is rebuilt only when keyHandler
            // itself changes.
            UiSupport.backHandler(false, comp.cached(comp.changed(keyHandler)) { g(21, keyHandler) }, comp, 0, 1)
            // A change in playback end, the error, the next-episode key, up-next visibility or
            // session activity restarts the following effect with the values current at that
            // moment.
            val playbackKeys = arrayOf<Any?>(
                uiOf(uiState).playbackEnded, uiOf(uiState).errorMessage(), uiOf(uiState).nextEpisodeKey(), showUpNext,
                sessionOf(sessionState).isActive()
            )
            EffectSupport.arrayEffect(
                playbackKeys,
                comp.cached(
                    comp.changed(uiState) or comp.changed(sessionState) or comp.changedBoolean(showUpNext) or
                        comp.changedInstance(vm) or comp.changed(playNextState) or comp.changed(backPressState) or
                        comp.changedBoolean(autoPlay)
                ) { qf6(showUpNext, vm, autoPlay, uiState, sessionState, playNextState, backPressState, null) },
                comp
            )
            // Tied to the lifecycle owner. A new owner disposes the old setup and installs one for
            // the new owner, and a change of vm or context rebuilds the block.
            EffectSupport.disposableEffect(
                lifecycle,
                comp.cached(
                    comp.changedInstance(vm) or comp.changedInstance(context) or comp.changedInstance(lifecycle)
                ) { yd6(lifecycle, vm, context, 1) },
                comp
            )
            // Keyed on Unit with a block remembered once. It is set up on the first composition
            // and disposed only when the overlay leaves.
            EffectSupport.disposableEffect(Unit, comp.cached(false) { md6(7) }, comp)
            // activity is null when the context is not an Activity. The effects that follow are
            // keyed on it and receive that null.
            val activity = comp.consume(LocalContext) as? Activity
            EffectSupport.keyedEffect(
                comp, activity,
                comp.cached(comp.changedInstance(vm) or comp.changedInstance(activity)) { p00(10, vm, activity, null) }
            )
            EffectSupport.disposableEffect(activity, comp.cached(comp.changedInstance(vm)) { qd6(vm, 10) }, comp)
            val screenMode = uiOf(uiState).screenMode
            // Restarts when screenMode changes. A new activity or ui state only rebuilds the
            // cached block.
            EffectSupport.keyedEffect(
                comp, screenMode,
                comp.cached(comp.changedInstance(activity) or comp.changed(uiState)) { p00(11, activity, uiState, null) }
            )
            // The disposable effect below is keyed only on activity. It reads the screen mode
            // through this updated state, so it sees the current value without restarting.
            val screenModeState = StateSupport.rememberUpdatedState(uiOf(uiState).screenMode, comp)
            EffectSupport.disposableEffect(
                activity,
                comp.cached(comp.changedInstance(activity) or comp.changed(screenModeState)) {
                    dr4(activity, screenModeState, 18)
                },
                comp
            )
            // Any change in a panel's or dialog's visibility, in up-next visibility or in
            // recommendation mode restarts the focus effect, which receives controlsFocus and
            // rootFocus.
            val panelKeys = arrayOf<Any?>(
                uiOf(uiState).controlsVisible(), uiOf(uiState).infoPanelOpen(), uiOf(uiState).queuePanelOpen(),
                uiOf(uiState).chaptersPanelOpen(), uiOf(uiState).sourcesPanelOpen(), uiOf(uiState).episodesPanelOpen(),
                uiOf(uiState).sliderPanelOpen(), uiOf(uiState).moreDialogOpen(), uiOf(uiState).audioPanelOpen(),
                uiOf(uiState).subtitlePanelOpen(), uiOf(uiState).speedDialogOpen(), showUpNext,
                sessionOf(sessionState).isRecommendationMode()
            )
            EffectSupport.arrayEffect(
                panelKeys,
                comp.cached(comp.changedBoolean(showUpNext) or comp.changed(sessionState) or comp.changed(uiState)) {
                    yb9(showUpNext, controlsFocus, rootFocus, sessionState, uiState, null)
                },
                comp
            )
            // Runs once, on the first composition, with rootFocus. Ui state changes rebuild the
            // block but do not restart the running effect.
            EffectSupport.keyedEffect(comp, Unit, comp.cached(comp.changed(uiState)) { ld(28, rootFocus, uiState, null) })
            val sliderOpen = uiOf(uiState).sliderPanelOpen()
            // Restarted each time the slider panel opens or closes. The block holds sliderMode and
            // is built once.
            EffectSupport.keyedEffect(comp, sliderOpen, comp.cached(false) { t30(sliderMode, null, 5) })
            val moreOpen = uiOf(uiState).moreDialogOpen()
            // Restarted each time the more dialog opens or closes, with moreFlag.
            EffectSupport.keyedEffect(comp, moreOpen, comp.cached(comp.changed(uiState)) { cx2(uiState, moreFlag, null, 4) })
            // Restarted when the feedback panel, the controls or the settings panel change
            // visibility, with settingsFlag and settingsFocus.
            EffectSupport.tripleEffect(
                uiOf(uiState).feedbackPanelVisible, uiOf(uiState).controlsVisible(), uiOf(uiState).settingsPanelOpen(),
                comp.cached(comp.changed(uiState)) { gv4(uiState, settingsFlag, settingsFocus, null, 7) },
                comp
            )
            // The effect below is keyed only on overlayFlag's value. These three updated states
            // let it read the current settings, controls and error visibility.
            val settingsOpenState = StateSupport.rememberUpdatedState(uiOf(uiState).settingsPanelOpen(), comp)
            val controlsVisibleState = StateSupport.rememberUpdatedState(uiOf(uiState).controlsVisible(), comp)
            val errorShownState = StateSupport.rememberUpdatedState(uiOf(uiState).errorMessage() != null, comp)
            val overlayValue = overlayFlag.value as Boolean
            EffectSupport.keyedEffect(
                comp, overlayValue,
                comp.cached(
                    comp.changed(settingsOpenState) or comp.changed(controlsVisibleState) or comp.changed(errorShownState)
                ) { ib(controlsFocus, overlayFlag, settingsOpenState, controlsVisibleState, errorShownState, null, 14) }
            )
            // Transparency needs both the ui request and an engine other than MVP_PLAYER. When it
            // is false, the root and the player box get the backdrop color.
            val transparent = uiOf(uiState).wantsTransparency() && uiOf(uiState).engine != PlayerEngine.MVP_PLAYER
            // Runs again on each change of transparent, disposing the previous setup first.
            EffectSupport.disposableEffect(transparent, comp.cached(comp.changedBoolean(transparent)) { nu(transparent, 27) }, comp)
            // Overlay scale appended to every floating card, panel and badge below, but not to the
            // root or the player box.
            val scaleModifier = ModifierSupport.scaled(uiOf(uiState).overlayScale())
            val baseModifier = EmptyModifier.instance
            val fillModifier = androidx.compose.foundation.layout.b.e(baseModifier)
            val backdrop = if (transparent) {
                baseModifier
            } else {
                ModifierExtensions.background(ComposeValues.backdropColor(), baseModifier)
            }
            // Root chain: fill, optional backdrop, focus target bound to rootFocus, then focusable
            // only while there is no error message, so the root stops taking focus while an error
            // is shown.
            val rootModifier = UiSupport.focusable(
                ModifierExtensions.focusTarget(fillModifier.then(backdrop), rootFocus),
                uiOf(uiState).errorMessage() == null, null, 2
            )
            // Preview key events reach this handler before any focused child, so it can intercept
            // keys first. The onKey handler added next only sees events that no child consumed.
            val keyModifier = OverlaySupport.onPreviewKey(
                rootModifier,
                comp.cached(
                    comp.changed(sessionState) or comp.changed(keyHandler) or comp.changed(uiState) or comp.changedInstance(vm)
                ) { at4(keyHandler, vm, moreFlag, sessionState, uiState, 1) }
            )
            val inputModifier = OverlaySupport.onKey(
                keyModifier,
                comp.cached(
                    comp.changed(uiState) or comp.changedInstance(vm) or comp.changedBoolean(isRtl) or
                        comp.changedBoolean(showUpNext) or comp.changed(sessionState)
                ) {
                    kf6(
                        vm, isRtl, showUpNext, seekBarFocus, primaryFocus, controlsRowFocus, uiState, sliderMode,
                        moreFlag, sessionState, focusFlag, keyFlag, settingsFlag
                    )
                }
            )
            val topStart = BoxAlignments.topStart
            val rootPolicy = BoxSupport.boxPolicy(topStart, false)
            // Layout node for the root box. A fresh node is created while inserting, and the
            // existing one is reused on recomposition. The policy, locals, key hash and
            // materialized modifier are then applied to it.
            val rootKey = ComposerKeys.currentKeyHash(comp).hashCode()
            val rootLocals = comp.currentLocalMap()
            val rootMaterialized = ModifierMaterializer.materialize(comp, inputModifier)
            val rootConstructor = NodeFactories.nodeConstructor()
            comp.startNode()
            if (comp.isInserting) {
                comp.createNode(rootConstructor)
            } else {
                comp.useNode()
            }
            NodeUpdater.apply(comp, NodeSetters.setPolicy(comp, rootPolicy, comp, rootLocals, rootKey), comp, comp, rootMaterialized)
            // All four recommendation-mode animations share a 420 ms tween. The player shrinks to
            // 32% width and gains large padding, 12 dp corners and a border at 20% alpha.
            val widthFraction = AnimateSupport.animateFloat(
                if (sessionOf(sessionState).isRecommendationMode()) 0.32f else 1.0f, UiSupport.tween(420, 0, null, 6),
                "postPlayRecommendationPlayerWidth", null, comp, 3120, 20
            )
            val paddingDp = AnimateSupport.animateDp(
                if (sessionOf(sessionState).isRecommendationMode()) Spacing.values.large() else 0f,
                UiSupport.tween(420, 0, null, 6), "postPlayRecommendationPlayerPadding", comp, 432, 8
            )
            val cornerDp = AnimateSupport.animateDp(
                if (sessionOf(sessionState).isRecommendationMode()) 12f else 0f, UiSupport.tween(420, 0, null, 6),
                "postPlayRecommendationPlayerCornerRadius", comp, 432, 8
            )
            val borderAlphaAnim = AnimateSupport.animateFloat(
                if (sessionOf(sessionState).isRecommendationMode()) 0.2f else 0.0f, UiSupport.tween(420, 0, null, 6),
                "postPlayRecommendationPlayerBorderAlpha", null, comp, 3120, 20
            )
            val playerShape = ShapeSupport.rounded(cornerRadius(cornerDp))
            // Full width means not in recommendation mode and the width animation has grown back,
            // with 0.999 allowing for float rounding. During the grow-back the player box keeps
            // its backdrop.
            val fullWidth = !sessionOf(sessionState).isRecommendationMode() &&
                (widthFraction.value as Number).toFloat() >= 0.999f
            // Measured heights of the on-screen controls, used to keep subtitles clear of them.
            val controlsTop = comp.cached(false) { PlayerComponents.mutableFloatState() }
            val controlsBottom = comp.cached(false) { PlayerComponents.mutableFloatState() }
            val controlsOffset = comp.cached(false) { PlayerComponents.mutableFloatState() }
            val subtitleBounds = comp.cached(false) { StateSupport.mutableStateOf(null) }
            val skipHeight = comp.cached(false) { PlayerComponents.mutableFloatState() }
            val barHeight = comp.cached(false) { PlayerComponents.mutableFloatState() }
            val indicatorHeightState = comp.cached(false) { PlayerComponents.mutableFloatState() }
            // density converts this object's dp floats to pixels. gapPx is shared by the three
            // onPlaced callbacks below.
            val density = comp.consume(CompositionLocals.density()) as ScreenDensity
            val gapPx = density.toPx(BorderGap)
            val layoutMode = uiOf(uiState).controlsLayout
            // The ui's controls layout is used only when nothing covers the video: no error,
            // recommendation mode, focused session item, up-next card, title card, media info,
            // panel or dialog. Otherwise activeLayout is null, and the subtitle offset learns that
            // no layout is shown.
            val activeLayout: ControlsLayout?
            if (uiOf(uiState).errorMessage() == null && !sessionOf(sessionState).isRecommendationMode() &&
                sessionOf(sessionState).focusedItem() == null && !showUpNext && !uiOf(uiState).titleCardVisible() &&
                !uiOf(uiState).mediaInfoVisible()
            ) {
                if (!uiOf(uiState).feedbackPanelVisible && !uiOf(uiState).infoPanelOpen() &&
                    !uiOf(uiState).queuePanelOpen() && !uiOf(uiState).chaptersPanelOpen() &&
                    !uiOf(uiState).sourcesPanelOpen() && !uiOf(uiState).audioPanelOpen() &&
                    !uiOf(uiState).subtitlePanelOpen() && !uiOf(uiState).episodesPanelOpen() &&
                    !uiOf(uiState).sliderPanelOpen() && !uiOf(uiState).moreDialogOpen() &&
                    !uiOf(uiState).speedDialogOpen() && !uiOf(uiState).settingsPanelOpen()
                ) {
                    activeLayout = layoutMode
                } else {
                    activeLayout = null
                }
            } else {
                activeLayout = null
            }
            // The indicator shows when the ui asks for it while the controls are hidden and no
            // error, title card, media info, slider, more dialog, settings panel or immersive mode
            // is active.
            val showIndicator = uiOf(uiState).showsIndicator() && !uiOf(uiState).controlsVisible() &&
                uiOf(uiState).errorMessage() == null && !uiOf(uiState).titleCardVisible() &&
                !uiOf(uiState).mediaInfoVisible() && !uiOf(uiState).sliderPanelOpen() &&
                !uiOf(uiState).moreDialogOpen() && !uiOf(uiState).settingsPanelOpen() && !uiOf(uiState).immersive
            // True when the controls are visible with no error, title card, media info, feedback
            // or side panel, speed dialog or recommendation mode, and the layout is not minimal.
            // It gates the controls overlay and drives subtitle lifting.
            val controlsOnly = uiOf(uiState).controlsVisible() && uiOf(uiState).errorMessage() == null &&
                !uiOf(uiState).titleCardVisible() && !uiOf(uiState).mediaInfoVisible() &&
                !uiOf(uiState).feedbackPanelVisible && !uiOf(uiState).episodesPanelOpen() &&
                !uiOf(uiState).sliderPanelOpen() && !uiOf(uiState).infoPanelOpen() && !uiOf(uiState).queuePanelOpen() &&
                !uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).sourcesPanelOpen() &&
                !uiOf(uiState).audioPanelOpen() && !uiOf(uiState).subtitlePanelOpen() &&
                !uiOf(uiState).speedDialogOpen() && !sessionOf(sessionState).isRecommendationMode() &&
                uiOf(uiState).controlsLayout !is ControlsLayoutMinimal
            // Handed to the controls content, so callbacks there read the current controlsOnly.
            val controlsOnlyState = StateSupport.rememberUpdatedState(controlsOnly, comp)
            // Restarted when controlsOnly flips, with the three measured-control states. The block
            // is rebuilt on the same flips.
            EffectSupport.keyedEffect(
                comp, controlsOnly,
                comp.cached(comp.changedBoolean(controlsOnly)) {
                    yi3(4, controlsTop, controlsBottom, controlsOffset, null, controlsOnly)
                }
            )
            // Progress bar height in pixels for the subtitle offset. For example, 8 dp at density
            // 2 is 16 px.
            val progressPx = (comp.consume(CompositionLocals.density()) as ScreenDensity).toPx(ProgressBarHeightDp)
            val topEnd = BoxAlignments.topEnd
            val scope = OverlayBoxScope.instance
            // Aligned top-end, so the shrunken player sits in the top corner with paddingDp above
            // it and at its end side.
            val topEndModifier = scope.align(baseModifier, topEnd)
            val endPadding = (paddingDp.value as DpAmount).dp
            // Player chain: top and end padding, the width fraction, then an aspect ratio of
            // 1.7777778 (16 / 9), clipped to the animated shape. Ignoring padding, 0.32 of a 1920
            // px width gives about 614 by 346 px.
            val playerModifier = ClipSupport.clip(
                OverlayLayout.aspectRatio(
                    androidx.compose.foundation.layout.b.f(
                        Paddings.padding(topEndModifier, 0.0f, (paddingDp.value as DpAmount).dp, endPadding, 0.0f, 9),
                        (widthFraction.value as Number).toFloat()
                    ),
                    1.7777778f
                ),
                playerShape
            )
            // Border alpha animates between 0 and 0.2, so the 1-width stroke is invisible at full
            // size and appears only around the shrunken player.
            val border = ModifierExtensions.borderStroke(
                ColorSupport.withAlpha(ComposeValues.borderColor(), borderAlpha(borderAlphaAnim)), 1
            )
            // z-index 0 at full size keeps the video beneath everything. At any narrower width it
            // becomes 2.2, above the post-play screen at 1.0, so the shrunken player stays visible
            // on top of it.
            val playerBoxModifier = ZIndex.zIndex(
                OverlayLayout.border(playerModifier, border.width, border.brush, playerShape).then(
                    if (transparent && fullWidth) baseModifier
                    else ModifierExtensions.background(ComposeValues.backdropColor(), baseModifier)
                ),
                if (!sessionOf(sessionState).isRecommendationMode() && !((widthFraction.value as Number).toFloat() < 0.999f)) 0.0f else 2.2f
            )
            // The video box is composed only when neither the flag nor the session hides it, and
            // in recommendation mode only while the session is not collapsed.
            if (!hiddenOf(playerHidden) && !sessionOf(sessionState).isHidden() &&
                (!sessionOf(sessionState).isRecommendationMode() || !sessionOf(sessionState).isCollapsed())
            ) {
                // Each branch from here on opens its own replaceable group with its own key, so
                // slots remembered in one branch are never read by another.
                comp.startReplaceGroup(117747258)
                val recommendationMode = sessionOf(sessionState).isRecommendationMode()
                // Restarted whenever recommendation mode toggles.
                EffectSupport.keyedEffect(
                    comp, recommendationMode,
                    comp.cached(comp.changedInstance(vm) or comp.changed(sessionState)) { ld(29, vm, sessionState, null) }
                )
                val playerPolicy = BoxSupport.boxPolicy(topStart, false)
                val playerKey = ComposerKeys.currentKeyHash(comp).hashCode()
                val playerLocals = comp.currentLocalMap()
                val playerMaterialized = ModifierMaterializer.materialize(comp, playerBoxModifier)
                val playerConstructor = NodeFactories.nodeConstructor()
                comp.startNode()
                if (comp.isInserting) {
                    comp.createNode(playerConstructor)
                } else {
                    comp.useNode()
                }
                NodeUpdater.apply(
                    comp, NodeSetters.setPolicy(comp, playerPolicy, comp, playerLocals, playerKey), comp, comp, playerMaterialized
                )
                // An open subtitle or episodes panel counts as open for the subtitle offset and
                // for subtitle visibility.
                val panelOpen = uiOf(uiState).subtitlePanelOpen() || uiOf(uiState).episodesPanelOpen()
                val frameState = StateSupport.collectAsState(settings.subtitles.frameFlow(), comp)
                val cuesState = StateSupport.collectAsState(settings.subtitles.cueFlow(), comp)
                // Subtitle keys: track index, selected subtitle and measured bounds. A change
                // replaces measuredTop with a fresh null state and restarts both measurement
                // effects.
                val subtitleKeys = listOf<Any?>(
                    uiOf(uiState).selectedSubtitleIndex, uiOf(uiState).selectedSubtitle(),
                    subtitleBounds.value as SubtitleBounds?
                )
                val measuredTop = comp.cached(comp.changed(subtitleKeys)) { StateSupport.mutableStateOf(null) }
                // Paint with flag 1 (ANTI_ALIAS_FLAG), created once and reused by the
                // frame-measuring effect.
                val paint = comp.cached(false) { Paint(1) }
                val cues = subtitleCues(cuesState)
                // Restarted when the keys or the cue list change.
                EffectSupport.pairEffect(
                    subtitleKeys, cues,
                    comp.cached(comp.changed(cuesState) or comp.changed(measuredTop)) {
                        k5(subtitleBounds, cuesState, measuredTop, null, 27)
                    },
                    comp
                )
                // Restarted when the keys or the subtitle frame change. It receives the shared
                // paint.
                val frame = frameState.value as SubtitleFrame?
                EffectSupport.pairEffect(
                    subtitleKeys, frame,
                    comp.cached(comp.changed(frameState) or comp.changedInstance(paint) or comp.changed(measuredTop)) {
                        n8(paint, subtitleBounds, frameState, measuredTop, null, 10)
                    },
                    comp
                )
                // Subtitle bottom gap in pixels, passed to the lift decision.
                val subtitleGapPx = (comp.consume(CompositionLocals.density()) as ScreenDensity).toPx(SubtitleBottomGapDp)
                val bounds = subtitleBounds.value as SubtitleBounds?
                val liftSubtitles: Boolean
                // Lifting is considered only after bounds have been measured. Until then it stays
                // false.
                if (bounds != null) {
                    liftSubtitles = SubtitleLayout.shouldLift(
                        measuredSubtitleTop(measuredTop), bounds.top(), floatOf(controlsOffset), subtitleGapPx
                    )
                } else {
                    liftSubtitles = false
                }
                // Target offset from the measured control edges and the lift decision. The effect
                // below animates liftState toward it.
                val subtitleOffset = SubtitleLayout.resolveOffset(
                    controlsTop.floatValue(), controlsBottomOf(controlsBottom), liftSubtitles
                )
                val liftState = comp.cached(false) { PlayerComponents.mutableFloatState() }
                // Requires the controls-only overlay and a measured controls top above zero, so an
                // unmeasured layout never lifts.
                val lifting = controlsOnly && controlsTop.floatValue() > 0.0f
                EffectSupport.pairEffect(
                    lifting, subtitleOffset,
                    comp.cached(comp.changedBoolean(lifting) or comp.changedFloat(subtitleOffset)) {
                        mf6(lifting, subtitleOffset, liftState, null)
                    },
                    comp
                )
                // Takes the larger of the animated lift and the target offset, so a rising target
                // applies at once while a falling one follows the animation. The other inputs are
                // the progress height, the focus flag, the skip, controls-bar and indicator
                // heights, and the layout and indicator flags.
                val subtitleLift = SubtitleLayout.computeOffset(
                    panelOpen, lifting, Math.max(animatedLift(liftState), subtitleOffset), progressPx,
                    focusFlagOf(focusFlag), skipButtonHeight(skipHeight), activeLayout != null,
                    controlsBarHeight(barHeight), showIndicator, indicatorHeight(indicatorHeightState)
                )
                // State for the offset effect: the applied offset, the time of the last change, a
                // pending reset flag and whether the controls have been seen.
                val subtitleOffsetState = comp.cached(false) { PlayerComponents.mutableFloatState() }
                val changeTime = comp.cached(false) { StateSupport.mutableStateOf(null) }
                val pendingReset = comp.cached(false) { StateSupport.mutableStateOf(false) }
                val seenControls = comp.cached(false) { StateSupport.mutableStateOf(false) }
                // Restarted when controlsOnly flips, with seenControls.
                EffectSupport.keyedEffect(
                    comp, controlsOnly,
                    comp.cached(comp.changedBoolean(controlsOnly)) { nf6(controlsOnly, seenControls, null, 0) }
                )
                val loading = uiOf(uiState).isLoading
                // True while the controls show, or while seenControls reports they have not been
                // shown. Once shown and then hidden it turns false, which isVisible takes into
                // account.
                val settled = controlsOnly || !wasShown(seenControls)
                val subtitleVisible = SubtitleLayout.isVisible(loading, panelOpen, settled)
                // Any change of the lift, the frame, the visibility or the pending reset flag
                // restarts the offset effect.
                val offsetKeys = arrayOf<Any?>(
                    subtitleLift, frameState.value as SubtitleFrame?, subtitleVisible, pendingReset.value as Boolean
                )
                EffectSupport.arrayEffect(
                    offsetKeys,
                    comp.cached(
                        comp.changedFloat(subtitleLift) or comp.changed(frameState) or comp.changedBoolean(subtitleVisible)
                    ) { of6(subtitleLift, subtitleVisible, subtitleOffsetState, frameState, changeTime, pendingReset, null) },
                    comp
                )
                val lastChange = lastChangeTime(changeTime)
                // Restarted on each new change time, with changeTime and pendingReset.
                EffectSupport.keyedEffect(comp, lastChange, comp.cached(false) { st4(changeTime, pendingReset, null, 1) })
                // MVP_PLAYER uses its own view, fed the first two subtitle keys and the applied
                // subtitle offset. Every other engine goes through ExoPlayerView.
                if (uiOf(uiState).engine == PlayerEngine.MVP_PLAYER) {
                    comp.startReplaceGroup(-42865793)
                    val isLoading = uiOf(uiState).isLoading
                    val isPaused = uiOf(uiState).isPaused
                    val aspect = uiOf(uiState).aspectMode
                    val style = uiOf(uiState).subtitleStyle()
                    val offset = subtitleOffsetState.floatValue()
                    val shownKeys = subtitleKeys.take(2)
                    val boundsCallback = comp.cached(false) { my4(16, subtitleBounds) }
                    val surfaceModifier = androidx.compose.foundation.layout.b.e(baseModifier)
                    MvpPlayerView(
                        vm, isLoading, isPaused, aspect, style, offset, shownKeys, boundsCallback, surfaceModifier,
                        comp, 113246216
                    )
                    comp.endReplaceGroup()
                } else {
                    comp.startReplaceGroup(-42171548)
                    val player: ExoPlayer? = vm.player()
                    // Without an ExoPlayer instance nothing is composed. The empty group still
                    // keeps the slot layout the same on both sides.
                    if (player == null) {
                        comp.startReplaceGroup(-42171549)
                        comp.endReplaceGroup()
                    } else {
                        comp.startReplaceGroup(-42171548)
                        val playerSettings = vm.settings
                        val isLoading = uiOf(uiState).isLoading
                        val isPaused = uiOf(uiState).isPaused
                        val aspect = uiOf(uiState).aspectMode
                        val frameRateMatching = uiOf(uiState).frameRateMatching
                        val tunneling = uiOf(uiState).tunneling
                        val advancedSubtitles = uiOf(uiState).advancedSubtitles
                        val renderOptions = uiOf(uiState).renderOptions()
                        val style = uiOf(uiState).subtitleStyle()
                        val offset = subtitleOffsetState.floatValue()
                        // Remembered so ExoPlayerView gets the same callback instances across
                        // recompositions. The bounds callback receives subtitleBounds, the state
                        // the lift logic above reads.
                        val onPlayerEvent = comp.cached(comp.changedInstance(vm)) { da(vm) }
                        val boundsCallback = comp.cached(false) { my4(17, subtitleBounds) }
                        val surfaceModifier = androidx.compose.foundation.layout.b.e(baseModifier)
                        ExoPlayerView(
                            player, playerSettings, isLoading, isPaused, aspect, frameRateMatching, tunneling,
                            advancedSubtitles, renderOptions, style, offset, onPlayerEvent, boundsCallback,
                            surfaceModifier, comp, 64
                        )
                        comp.endReplaceGroup()
                    }
                    comp.endReplaceGroup()
                }
                // The post-play overlay inside the player box appears only when the session shows
                // a panel. It shares keyHandler with the full-screen post-play view.
                if (sessionOf(sessionState).showsPanel()) {
                    comp.startReplaceGroup(-41056509)
                    val onPostPlay = comp.cached(
                        comp.changed(postPlayAction) or comp.changed(uiState) or comp.changedInstance(vm)
                    ) { vd6(postPlayAction, vm, uiState, 2) }
                    val postPlayModifier = androidx.compose.foundation.layout.b.e(baseModifier)
                    PlayerPanels.PostPlayOverlay(
                        postPlaySecondaryFocus, postPlayFocus, keyHandler, onPostPlay, postPlayModifier, comp, 24630
                    )
                    comp.endReplaceGroup()
                } else {
                    comp.startReplaceGroup(-40416483)
                    comp.endReplaceGroup()
                }
                // Closes the player box node. startNode and endNode must pair even when every
                // branch inside was empty.
                comp.endNode()
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(126607678)
                comp.endReplaceGroup()
            }
            // The post-play screen is composed whenever the player is not hidden, at z-index 1.0.
            // Its heading prefers the episode title over the title.
            if (!hiddenOf(playerHidden)) {
                comp.startReplaceGroup(126700151)
                val session = sessionOf(sessionState)
                val heading = uiOf(uiState).episodeTitle() ?: uiOf(uiState).title
                val flowFlag = flowFlagOf(flagState)
                // Callbacks for the post-play actions, each rebuilt only when its captured inputs
                // change. The three navigation callbacks also receive playerHidden.
                val onBack = comp.cached(comp.changed(backAction)) { g(19, backAction) }
                val onReplay = comp.cached(comp.changedInstance(vm)) { y54(vm, 15) }
                val onNavigateFirst = comp.cached(comp.changedInstance(vm) or comp.changed(navigateState)) {
                    wd6(vm, playerHidden, navigateState, 0)
                }
                val onNavigateSecond = comp.cached(comp.changedInstance(vm) or comp.changed(navigateState)) {
                    wd6(vm, playerHidden, navigateState, 1)
                }
                val onOpen = comp.cached(comp.changedInstance(vm) or comp.changed(openItemState)) {
                    wd6(vm, playerHidden, openItemState, 2)
                }
                val onPostPlayA = comp.cached(comp.changedInstance(vm)) { y54(vm, 16) }
                val onPostPlayB = comp.cached(comp.changedInstance(vm)) { y54(vm, 12) }
                val onPostPlayC = comp.cached(comp.changedInstance(vm)) { y54(vm, 13) }
                val onPostPlayD = comp.cached(comp.changedInstance(vm)) { y54(vm, 14) }
                PostPlayScreens.PostPlayScreen(
                    session, heading, flowFlag, postPlayFocus, postPlaySecondaryFocus, keyHandler, onBack, onReplay,
                    onNavigateFirst, onNavigateSecond, onOpen, onPostPlayA, onPostPlayB, onPostPlayC, onPostPlayD,
                    sessionOf(sessionState).items(),
                    ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 1.0f), comp, 27648
                )
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(128613502)
                comp.endReplaceGroup()
            }
            // The title card shows while requested, with no error and outside recommendation mode.
            // The episode label is passed only for content with an episode or for a series.
            val titleVisible = uiOf(uiState).titleCardVisible() && uiOf(uiState).errorMessage() == null &&
                !sessionOf(sessionState).isRecommendationMode()
            val cardHeading = uiOf(uiState).heading()
            val logoUrl = uiOf(uiState).logoUrl
            val title = uiOf(uiState).title
            val episodeLabel = uiOf(uiState).episodeLabel()
            TitleCards.TitleCard(
                titleVisible, cardHeading, logoUrl, title,
                if (!uiOf(uiState).hasEpisode() && !uiOf(uiState).isSeries) null else episodeLabel,
                uiOf(uiState).releaseInfo, ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.0f),
                comp, 1572864, 0
            )
            // The rating prompt appears with the title card when recommendations are allowed and
            // ready, no error is shown and recommendation mode is off. It sits 72 dp above the
            // bottom at z-index 2.4.
            if (uiOf(uiState).canRecommend && uiOf(uiState).titleCardVisible() && uiOf(uiState).errorMessage() == null &&
                uiOf(uiState).recommendationsReady && !sessionOf(sessionState).isRecommendationMode()
            ) {
                comp.startReplaceGroup(129388781)
                val timestamp = uiOf(uiState).ratingTimestamp()
                val mediaRef = uiOf(uiState).mediaRef
                val contentId = uiOf(uiState).contentId
                val contentType = uiOf(uiState).contentType
                val onRatingDismiss = comp.cached(comp.changedInstance(vm)) { pd6(vm, 23) }
                RatingPrompt(
                    timestamp, mediaRef, contentId, contentType, onRatingDismiss,
                    ZIndex.zIndex(Paddings.padding(scope.align(baseModifier, bottomCenter), 0.0f, 0.0f, 0.0f, 72f, 7), 2.4f),
                    comp, 0
                )
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(129927902)
                comp.endReplaceGroup()
            }
            // Media info stays hidden while the title card shows, so the two never overlap.
            // Details are left out in immersive mode.
            val infoVisible = uiOf(uiState).mediaInfoVisible() && uiOf(uiState).errorMessage() == null &&
                !uiOf(uiState).titleCardVisible() && !sessionOf(sessionState).isRecommendationMode()
            val infoTitle = uiOf(uiState).title
            val infoLogo = uiOf(uiState).logoUrl
            val synopsis = uiOf(uiState).synopsis
            val seasonNumber = uiOf(uiState).seasonNumber
            val episodeNumber = uiOf(uiState).episodeNumber
            val ratingText = uiOf(uiState).ratingText()
            val genreText = uiOf(uiState).genreText()
            val runtimeText = uiOf(uiState).runtimeText()
            val castList = uiOf(uiState).castList
            val showsDetails = !uiOf(uiState).immersive
            val infoModifier = ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.5f).then(scaleModifier)
            val onInfoDismiss = comp.cached(comp.changedInstance(vm)) { pd6(vm, 24) }
            PlayerComponents.MediaInfoPanel(
                infoVisible, onInfoDismiss, infoTitle, infoLogo, synopsis, seasonNumber, episodeNumber, ratingText,
                genreText, runtimeText, castList, infoModifier, showsDetails, comp, 0
            )
            // The feedback panel follows the same rules as media info: no error, no title card and
            // no recommendation mode.
            val feedbackVisible = uiOf(uiState).feedbackPanelVisible && uiOf(uiState).errorMessage() == null &&
                !uiOf(uiState).titleCardVisible() && !sessionOf(sessionState).isRecommendationMode()
            val feedback = uiOf(uiState).feedbackState()
            val feedbackEnabled = uiOf(uiState).feedbackEnabled
            val feedbackReady = uiOf(uiState).feedbackReady
            val onFeedbackDismiss = comp.cached(comp.changedInstance(vm)) { pd6(vm, 25) }
            FeedbackPanels.FeedbackPanel(
                feedbackVisible, feedbackAction, feedback, feedbackEnabled, feedbackReady, onFeedbackDismiss,
                ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.6f).then(scaleModifier), comp, 0
            )
            // The feedback badge sits top-start at z-index 2.75. It shows when feedback is enabled
            // and ready and no error is shown.
            if (uiOf(uiState).feedbackEnabled && uiOf(uiState).feedbackReady && uiOf(uiState).errorMessage() == null) {
                comp.startReplaceGroup(131507197)
                val badgeBase = scope.align(baseModifier, topStart)
                val spacing = Spacing.values
                PlayerPanels.FeedbackBadge(
                    vm,
                    ZIndex.zIndex(Paddings.padding(badgeBase, spacing.medium(), spacing.medium(), 0.0f, 0.0f, 12), 2.75f)
                        .then(scaleModifier),
                    comp, 8
                )
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(131846430)
                comp.endReplaceGroup()
            }
            // The stats overlay is shown only for series content that is not live, with stats
            // enabled, no error and no recommendation mode, top-end at z-index 2.7.
            val statsVisible = uiOf(uiState).isSeries && uiOf(uiState).statsEnabled && !uiOf(uiState).isLive() &&
                uiOf(uiState).errorMessage() == null && !sessionOf(sessionState).isRecommendationMode()
            val positionMs = uiOf(uiState).positionMs()
            val durationMs = uiOf(uiState).durationMs()
            val videoWidth = uiOf(uiState).videoWidth()
            val videoHeight = uiOf(uiState).videoHeight()
            val bitrate = uiOf(uiState).bitrate()
            val statsBase = scope.align(baseModifier, topEnd)
            val spacing = Spacing.values
            val statsModifier = ZIndex.zIndex(
                Paddings.padding(statsBase, 0.0f, spacing.small(), spacing.small(), 0.0f, 9), 2.7f
            ).then(scaleModifier)
            PlayerBadges.StatsOverlay(statsVisible, positionMs, durationMs, videoWidth, videoHeight, bitrate, statsModifier, comp, 0)
            // The clock shows while paused outside recommendation mode. ClockOverlay also receives
            // the title-card and series flags.
            val clockVisible = uiOf(uiState).isPaused && !sessionOf(sessionState).isRecommendationMode()
            val titleShown = uiOf(uiState).titleCardVisible()
            val isSeries = uiOf(uiState).isSeries
            val clockText = uiOf(uiState).clockText()
            val clockAlpha = uiOf(uiState).clockAlpha()
            ClockOverlay(clockVisible, titleShown, isSeries, clockText, clockAlpha, scaleModifier, comp, 0)
            // The error screen is composed on top while errorMessage is non-null. Switching
            // engines is offered only when supported and the engine is not already MVP_PLAYER.
            if (uiOf(uiState).errorMessage() != null) {
                comp.startReplaceGroup(133303647)
                val message = uiOf(uiState).errorMessage()!!
                val canSwitch = uiOf(uiState).canSwitchEngine() && uiOf(uiState).engine != PlayerEngine.MVP_PLAYER
                val onSwitch = comp.cached(comp.changedInstance(vm)) { pd6(vm, 26) }
                val canRecommend = uiOf(uiState).canRecommend
                val mediaRef = uiOf(uiState).mediaRef
                val contentId = uiOf(uiState).contentId
                val contentType = uiOf(uiState).contentType
                val onRetry = comp.cached(comp.changedInstance(vm)) { pd6(vm, 27) }
                ErrorScreen(
                    message, canSwitch, onSwitch, canRecommend, mediaRef, contentId, contentType, onRetry, exitAction,
                    comp, 0
                )
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(134009982)
                comp.endReplaceGroup()
            }
            // The up-next card appears only when showUpNext holds. upNext is non-null in that
            // case, as showUpNext already requires it.
            val upNextShown = if (showUpNext) upNext else null
            if (upNextShown != null) {
                comp.startReplaceGroup(134153884)
                PlayerPanels.UpNextCard(upNextShown, upNextAction, nextAction, scaleModifier, comp, 0)
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(134432574)
                comp.endReplaceGroup()
            }
            // The skip button's bottom padding animates over 180 ms between 122 dp with controls
            // and 30 dp without. The controls bar uses the same two values without animation.
            val skipPaddingAnim = AnimateSupport.animateDp(
                if (uiOf(uiState).controlsVisible()) 122f else 30f, UiSupport.tween(180, 0, null, 6),
                "skipButtonBottomPadding", comp, 384, 8
            )
            val skipReady = FlagSupport.resolve(uiOf(uiState).subtitlePanelOpen())
            // No skip segment while media info, the title card or recommendation mode is showing.
            val segment: SkipSegment?
            if (!uiOf(uiState).mediaInfoVisible() && !uiOf(uiState).titleCardVisible() &&
                !sessionOf(sessionState).isRecommendationMode()
            ) {
                segment = uiOf(uiState).skipSegment
            } else {
                segment = null
            }
            val countdown = uiOf(uiState).skipCountdownActive()
            val hasNext = uiOf(uiState).hasNextAction()
            val controlsShownForSkip = uiOf(uiState).controlsVisible()
            // && binds tighter than ||. The button is compact when skipReady is false, or when the
            // layout is full and no session item is focused.
            val compactSkip = uiOf(uiState).controlsLayout is ControlsLayoutFull &&
                sessionOf(sessionState).focusedItem() == null || !skipReady
            // Focus targets for the skip button: the seek bar when controls show, the slider or
            // reset target while the slider panel or more dialog is open, and the controls row for
            // the full layout. Each is null otherwise.
            val skipFocusTarget = if (uiOf(uiState).controlsVisible()) seekBarFocus else null
            val sliderFocusTarget = if (!uiOf(uiState).sliderPanelOpen() && !uiOf(uiState).moreDialogOpen()) {
                null
            } else if (sliderModeOf(sliderMode) == ProfileAction.RESET) {
                sliderResetFocus
            } else {
                sliderFocus
            }
            val layoutFocusTarget = if (uiOf(uiState).controlsLayout is ControlsLayoutFull) controlsRowFocus else null
            val bottomStart = BoxAlignments.bottomStart
            val skipModifier = ZIndex.zIndex(
                Paddings.padding(
                    scope.align(baseModifier, bottomStart), spacing.large(), 0.0f, 0.0f, skipButtonPadding(skipPaddingAnim), 6
                ),
                2.1f
            ).then(scaleModifier)
            // The onPlaced callbacks of the skip button, controls bar and indicator receive the
            // height states that the subtitle offset above reads. A changed size therefore shows
            // up in a later composition.
            val onSkipLayout = comp.cached(false) { oe6(skipHeight, 1) }
            val skipPlaced = ModifierExtensions.onPlaced(skipModifier, xe6(gapPx, 1, onSkipLayout))
            val onSkip = comp.cached(comp.changed(uiState) or comp.changedInstance(vm)) { hr5(5, uiState, vm, controlsFocus) }
            val onSkipDismiss = comp.cached(comp.changedInstance(vm)) { pd6(vm, 29) }
            val onSkipFocus = comp.cached(comp.changed(uiState) or comp.changedInstance(vm)) { rd6(vm, uiState, 4) }
            val onFocusChange = comp.cached(false) { my4(11, focusFlag) }
            val onSkipCancel = comp.cached(comp.changedInstance(vm)) { bf6(vm, 0) }
            PlayerBadges.SkipButton(
                segment, countdown, controlsShownForSkip, hasNext, compactSkip, skipReady, onSkip, onSkipDismiss,
                onSkipFocus, onFocusChange, onSkipCancel, primaryFocus, skipFocusTarget, sliderFocusTarget,
                layoutFocusTarget, skipPlaced, comp, 805306368
            )
            val controlsShown = uiOf(uiState).controlsVisible()
            val seekable = uiOf(uiState).isSeekable()
            val seekFocusTarget = if (uiOf(uiState).controlsVisible()) seekBarFocus else null
            // The bar's primary focus target is set only while focusFlag is true.
            val primaryTarget = if (focusFlagOf(focusFlag)) primaryFocus else null
            val onControlA = comp.cached(comp.changedInstance(vm)) { bf6(vm, 1) }
            val onControlB = comp.cached(comp.changedInstance(vm)) { bf6(vm, 2) }
            val onControlC = comp.cached(comp.changedInstance(vm)) { bf6(vm, 3) }
            // The controls bar sits bottom-end with 26 dp end padding and the same 122 or 30 dp
            // bottom values, at z-index 2.1 like the skip button.
            val barModifier = ZIndex.zIndex(
                Paddings.padding(
                    scope.align(baseModifier, BoxAlignments.bottomEnd), 0.0f, 0.0f, 26f,
                    if (uiOf(uiState).controlsVisible()) 122f else 30f, 3
                ),
                2.1f
            ).then(scaleModifier)
            val onBarLayout = comp.cached(false) { oe6(barHeight, 2) }
            val barPlaced = ModifierExtensions.onPlaced(barModifier, xe6(gapPx, 1, onBarLayout))
            OverlayWidgets.BottomControls(
                activeLayout, controlsShown, seekable, controlsRowFocus, seekFocusTarget, primaryTarget, onControlA,
                onControlB, onControlC, barPlaced, comp, 3072
            )
            val notifications = uiOf(uiState).notifications
            val notificationsExpanded = uiOf(uiState).notificationsExpanded()
            val onNotificationDismiss = comp.cached(comp.changedInstance(vm)) { bf6(vm, 4) }
            val notificationModifier = scope.align(baseModifier, topStart).then(scaleModifier)
            Notifications.NotificationStack(
                notifications, notificationsExpanded, onNotificationDismiss, notificationModifier, comp, 0
            )
            val dialog = uiOf(uiState).dialogState()
            val dialogVisible = uiOf(uiState).dialogVisible
            val onDialog = comp.cached(comp.changedInstance(vm)) { bf6(vm, 5) }
            // The confirm dialog sits top-end at z-index 2.2, the same level as a shrunken player.
            val dialogModifier = ZIndex.zIndex(scope.align(baseModifier, topEnd), 2.2f).then(scaleModifier)
            Dialogs.ConfirmDialog(dialog, dialogVisible, onDialog, dialogModifier, comp, 0)
            // Top info needs visible controls and top info to show, with no error, title card,
            // media info, side panel, speed dialog, settings panel, confirm dialog or
            // recommendation mode.
            val topInfoVisible = uiOf(uiState).controlsVisible() && uiOf(uiState).hasTopInfo() &&
                uiOf(uiState).errorMessage() == null && !uiOf(uiState).titleCardVisible() &&
                !uiOf(uiState).mediaInfoVisible() && !uiOf(uiState).infoPanelOpen() && !uiOf(uiState).queuePanelOpen() &&
                !uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).sourcesPanelOpen() &&
                !uiOf(uiState).audioPanelOpen() && !uiOf(uiState).subtitlePanelOpen() &&
                !uiOf(uiState).episodesPanelOpen() && !uiOf(uiState).speedDialogOpen() &&
                !uiOf(uiState).settingsPanelOpen() && !uiOf(uiState).dialogVisible &&
                !sessionOf(sessionState).isRecommendationMode()
            val topInfoEnter = Transitions.fadeIn(UiSupport.tween(150, 0, null, 6), 2)
            val topInfoExit = Transitions.fadeOut(UiSupport.tween(150, 0, null, 6), 2)
            val topInfoModifier = ZIndex.zIndex(
                Paddings.padding(scope.align(baseModifier, topEnd), 0.0f, spacing.medium(), 28f, 0.0f, 9), 2.15f
            ).then(scaleModifier)
            val topInfoContent = ComposeSupport.composableLambda(91918012, cf6(vm, uiState, 0), comp)
            OverlaySupport.animatedVisibility(
                topInfoVisible, topInfoModifier, topInfoEnter, topInfoExit, null, topInfoContent, comp, 200064, 16
            )
            // The controls overlay fades over 200 ms and is composed only while controlsOnly
            // holds. Its content receives the shared focus handles, flags and measured-control
            // states.
            val overlayEnter = Transitions.fadeIn(UiSupport.tween(200, 0, null, 6), 2)
            val overlayExit = Transitions.fadeOut(UiSupport.tween(200, 0, null, 6), 2)
            val overlayContent = df6(
                primaryFocus, controlsRowFocus, vm, uiState, backPressState, autoPlay, entries, controlsFocus,
                seekBarFocus, settingsFocus, backAction, controlsOnly, controlsOnlyState, refreshFlag, focusFlag,
                sourceState, errorState, pendingFlag, playerHidden, settingsFlag, controlsTop, controlsBottom,
                controlsOffset
            )
            OverlaySupport.animatedVisibility(
                controlsOnly, scaleModifier, overlayEnter, overlayExit, null,
                ComposeSupport.composableLambda(1783097651, overlayContent, comp), comp, 200064, 16
            )
            // The buffering hint sits 80 dp below the top and the seek hint 128 dp below, both
            // centered.
            val bufferingVisible = uiOf(uiState).showsBufferingHint()
            val bufferingEnter = Transitions.fadeIn(UiSupport.tween(200, 0, null, 6), 2)
            val bufferingExit = Transitions.fadeOut(UiSupport.tween(200, 0, null, 6), 2)
            OverlaySupport.animatedVisibility(
                bufferingVisible,
                Paddings.padding(scope.align(baseModifier, topCenter), 0.0f, 80f, 0.0f, 0.0f, 13).then(scaleModifier),
                bufferingEnter, bufferingExit, null,
                ComposeSupport.composableLambda(-1348288460, f9(22, uiState), comp), comp, 200064, 16
            )
            val seekHintVisible = uiOf(uiState).showsSeekHint()
            val seekHintEnter = Transitions.fadeIn(UiSupport.tween(180, 0, null, 6), 2)
            val seekHintExit = Transitions.fadeOut(UiSupport.tween(180, 0, null, 6), 2)
            OverlaySupport.animatedVisibility(
                seekHintVisible,
                Paddings.padding(scope.align(baseModifier, topCenter), 0.0f, 128f, 0.0f, 0.0f, 13).then(scaleModifier),
                seekHintEnter, seekHintExit, null,
                ComposeSupport.composableLambda(-184707275, f9(23, uiState), comp), comp, 196608, 16
            )
            // The link banner exists only when the error state lists links. An empty group keeps
            // the slots aligned otherwise.
            val links = errorOf(errorState).links()
            if (links == null) {
                comp.startReplaceGroup(146885955)
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(146885956)
                val firstStatus = linkStatus.value as LinkStatus?
                val providerNames: List<*>
                // Alternative provider names are built only after the status is checked and
                // reports failures. They are the collected ids minus the active one, each mapped
                // to a non-null display name. Any other status leaves the list empty.
                if (firstStatus != null && firstStatus.isChecked() && (linkStatus.value as LinkStatus?)?.hasFailures() == true) {
                    val ids = PlayerPanels.collectProviderIds(links, emptySet<Any?>())
                    val others = ArrayList<Any?>()
                    for (id in ids) {
                        if ((id as String?) != links.activeId()) {
                            others.add(id)
                        }
                    }
                    val names = ArrayList<Any?>()
                    for (id in others) {
                        val provider = links.provider(id as String)
                        val name = provider?.displayName()
                        if (name != null) {
                            names.add(name)
                        }
                    }
                    providerNames = names
                } else {
                    providerNames = emptyList<Any?>()
                }
                // A party notice becomes text through partyNoticeText inside its own group.
                val notice = noticeOf(noticeState)
                val noticeText: String?
                if (notice == null) {
                    comp.startReplaceGroup(1846768121)
                    comp.endReplaceGroup()
                    noticeText = null
                } else {
                    comp.startReplaceGroup(1846768122)
                    noticeText = partyNoticeText(notice, comp)
                    comp.endReplaceGroup()
                }
                // A retry counts as running only while neither loading nor paused.
                val retrying = uiOf(uiState).isRetrying && !uiOf(uiState).isLoading && !uiOf(uiState).isPaused
                // The banner shows when controls are visible or there is something to report
                // (alternatives, incomplete links, a notice, a running retry). It never shows with
                // the sources panel open or an error.
                val bannerVisible = (uiOf(uiState).controlsVisible() || !providerNames.isEmpty() || !links.isComplete() ||
                    noticeText != null || retrying) && !uiOf(uiState).sourcesPanelOpen() &&
                    uiOf(uiState).errorMessage() == null
                val linkItems = links.items()
                // Message priority: incomplete links, then the list of alternatives, then a
                // failure, then the notice, then a running retry. When isRetrying holds while
                // loading or paused, the delay text is used if a delay is known. Example: complete
                // links, no failures, no notice, isRetrying and isPaused give the delay message.
                val message: String?
                if (!links.isComplete()) {
                    comp.startReplaceGroup(-1187336790)
                    message = ComposeResources.stringResource(2131822714, comp)
                    comp.endReplaceGroup()
                } else if (!providerNames.isEmpty()) {
                    comp.startReplaceGroup(-1187333786)
                    message = ComposeResources.formattedStringResource(
                        2131822743, arrayOf<Any?>(providerNames.joinToString()), comp
                    )
                    comp.endReplaceGroup()
                } else {
                    val lastStatus = linkStatus.value as LinkStatus?
                    if (lastStatus != null && lastStatus.hasFailures()) {
                        comp.startReplaceGroup(-1187329787)
                        message = ComposeResources.stringResource(2131822742, comp)
                        comp.endReplaceGroup()
                    } else if (noticeText != null) {
                        comp.startReplaceGroup(-1187327223)
                        comp.endReplaceGroup()
                        message = noticeText
                    } else if (retrying) {
                        comp.startReplaceGroup(-1187325524)
                        message = ComposeResources.stringResource(2131822712, comp)
                        comp.endReplaceGroup()
                    } else if (!uiOf(uiState).isRetrying) {
                        comp.startReplaceGroup(1847821470)
                        comp.endReplaceGroup()
                        message = null
                    } else {
                        comp.startReplaceGroup(1847726270)
                        val retryDelay = uiOf(uiState).retryDelay
                        if (retryDelay == null) {
                            comp.startReplaceGroup(1847726269)
                            comp.endReplaceGroup()
                            message = null
                        } else {
                            comp.startReplaceGroup(1847726270)
                            message = ComposeResources.formattedStringResource(
                                2131822674, arrayOf<Any?>(StateSupport.formatNumber(retryDelay.toLong())), comp
                            )
                            comp.endReplaceGroup()
                        }
                        comp.endReplaceGroup()
                    }
                }
                val bannerModifier = Paddings.padding(scope.align(baseModifier, topCenter), 0.0f, 28f, 0.0f, 0.0f, 13)
                    .then(scaleModifier)
                OverlayWidgets.StatusBanner(bannerVisible, linkItems, message, bannerModifier, comp, 0)
                comp.endReplaceGroup()
            }
            // The volume hint is centered at z-index 2.35 and hidden while an error shows.
            val volumeVisible = uiOf(uiState).showsVolumeHint() && uiOf(uiState).errorMessage() == null
            val volumeEnter = Transitions.fadeIn(UiSupport.tween(180, 0, null, 6), 2)
            val volumeExit = Transitions.fadeOut(UiSupport.tween(180, 0, null, 6), 2)
            val volumeModifier = ZIndex.zIndex(scope.align(baseModifier, BoxAlignments.center), 2.35f).then(scaleModifier)
            val volumeContent = ComposeSupport.composableLambda(978873910, f9(24, uiState), comp)
            OverlaySupport.animatedVisibility(
                volumeVisible, volumeModifier, volumeEnter, volumeExit, null, volumeContent, comp, 196608, 16
            )
            // The slider panel needs the controls hidden and no error, card, other panel or dialog
            // open.
            val sliderVisible = uiOf(uiState).sliderPanelOpen() && !uiOf(uiState).controlsVisible() &&
                uiOf(uiState).errorMessage() == null && !uiOf(uiState).titleCardVisible() &&
                !uiOf(uiState).mediaInfoVisible() && !uiOf(uiState).episodesPanelOpen() &&
                !uiOf(uiState).infoPanelOpen() && !uiOf(uiState).queuePanelOpen() &&
                !uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).sourcesPanelOpen() &&
                !uiOf(uiState).audioPanelOpen() && !uiOf(uiState).subtitlePanelOpen() &&
                !uiOf(uiState).moreDialogOpen() && !uiOf(uiState).speedDialogOpen()
            val sliderEnter = Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2)
            val sliderExit = Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2)
            val sliderModifier = ZIndex.zIndex(
                Paddings.padding(scope.align(baseModifier, topCenter), 0.0f, 44f, 0.0f, 0.0f, 13), 2.3f
            ).then(scaleModifier)
            val sliderContent = w9(vm, sliderResetFocus, sliderFocus, uiState, sliderMode, 11)
            OverlaySupport.animatedVisibility(
                sliderVisible, sliderModifier, sliderEnter, sliderExit, null,
                ComposeSupport.composableLambda(2142455095, sliderContent, comp), comp, 200064, 16
            )
            val indicatorEnter = Transitions.fadeIn(UiSupport.tween(150, 0, null, 6), 2)
            val indicatorExit = Transitions.fadeOut(UiSupport.tween(150, 0, null, 6), 2)
            val indicatorBase = scope.align(baseModifier, bottomCenter)
            val onIndicatorLayout = comp.cached(false) { oe6(indicatorHeightState, 3) }
            OverlaySupport.animatedVisibility(
                showIndicator,
                ModifierExtensions.onPlaced(indicatorBase, xe6(gapPx, 1, onIndicatorLayout)).then(scaleModifier),
                indicatorEnter, indicatorExit, null,
                ComposeSupport.composableLambda(-988931016, cf6(vm, uiState, 1), comp), comp, 200064, 16
            )
            // Each side panel gets a scrim that fades over 120 ms plus content that slides in
            // horizontally over 220 ms. Both chapter parts also require a non-empty chapter list.
            OverlaySupport.animatedVisibility(
                uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).chapters.isEmpty() && uiOf(uiState).errorMessage() == null,
                null, Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2),
                Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2), null, OverlayLayout.chaptersScrim, comp, 200064, 18
            )
            val chaptersVisible = uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).chapters.isEmpty() &&
                uiOf(uiState).errorMessage() == null
            // The enter and exit offsets each take their own remembered slot, built once.
            val chaptersEnter = Transitions.slideInHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val chaptersExit = Transitions.slideOutHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val chaptersContent = d4(vm, chaptersPanelFocus, false, uiState, 23)
            OverlaySupport.animatedVisibility(
                chaptersVisible, scaleModifier, chaptersEnter, chaptersExit, null,
                ComposeSupport.composableLambda(1338231354, chaptersContent, comp), comp, 200064, 16
            )
            OverlaySupport.animatedVisibility(
                uiOf(uiState).infoPanelOpen() && uiOf(uiState).errorMessage() == null, null,
                Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2),
                Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2), null, OverlayLayout.infoScrim, comp, 200064, 18
            )
            val infoPanelVisible = uiOf(uiState).infoPanelOpen() && uiOf(uiState).errorMessage() == null
            val infoEnter = Transitions.slideInHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val infoExit = Transitions.slideOutHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val infoContent = f4(18, uiState, infoPanelFocus, infoPanelSecondaryFocus, vm)
            OverlaySupport.animatedVisibility(
                infoPanelVisible, scaleModifier, infoEnter, infoExit, null,
                ComposeSupport.composableLambda(2071204967, infoContent, comp), comp, 200064, 16
            )
            OverlaySupport.animatedVisibility(
                uiOf(uiState).queuePanelOpen() && uiOf(uiState).errorMessage() == null, null,
                Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2),
                Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2), null, OverlayLayout.queueScrim, comp, 200064, 18
            )
            val queueVisible = uiOf(uiState).queuePanelOpen() && uiOf(uiState).errorMessage() == null
            val queueEnter = Transitions.slideInHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val queueExitSpec = UiSupport.tween(220, 0, null, 6)
            val queueExitOffset = comp.cached(false) { ps1(21) }
            OverlaySupport.animatedVisibility(
                queueVisible, scaleModifier, queueEnter, Transitions.slideOutHorizontally(queueExitSpec, queueExitOffset), null,
                ComposeSupport.composableLambda(103400041, f4(19, vm, queuePanelFocus, uiState, backAction, false), comp),
                comp, 200064, 16
            )
            OverlaySupport.animatedVisibility(
                uiOf(uiState).sourcesPanelOpen() && uiOf(uiState).errorMessage() == null, null,
                Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2),
                Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2), null, OverlayLayout.sourcesScrim, comp, 200064, 18
            )
            val sourcesVisible = uiOf(uiState).sourcesPanelOpen() && uiOf(uiState).errorMessage() == null
            val sourcesEnter = Transitions.slideInHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val sourcesExit = Transitions.slideOutHorizontally(UiSupport.tween(220, 0, null, 6), comp.cached(false) { ps1(21) })
            val sourcesContent = k(vm, errorState, onLinkAction, filterState, sourceState, providerState, uiState, 4)
            OverlaySupport.animatedVisibility(
                sourcesVisible, scaleModifier, sourcesEnter, sourcesExit, null,
                ComposeSupport.composableLambda(-1864404885, sourcesContent, comp), comp, 200064, 16
            )
            OverlaySupport.animatedVisibility(
                uiOf(uiState).episodesPanelOpen() && uiOf(uiState).errorMessage() == null, null,
                Transitions.fadeIn(UiSupport.tween(120, 0, null, 6), 2),
                Transitions.fadeOut(UiSupport.tween(120, 0, null, 6), 2), null, OverlayLayout.episodesScrim, comp, 200064, 18
            )
            val episodesVisible = uiOf(uiState).episodesPanelOpen() && uiOf(uiState).errorMessage() == null
            // The episodes panel slides vertically instead of horizontally.
            val episodesEnter = Transitions.slideInVertically(UiSupport.tween(220, 0, null, 6), comp.cached(false) { md6(8) })
            val episodesExitSpec = UiSupport.tween(220, 0, null, 6)
            val episodesExitOffset = comp.cached(false) { md6(9) }
            val episodesSlide = vh0(8, episodesExitOffset)
            OverlaySupport.animatedVisibility(
                episodesVisible, scaleModifier, episodesEnter,
                Transitions.slideOut(episodesExitSpec, episodesSlide), null,
                ComposeSupport.composableLambda(462757485, cf6(vm, uiState, 2), comp), comp, 200064, 16
            )
            // The audio panel's visibility ignores errors. When no tracks are reported, the
            // fallback tracks are listed.
            val audioVisible = uiOf(uiState).audioPanelOpen()
            val audioTracks = uiOf(uiState).audioTracks as Collection<*>
            val audioList = (if (audioTracks.isEmpty()) uiOf(uiState).fallbackAudioTracks() else audioTracks) as List<*>
            // The selected index is the first track flagged selected, or else the ui's own
            // selected audio index.
            val selectedAudio = (uiOf(uiState).audioTracks as Iterable<*>).firstOrNull { (it as TrackInfo).selected } as TrackInfo?
            val audioIndex = if (selectedAudio != null) selectedAudio.index else uiOf(uiState).selectedAudioIndex()
            val audioDelayMs = uiOf(uiState).audioDelayMs
            val audioBoostLevel = uiOf(uiState).audioBoostLevel
            val audioPassthrough = uiOf(uiState).audioPassthrough()
            val nightMode = uiOf(uiState).nightMode
            val nightModeLevel = uiOf(uiState).nightModeLevel
            val surroundEnabled = uiOf(uiState).surroundEnabled()
            val audioInfo = uiOf(uiState).audioInfo
            val audioLoading = uiOf(uiState).audioLoading()
            val audioModifier = ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.6f).then(scaleModifier)
            // Audio callbacks, each rebuilt only when vm changes.
            val onAudioTrack = comp.cached(comp.changedInstance(vm)) { qd6(vm, 8) }
            val onAudioDelay = comp.cached(comp.changedInstance(vm)) { qd6(vm, 9) }
            val onAudioBoost = comp.cached(comp.changedInstance(vm)) { qd6(vm, 11) }
            val onPassthrough = comp.cached(comp.changedInstance(vm)) { qd6(vm, 12) }
            val onNightMode = comp.cached(comp.changedInstance(vm)) { qd6(vm, 13) }
            val onSurround = comp.cached(comp.changedInstance(vm)) { qd6(vm, 14) }
            val onAudioDismiss = comp.cached(comp.changedInstance(vm)) { bf6(vm, 7) }
            AudioPanels.AudioPanel(
                audioVisible, audioList, audioIndex, audioDelayMs, audioBoostLevel, audioPassthrough, nightModeLevel,
                surroundEnabled, audioInfo, audioLoading, nightMode, onAudioTrack, onAudioDelay, onAudioBoost,
                onPassthrough, onNightMode, onSurround, onAudioDismiss, audioModifier, comp, 0
            )
            // The subtitle list falls back the same way. The index is the flagged track's index,
            // -1 when tracks exist but none is selected, or the ui's stored index when there are
            // no tracks.
            val subtitlesVisible = uiOf(uiState).subtitlePanelOpen()
            val subtitleTracks = uiOf(uiState).subtitleTracks as Collection<*>
            val subtitleList = (if (subtitleTracks.isEmpty()) uiOf(uiState).fallbackSubtitleTracks() else subtitleTracks) as List<*>
            val subtitleIndex: Int
            if (!uiOf(uiState).subtitleTracks.isEmpty()) {
                val selectedSubtitleTrack =
                    (uiOf(uiState).subtitleTracks as Iterable<*>).firstOrNull { (it as TrackInfo).selected } as TrackInfo?
                subtitleIndex = if (selectedSubtitleTrack != null) selectedSubtitleTrack.index else -1
            } else {
                subtitleIndex = uiOf(uiState).selectedSubtitleIndex
            }
            val addonSubtitles = uiOf(uiState).addonSubtitles()
            val selectedSubtitle: Subtitle? = uiOf(uiState).selectedSubtitle()
            val styleDraft = uiOf(uiState).subtitleStyleDraft()
            val subtitlesLoading = uiOf(uiState).subtitlesLoading()
            val subtitleDelayMs = uiOf(uiState).subtitleDelayMs
            val subtitleSources = uiOf(uiState).subtitleSources()
            val autoSubtitles = uiOf(uiState).autoSubtitles()
            val advancedSubtitles = uiOf(uiState).advancedSubtitles
            // True when MVP_PLAYER is the engine.
            val mvpEngine = uiOf(uiState).engine == PlayerEngine.MVP_PLAYER
            val onSubtitleTrack = comp.cached(comp.changedInstance(vm)) { qd6(vm, 15) }
            val onSubtitleStyle = comp.cached(comp.changedInstance(vm)) { qd6(vm, 16) }
            val onSubtitleReset = comp.cached(comp.changedInstance(vm)) { bf6(vm, 8) }
            val onSubtitleDelay = comp.cached(comp.changedInstance(vm)) { qd6(vm, 17) }
            val onSubtitleDismiss = comp.cached(comp.changedInstance(vm)) { bf6(vm, 9) }
            SubtitlePanels.SubtitlePanel(
                subtitlesVisible, subtitleList, subtitleIndex, addonSubtitles, selectedSubtitle, styleDraft,
                subtitlesLoading, subtitleDelayMs, subtitleSources, autoSubtitles, advancedSubtitles, mvpEngine,
                onSubtitleTrack, onSubtitleStyle, onSubtitleReset, onSubtitleDelay, onSubtitleDismiss,
                ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.6f).then(scaleModifier), comp, 0
            )
            // The more dialog needs no error, card, side panel, slider, speed dialog or settings
            // panel. It is placed 44 dp from the top at z-index 2.35.
            val moreVisible = uiOf(uiState).moreDialogOpen() && uiOf(uiState).errorMessage() == null &&
                !uiOf(uiState).titleCardVisible() && !uiOf(uiState).mediaInfoVisible() &&
                !uiOf(uiState).infoPanelOpen() && !uiOf(uiState).queuePanelOpen() &&
                !uiOf(uiState).chaptersPanelOpen() && !uiOf(uiState).sourcesPanelOpen() &&
                !uiOf(uiState).audioPanelOpen() && !uiOf(uiState).subtitlePanelOpen() &&
                !uiOf(uiState).episodesPanelOpen() && !uiOf(uiState).sliderPanelOpen() &&
                !uiOf(uiState).speedDialogOpen() && !uiOf(uiState).settingsPanelOpen()
            val onMoreDismiss = comp.cached(comp.changedInstance(vm)) { bf6(vm, 10) }
            OverlayDialogs.Dialog(
                moreVisible, onMoreDismiss,
                ZIndex.zIndex(androidx.compose.foundation.layout.b.e(baseModifier), 2.35f).then(scaleModifier),
                false, false, false, 0L, Paddings.paddingValues(0.0f, 44f, 0.0f, 0.0f, 13), null,
                ComposeSupport.composableLambda(-265035362, cf6(vm, uiState, 3), comp), comp, 817892352, 368
            )
            // The speed dialog is composed only while open and receives the overlay scale.
            if (uiOf(uiState).speedDialogOpen()) {
                comp.startReplaceGroup(168056600)
                val speed = uiOf(uiState).playbackSpeed
                val onSpeed = comp.cached(comp.changedInstance(vm)) { qd6(vm, 18) }
                val onSpeedDismiss = comp.cached(comp.changedInstance(vm)) { bf6(vm, 11) }
                val scale = uiOf(uiState).overlayScale()
                SpeedDialog(speed, onSpeed, onSpeedDismiss, scale, comp, 0)
                comp.endReplaceGroup()
            } else {
                comp.startReplaceGroup(168400638)
                comp.endReplaceGroup()
            }
            // Closes the root node. Every group opened since startRestartGroup is balanced before
            // endRestartGroup.
            comp.endNode()
            // The restart scope receives the resolved vm after a full run, or the incoming
            // parameter when the body was skipped.
            restartViewModel = vm
        } else {
            comp.skipToGroupEnd()
            restartViewModel = viewModel
        }
        // A non-null scope means this call read some state. The lambda built from the arguments
        // and the original changed value reruns the function on invalidation.
        val restartScope = comp.endRestartGroup()
        restartScope?.updateScope(
            ly0(restartViewModel, onBackPress, onExitRequest, onPlayNext, onNavigate, onOpenItem, onLinkAction, changed)
        )
    }

    /**
     * Typed reads of the collected states. Each one casts .value, so a holder of another type
     * throws ClassCastException.
     */
    @JvmStatic
    fun noticeOf(n: MutableState<*>): PartyNotice? = n.value as PartyNotice?

    @JvmStatic
    fun sessionOf(n: MutableState<*>): SessionState = n.value as SessionState

    @JvmStatic
    fun flowFlagOf(n: MutableState<*>): Boolean = n.value as Boolean

    @JvmStatic
    fun focusFlagOf(n: MutableState<*>): Boolean = n.value as Boolean

    @JvmStatic
    fun uiOf(n: MutableState<*>): PlayerUiState = n.value as PlayerUiState

    @JvmStatic
    fun sliderModeOf(n: MutableState<*>): ProfileAction? = n.value as ProfileAction?

    @JvmStatic
    fun errorOf(n: MutableState<*>): ErrorState = n.value as ErrorState

    @JvmStatic
    fun hiddenOf(n: MutableState<*>): Boolean = n.value as Boolean

    /** Returns the remembered slot value, recreating and storing it when [invalid] or when the slot is empty. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <T> RuntimeComposer.cached(invalid: Boolean, create: () -> T): T {
        // Each call takes the next remembered slot, so calls must happen in the same order on
        // every pass. Conditional ones are wrapped in their own groups. For example,
        // cached(changedInstance(vm)) keeps the old object until vm changes.
        var value = rememberedValue()
        if (invalid || value === ComposerSentinels.empty) {
            value = create()
            updateRememberedValue(value)
        }
        return value as T
    }

    /** Reads a remembered focus handle, creating one through [FocusSupport] when the slot is empty. */
    private fun RuntimeComposer.focusHandle(): FocusHandle {
        // Returns the stored handle when the slot holds one. Any storing of a new handle is left
        // to FocusSupport.createHandle.
        val stored = rememberedValue()
        return (if (stored === ComposerSentinels.empty) FocusSupport.createHandle(this) else stored) as FocusHandle
    }

    /**
     * Report status card. The text and button label depend on reportStatus.ordinal, and focus
     * moves to the button once, when the card first composes.
     */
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
            // Ordinal 0 shows a plural countdown, 1 and 2 show fixed texts (2 with the message, or
            // empty when it is null), and 3 shows the given text or a fallback. Any other ordinal
            // throws.
            val reportStatusLabel = when (reportStatus.ordinal) {
                0 -> {
                    // Remaining time in whole seconds, at least one
                    val count = (reportQueuePosition / 1000L)
                        .coerceAtLeast(1L)
                        .coerceAtMost(Int.MAX_VALUE.toLong())
                        .toInt()
                    // count picks the plural form and is also the format argument: 2500 ms gives 2
                    // and 400 ms gives 1.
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
            // Ordinals 1 and 2 have their own button labels; every other status shares one.
            val buttonLabel = when (reportStatus.ordinal) {
                1 -> stringResource(2131822955)
                2 -> stringResource(2131822957)
                else -> stringResource(2131822958)
            }
            // The button is disabled while sending and after sending.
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

    /**
     * Attaches or removes the subtitle overlay view inside the PlayerView. The player it is bound
     * to is stored as a view tag, so a repeated call for the same player with the overlay present
     * returns early. Switching players or turning the overlay off clears the old player's render
     * listener.
     */
    fun attachOverlay(
        view: PlayerView,
        exoPlayer: ExoPlayer,
        assEnabled: Boolean,
        resolvedRenderMode: SubtitleRenderMode
    ) {
        // Returns without effect when the layout has no subtitle container.
        val subtitleContainer = view.findViewById<FrameLayout>(R.id.unnamed_ass_subtitle_container) ?: return
        // The overlay is used only when ASS is enabled and the resolved mode is OVERLAY.
        val shouldAttachOverlay = assEnabled && resolvedRenderMode == SubtitleRenderMode.OVERLAY
        val previousOverlayPlayer = view.getTag(R.id.unnamed_ass_overlay_player) as? ExoPlayer
        val overlayAlreadyAttached = (0 until subtitleContainer.childCount)
            .any { subtitleContainer.getChildAt(it) is SubtitleOverlayView }
        // Disabled: removes any overlay view and detaches the tagged player's render listener,
        // then clears the tag so the next enable attaches afresh.
        if (!shouldAttachOverlay) {
            if (overlayAlreadyAttached) {
                removeSubtitleViews(subtitleContainer)
            }
            previousOverlayPlayer?.let { activePlayer ->
                activePlayer.getHandler()?.setRenderListener(null)
                view.setTag(R.id.unnamed_ass_overlay_player, null)
            }
            return
        }
        // Without a handler no overlay is attached.
        val handler = exoPlayer.getHandler() ?: return
        if (previousOverlayPlayer === exoPlayer && overlayAlreadyAttached) return
        // A different previous player stops sending renders to an overlay that is about to be
        // removed.
        if (previousOverlayPlayer !== exoPlayer) previousOverlayPlayer?.getHandler()?.setRenderListener(null)
        removeSubtitleViews(subtitleContainer)
        val overlayView = SubtitleOverlayView(subtitleContainer.context, handler)
        // Each rendered frame posts an invalidate, so drawing happens on the view's thread.
        handler.setRenderListener { overlayView.postInvalidate() }
        subtitleContainer.addView(
            overlayView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Tagging the player lets the next call detect the same player and return early.
        view.setTag(R.id.unnamed_ass_overlay_player, exoPlayer)
        // Posted, so the bounds are measured after the new child has been laid out.
        view.post { updateVideoBounds(view) }
    }

    /**
     * Computes where the video content sits inside the subtitle container and passes those margins
     * to the renderer. It does nothing unless an overlay view, a handler and valid bounds all
     * exist.
     */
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
                // The content frame's rectangle is mapped through its transform matrix, then
                // shifted by its left and top. Example: a 1920 by 800 frame at top 140 with an
                // identity matrix gives 0, 140, 1920, 940.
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
                // In a 1920 by 1080 container, the example bounds give top 140, bottom 1080 minus
                // 940 = 140, left 0 and right 0. The arguments are in the order top, bottom, left,
                // right.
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
        // Also returns when the container is unsized or the bounds are not finite or are empty.
        if (overlayView == null || handler == null || viewport == null) {
            return
        }
        // The margins are read back by name in the order left, top, right, bottom.
        handler.setVideoMargins(viewport.left(), viewport.top(), viewport.right(), viewport.bottom())
        // Renders with the new margins, then refreshes the overlay view.
        handler.requestRender()
        overlayView.refresh()
        val sourceAspect = geometry?.source()
        val renderedAspect = geometry?.rendered()
        val measuredVideoBoundsLabel =
            measuredVideoBounds?.let { bounds -> bounds.left.toString() + "," + bounds.top + "," + bounds.right + "," + bounds.bottom }
    }

    /**
     * Hosts a PlayerSurfaceView created once per context and never focusable. Effects attach the
     * source, push state, aspect mode and config when their keys change, and redraw on a config or
     * refreshKey change. The frame listener reads the updated aspect, config and callback without
     * being re-registered.
     */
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
        val currentAspectMode by rememberUpdatedState(aspectMode)
        val currentConfig by rememberUpdatedState(config)
        val currentOnFrame by rememberUpdatedState(onFrame)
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
        // A new source detaches the old one before attaching the new one, and disposal detaches
        // it.
        DisposableEffect(source, surfaceView) {
            surfaceView.attach(source)
            onDispose { surfaceView.detach(source) }
        }
        // Registered once per view. Each frame applies the newest layout, then reports the view to
        // onFrame.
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
        // A redraw followed by an onFrame callback on every config or refreshKey change.
        LaunchedEffect(surfaceView, config, refreshKey) {
            surfaceView.redraw(config)
            currentOnFrame(surfaceView)
        }
    }

    /**
     * Loading overlay, shown only while loading with no player error. A status text with an
     * optional bar appears when there is an active duration and text. The bar fills safeProgress
     * of 200 dp, so 0.4 gives 80 dp. Otherwise only the indicator shows.
     */
    @Composable
    fun ShowProgressBar(
        loading: Boolean,
        playerError: Boolean,
        hasActiveDuration: Boolean,
        reportStatusText: String?,
        safeProgress: Float,
        modifier: Modifier
    ) {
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

    /**
     * Clock with an estimated end time, refreshed every second. The remaining time is
     * reportQueuePosition minus mediaDuration, floored at zero and divided by the rate taken from
     * reportStatus. The estimate reads --:-- when reportQueuePosition is not positive and is
     * hidden on a player error.
     */
    @Composable
    fun ShowTimeLabel(
        mediaDuration: Long,
        reportQueuePosition: Long,
        reportStatus: Float,
        playerError: Boolean
    ) {
        val now = remember { mutableStateOf(System.currentTimeMillis()) }
        val context = LocalContext.current
        val timeFormat = remember(context) { DateFormat.getTimeFormat(context) }
        LaunchedEffect(Unit) {
            // Runs until the composable leaves, updating now every second.
            while (true) {
                delay(1_000L)
                now.value = System.currentTimeMillis()
            }
        }
        // Playback speed; non-positive values count as normal speed
        val reportStatusText = if (reportStatus > 0f) reportStatus else 1f
        // Example: 3 600 000 minus 1 200 000 at rate 2 gives 1 200 000 ms, so the end time shown
        // is 20 minutes after now. ceil rounds up any fractional millisecond.
        val remainingMediaDuration = ceil(
            (reportQueuePosition - mediaDuration).coerceAtLeast(0L).toDouble() / reportStatusText
        ).toLong()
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

    /**
     * Subtitle delay card. It shows the delay in seconds with three decimals, a fill bar and minus
     * and plus buttons. track and status handle clicks. isActive and onClick run when the
     * respective button gains focus, and the text and kind flags brighten each button's
     * background.
     */
    @Composable
    fun subtitleDelayControl(event: Int, text: Boolean, kind: Boolean, isLoading: Boolean, track: () -> Unit, status: () -> Unit, state: FocusRequester, current: FocusRequester, isActive: () -> Unit, onClick: () -> Unit) {
        // Maps the offset range -180 s .. +180 s onto 0..1.
        val progress = ((event - -180_000) / 360_000f).coerceIn(0f, 1f)
        // isLoading switches the bar fill from white to blue.
        val containerColor = if (isLoading) Color(0xFF4AA3FF) else Color.White
        val contentColor = Color.White.copy(alpha = 0.95f)

        Column(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .clip(RoundedCornerShape(26.dp))
                .background(Color(0xCC0F0F0F))
                .padding(horizontal = 26.dp, vertical = 20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.sub_delay_title),
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                // Locale.US keeps the decimal point fixed: 1500 becomes +1.500s and -250 becomes
                // -0.250s.
                Text(
                    text = DisplayFormat.forDisplay(String.format(Locale.US, "%+.3fs", event / 1000f)),
                    color = contentColor,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(AppDimens.spacing.extraLarge)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.2f))
                )
                // Example: a delay of 0 fills half the width, 90 000 fills three quarters, and
                // -200 000 is clamped to an empty bar.
                Box(
                    modifier = Modifier
                        .width(maxWidth * progress)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(containerColor)
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.spacing.large))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = track,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(state)
                        .onFocusChanged { if (it.isFocused) isActive() },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppShapes.tokens.button)),
                    colors = ButtonDefaults.colors(
                        containerColor = if (text) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.11f),
                        focusedContainerColor = Color.White.copy(alpha = 0.22f)
                    )
                ) {
                    Text(text = "-")
                }
                Button(
                    onClick = status,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(current)
                        .onFocusChanged { if (it.isFocused) onClick() },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppShapes.tokens.button)),
                    colors = ButtonDefaults.colors(
                        containerColor = if (kind) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.11f),
                        focusedContainerColor = Color.White.copy(alpha = 0.22f)
                    )
                ) {
                    Text(text = "+")
                }
            }
        }
    }

    /**
     * Collects the panel state from the view model's ui flow and passes it, with the other
     * arguments, to syncPanel.
     */
    @Composable
    fun subtitleTrackItem(viewModel: PlayerViewModel2, modifier: Modifier, index: Int, subtitle: Subtitle, items: List<*>, timeMs: Long?, label: String, secondaryLabel: String?, enabled: Boolean, onDismiss: () -> Unit, onSelect: (Any?) -> Unit) {
        val state = viewModel.playerState.uiState.collectAsState().value.panelState
        syncPanel(modifier, state, index, subtitle, items, timeMs, label, secondaryLabel, enabled, onDismiss, onSelect)
    }

    /**
     * Sets the shared paint's size and typeface from the entry style before measuring. The paint
     * is left in that state after the call.
     */
    fun measureTextWidth(paint: Paint, text: String, style: ListEntry): Float {
        paint.textSize = style.textSize
        paint.typeface = if (style.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        return SettingsComponents.measureWidth(text, style) { paint.measureText(it) }
    }

    /**
     * Applies the subtitle style to the player's SubtitleView. Nothing is done when the
     * style key stored on the view is unchanged, unless [force] is set.
     */
    fun applySubtitleStyle(
        view: PlayerView,
        settings: StyleSettings,
        offset: Float,
        force: Boolean
    ) {
        // ASS/SSA tracks (by track format or by source name) keep their embedded styles.
        val hasAssTrack = hasAssTrack(view.player?.currentTracks) ||
            (view.subtitleView?.getTag(R.id.player_subtitle_source) as? String).let { srcUrl ->
                srcUrl != null && (srcUrl.endsWith(".ass", ignoreCase = true) || srcUrl.endsWith(".ssa", ignoreCase = true))
            }
        // The key combines the settings, the ASS flag and the offset, so a change in any of them
        // reapplies the style. It is compared with the stored tag using equals.
        val style = SubtitleStyleKey(settings, hasAssTrack, offset)
        if (!force && view.getTag(R.id.player_subtitle_style) == style) return

        val subtitleView = view.subtitleView ?: return
        // The tag is written before the style is applied. A later identical call then returns at
        // the check above.
        view.setTag(R.id.player_subtitle_style, style)

        // The size is a percentage of 24 sp: 100 gives 24 sp and 150 gives 36 sp. Embedded sizes
        // are then ignored.
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, settings.sizePercent / 100f * 24f)
        subtitleView.setApplyEmbeddedFontSizes(false)

        val bold = settings.bold
        val edgeType = if (settings.outlineEnabled) CaptionStyleCompat.EDGE_TYPE_OUTLINE else CaptionStyleCompat.EDGE_TYPE_NONE

        // Text and background colors, window color 0, edge type and edge color, and bold or normal
        // typeface.
        subtitleView.setStyle(
            CaptionStyleCompat(
                settings.textColor,
                settings.backgroundColor,
                0,
                edgeType,
                settings.outlineColor,
                if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            )
        )
        // Embedded styles are applied only when no ASS or SSA track is detected.
        subtitleView.setApplyEmbeddedStyles(!hasAssTrack)

        // Example: a vertical offset of 50 gives 0.2 plus 0.06 = 0.26. An offset of 100 gives
        // 0.46, capped at 0.40, and -50 gives -0.14, raised to 0.
        val basePreview = settings.verticalOffset / 250f
        val verticalPree = (basePreview + 0.06f).coerceIn(0f, 0.40f)

        val reconcilePosition = {
            subtitleView.setBottomPaddingFraction(verticalPree)
        }
        // Before the view has a height the padding is posted and applied after layout.
        if (subtitleView.height > 0) reconcilePosition() else subtitleView.post { reconcilePosition() }

        // Bounds are reported once the view has a width, or else after the next layout pass.
        if (subtitleView.width > 0) notifySubtitleBounds(view) else view.post { notifySubtitleBounds(view) }
    }

    /**
     * Looks at the selected tracks of text groups only. A track matches on the text/x-ssa MIME
     * type or on a codec entry: "s_text/ass, x" matches after trimming and splitting on commas.
     */
    private fun hasAssTrack(tracks: Tracks?): Boolean {
        if (tracks == null) return false
        for (group in tracks.groups) {
            if (group.type != C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                if (!group.isTrackSelected(i)) continue
                val format = group.getTrackFormat(i)
                if (format.sampleMimeType == "text/x-ssa") return true
                val codecs = format.codecs
                if (codecs != null && codecs.split(',').asSequence().map(String::trim).any {
                        it == "text/x-ssa" || it == "s_text/ass" || it == "s_text/ssa" || it.endsWith("/x-ssa")
                    }) return true
            }
        }
        return false
    }

    /**
     * Zero or a negative value gives 0:00. 3 725 000 ms gives 1:02:05 and 65 000 ms gives 1:05.
     * Hours appear only when non-zero.
     */
    fun formatDuration(positionMs: Long): String {
        if (positionMs <= 0L) return "0:00"
        val hrs = TimeUnit.MILLISECONDS.toHours(positionMs)
        val mins = TimeUnit.MILLISECONDS.toMinutes(positionMs) % 60
        val secs = TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60
        return if (hrs > 0) "%d:%02d:%02d".format(hrs, mins, secs) else "%d:%02d".format(mins, secs)
    }

    /**
     * Party notice text chosen by action. Seek notices show the formatted position. Speed notices
     * drop the decimals from whole rates: 2.0 becomes 2x and 1.5 becomes 1.5x.
     */
    @Composable
    fun subtitleLabel(notice: PartyNotice): String = when (notice.action) {
    SysalinPartyMessageAction.JOIN -> stringResource(R.string.party_joined_message, notice.name)
    SysalinPartyMessageAction.LEAVE -> stringResource(R.string.party_left_message, notice.name)
    SysalinPartyMessageAction.SEEK -> stringResource(
        R.string.party_seeked_message,
        notice.name,
        formatDuration(notice.positionMs)
    )

    SysalinPartyMessageAction.SPEED -> stringResource(
        R.string.party_speed_message,
        notice.name,
        notice.rate.let { rate ->
            if (rate % 1f == 0f) "${rate.toInt()}x" else "${rate}x"
        })
}

    /**
     * False only for MANUAL mode without permission; any other mode is enabled.
     */
    fun isAutoPlayEnabled(streamAutoPlayMode: AudioPreference, allowAutoPlay: Boolean): Boolean {
        return streamAutoPlayMode != AudioPreference.MANUAL || allowAutoPlay
    }

    /**
     * Pill with a round dark badge holding a white icon, followed by the message in 18 sp semibold
     * text.
     */
    @Composable
    fun subtitleEmptyState(message: String) {
        val painter = ImagePainters.rememberResourcePainter(2131755009)
        Row(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.85f), RoundedCornerShape(AppDimens.spacing.extraLarge))
                .padding(horizontal = 20.dp, vertical = AppDimens.spacing.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(36.dp).background(Color(0xFF3B3B3B), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.spacing.medium))
            Text(
                text = message,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            )
        }
    }

    /** Removes the subtitle overlay views, leaving the other children in place. */
    fun removeSubtitleViews(layout: FrameLayout) {
        // Walks from the last child down, so removing one never shifts the index of a child not
        // yet checked.
        for (i in layout.childCount - 1 downTo 0) if (layout.getChildAt(i) is SubtitleOverlayView) layout.removeViewAt(i)
    }

    /**
     * Shows the label of the item StringFormatter.indexAt picks for the position, or nothing when
     * the index is negative. A missing label falls back to a numbered string that counts from 1.
     */
    @Composable
    fun trackLabel(items: List<TrackEntry>, positionMs: Long) {
        val index = StringFormatter.indexAt(positionMs, items)
        if (index < 0) return
    val label = items[index].label ?: stringResource(R.string.language_track, index + 1)
Text(
    text = label,
    modifier = Modifier.padding(bottom = AppDimens.spacing.small),
    color = Color.White.copy(alpha = 0.9f),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = MaterialTheme.typography.bodyMedium
)
}

/**
 * Records the node's coordinates in registry under key on every global positioning. The entry is
 * removed on dispose or when key or registry changes. Both lambdas are remembered on the same
 * keys, so the effect restarts only when those change.
 */
@Composable
fun applyLanguageModifier(modifier: Modifier, key: String, registry: MutableMap<String, LayoutCoordinates>): Modifier {
    val effect: DisposableEffectScope.() -> DisposableEffectResult = remember(key, registry) { { onDispose { registry.remove(key) } } }
    DisposableEffect(key, registry, effect)
    val onPositioned: (LayoutCoordinates) -> Unit = remember(key, registry) { { registry[key] = it } }
    return modifier.onGloballyPositioned(onPositioned)
}
}
