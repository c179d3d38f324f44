/*
 * Draws the player overlay and ties the media3 PlayerView to the Compose screen. playerSurface
 * hosts one PlayerView per player and hooks it up to the player, its layout changes and touch
 * input. Each of those sources calls applyAspectMode, which sets the view's resize mode, scale and
 * centering and records the result in view tags. PlayerOverlayPanels stacks gradients, the info
 * rows, the seek header and the control row, and reports their slide offset and heights through
 * callbacks. showErrorOverlay replaces the controls on a playback error and runs its own focus
 * order for the retry, report and dismiss buttons, while the smaller composables read the same
 * PlayerViewModel progress flow.
 */
package unnamed

// Out of the build (build/excluded-sources.txt): the parts of PlayerControlsKt.kt (with its pieces .2 and .3) that
// nothing calls: another version's player overlay (content card, error overlay, aspect scaling, player surface,
// overlay panels, track panel, position label, title, text button). They read a PlayerViewModel/PlayerUiState of
// that version (playback.progress, playbackError, nextEpisode.first) and name composables and types that are in no
// file of the tree (ContentCardBody, OverlayButton, InfoSection, SeekHeader, SeekBarRow, TimelineMarkers,
// EpisodeMeta, Thumbnail, AspectState, LoadingOverlayMode, computeScale, resizeModeFor, updateVideoBounds).

import android.util.TypedValue
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import kotlin.ranges.coerceAtLeast
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection

/**
 * A round episode card that can join a vertical focus chain: upFocusRequester lets others focus
 * it, and downFocusRequester sets where D-pad down goes. It reports when it gains and loses focus.
 */
@Composable
private fun ContentCard(
    episode: EpisodeMeta,
    thumbnail: Thumbnail? = null,
    fallbackLabel: String,
    onClick: () -> Unit,
    upFocusRequester: FocusRequester? = null,
    downFocusRequester: FocusRequester?,
    hasDownNeighbor: Boolean = true,
    onFocused: () -> Unit,
    onFocusLost: () -> Unit,
    contentColor: Color = Color.White
) {
    // Tracks the last seen focus state so losing focus is reported once.
    var hasFocus by remember { mutableStateOf(false) }
    // The card is disabled when hasDownNeighbor is false, so it can neither be clicked nor
    // focused.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(AppDimens.Default.cardWidth)
            .then(if (upFocusRequester != null) Modifier.focusRequester(upFocusRequester) else Modifier)
            .then(
                if (downFocusRequester != null) Modifier.focusProperties { down = downFocusRequester }
                else Modifier
            )
            .onFocusChanged { state ->
                if (state.isFocused) {
                    // Runs on every focus change that arrives with isFocused true, so a card that
                    // is focused again reports again.
                    onFocused()
                }
            }
            .onFocusEvent { state ->
                if (hasFocus && !state.isFocused) {
                    // onFocusEvent can fire without a real change, so hasFocus keeps the previous
                    // state and only a true focused-to-unfocused step calls onFocusLost.
                    onFocusLost()
                }
                // Must come after the comparison above, or the step from focused to unfocused
                // would never be seen.
                hasFocus = state.isFocused
            },
        enabled = hasDownNeighbor,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        ContentCardBody(thumbnail, fallbackLabel, episode)
    }
}


/**
 * Picks the title pair the overlay shows. The next episode's pair is used only when
 * showNextEpisode is set and the next episode passes the filter, otherwise the current season and
 * episode. Example: enabled with a null subtitle and dismissed == false is filtered out; the same
 * episode with dismissed null or true is kept.
 */
private fun resolveTitlePair(ui: PlayerUiState, showNextEpisode: Boolean): Pair<String?, String?> {
    val nextEpisode = ui.nextEpisode?.takeIf {
        it.enabled && !(it.subtitle.isNullOrBlank() && it.dismissed == false)
    }
    return when {
        showNextEpisode && nextEpisode != null -> nextEpisode.first to nextEpisode.second
        else -> ui.currentSeason to ui.currentEpisode
    }
}

/**
 * Error panel shown over the player, with a title, the message and an optional issue report status
 * line. Its buttons run in the order action, send, dismiss, and left and right neighbours are
 * wired by hand so D-pad moves skip buttons that are absent.
 */
@Composable
fun showErrorOverlay(
    message: String,
    errorVisible: Boolean,
    onErrorDismiss: (() -> Unit)?,
    showIssuePrompt: Boolean,
    issueReportStatus: PlaybackIssueReportStatus,
    issueReportReference: String?,
    issueReportError: String?,
    onSendIssueReport: () -> Unit,
    onDismissIssuePrompt: () -> Unit,
) {
    val dismissFocusRequester = remember { FocusRequester() }
    val sendFocusRequester = remember { FocusRequester() }
    val actionFocusRequester = remember { FocusRequester() }

    // The retry action exists only while errorVisible; without it the action button is gone and
    // dismiss becomes the first focus target.
    val resolvedErrorAction = if (errorVisible) onErrorDismiss else null
    // The action button takes the initial focus when present, otherwise the dismiss button
    val initialFocusRequester = if (resolvedErrorAction != null) actionFocusRequester else dismissFocusRequester

    // These are keyed on whether the action exists, so the focus flags start over when the button
    // set changes.
    var focusTargetPlaced by remember(resolvedErrorAction != null) { mutableStateOf(false) }
    var actionFocused by remember(resolvedErrorAction != null) { mutableStateOf(false) }
    var sendFocused by remember(resolvedErrorAction != null) { mutableStateOf(false) }
    var dismissFocused by remember(resolvedErrorAction != null) { mutableStateOf(false) }
    val anyButtonFocused = actionFocused || sendFocused || dismissFocused

    // Focus can only be requested once the target is laid out; onGloballyPositioned on that button
    // flips focusTargetPlaced, and this effect then moves focus there.
    LaunchedEffect(focusTargetPlaced, resolvedErrorAction != null) {
        if (focusTargetPlaced) {
            initialFocusRequester.requestFocus()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.9f), RectangleShape)
            .padding(3.dp)
            .onPreviewKeyEvent {
                // While none of the three buttons holds focus, any key is used up and pulls focus
                // to the first target. Once a button is focused, keys pass on to normal focus
                // handling.
                if (!anyButtonFocused) {
                    initialFocusRequester.requestFocus()
                    true
                } else {
                    false
                }
            },
        contentAlignment = Alignment.Center,
        content = {
            Column(
                modifier = Modifier.focusGroup(),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(2131822918),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(horizontal = AppDimens.contentPadding)
                        .semantics { liveRegion = LiveRegionMode.Polite },
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(AppDimens.spacingMedium))
                // Pending gives null, so no status line appears until a report is sending, sent or
                // failed.
                val errorLabel = when (issueReportStatus) {
                    PlaybackIssueReportStatus.Pending -> null
                    PlaybackIssueReportStatus.Sending -> stringResource(2131822954)
                    PlaybackIssueReportStatus.Sent -> stringResource(2131822956, issueReportReference ?: "")
                    // The caller's error text takes priority over the generic failure string.
                    PlaybackIssueReportStatus.Failed -> issueReportError ?: stringResource(2131822953)
                }
                // The status line needs both the prompt and a non-null label.
                if (showIssuePrompt && errorLabel != null) {
                    val statusColor = when (issueReportStatus) {
                        PlaybackIssueReportStatus.Sent -> MaterialTheme.colorScheme.primary
                        // Failed is shown in a light red, Sent in the theme's primary colour, and
                        // Sending in dimmed white.
                        PlaybackIssueReportStatus.Failed -> Color(0xFFFF8A80)
                        else -> Color.White.copy(alpha = 0.7f)
                    }
                    Text(
                        text = errorLabel,
                        modifier = Modifier
                            .padding(horizontal = AppDimens.contentPadding)
                            .semantics { liveRegion = LiveRegionMode.Polite },
                        color = statusColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (resolvedErrorAction != null) {
                        OverlayButton(
                            text = stringResource(2131822966),
                            onClick = resolvedErrorAction,
                            primary = true,
                            modifier = Modifier
                                .focusRequester(actionFocusRequester)
                                .onGloballyPositioned { focusTargetPlaced = true }
                                .onFocusChanged { actionFocused = it.isFocused }
                                .focusProperties {
                                    // Without the report prompt there is no send button, so right
                                    // goes straight to dismiss.
                                    right = if (showIssuePrompt) sendFocusRequester else dismissFocusRequester
                                },
                        )
                    }
                    if (showIssuePrompt) {
                        val sendLabel = when (issueReportStatus) {
                            PlaybackIssueReportStatus.Sending -> stringResource(2131822955)
                            PlaybackIssueReportStatus.Sent -> stringResource(2131822957)
                            else -> stringResource(2131822952)
                        }
                        // canSend drives only the button's highlight: it is off while a report is
                        // sending or after it is sent.
                        val canSend = issueReportStatus != PlaybackIssueReportStatus.Sending &&
                            issueReportStatus != PlaybackIssueReportStatus.Sent
                        OverlayButton(
                            text = sendLabel,
                            onClick = onSendIssueReport,
                            primary = false,
                            modifier = Modifier
                                .focusRequester(sendFocusRequester)
                                .onFocusChanged { sendFocused = it.isFocused }
                                .focusProperties {
                                    // With no action button, left falls back to default focus
                                    // search.
                                    left = if (resolvedErrorAction != null) actionFocusRequester else FocusRequester.Default
                                    right = dismissFocusRequester
                                },
                            highlighted = canSend,
                        )
                    }
                    // Dismiss is styled as primary when there is no action button, which is also
                    // the case where it takes the first focus.
                    OverlayButton(
                        text = stringResource(2131822921),
                        onClick = onDismissIssuePrompt,
                        primary = resolvedErrorAction == null,
                        modifier = Modifier
                            .focusRequester(dismissFocusRequester)
                            .onGloballyPositioned {
                                // Only the button that is the initial focus target may mark
                                // placement, so focus is not taken before that button exists.
                                if (resolvedErrorAction == null) {
                                    focusTargetPlaced = true
                                }
                            }
                            .onFocusChanged { dismissFocused = it.isFocused }
                            .focusProperties {
                                // Left steps back through the chain: to send if shown, else to the
                                // action, else default search.
                                left = when {
                                    showIssuePrompt -> sendFocusRequester
                                    resolvedErrorAction != null -> actionFocusRequester
                                    else -> FocusRequester.Default
                                }
                            },
                    )
                }
            }
        }
    )
}

/**
 * Fits the player's video to its view. It picks the resize mode, computes scale factors from the
 * view and video aspect ratios, centres the scaled child and stores the chosen and applied mode in
 * view tags. Finally it refreshes the video and subtitle bounds that depend on them.
 */
fun applyAspectMode(view: PlayerView, audioOnly: Boolean, speedActive: Boolean, aspectMode: AspectMode) {
    val targetResize = resizeModeFor(audioOnly, speedActive)
    if (view.resizeMode != targetResize) {
        view.resizeMode = targetResize
    }
    // Audio-only playback always uses ORIGINAL, whatever mode the user picked.
    val modeToApply = if (audioOnly) AspectMode.ORIGINAL else aspectMode
    view.setTag(2131362001, modeToApply)
    val contentFrame = view.findViewById<View?>(R.id.exo_content_frame)
    val compositionHost = findCompositionContext(view)
    // Scaling goes to the exo_content_frame child when present, else to the composition host, else
    // to the PlayerView itself.
    val targetView = contentFrame ?: compositionHost ?: view
    val viewWidth = view.width
    val viewHeight = view.height
    // 0 until the view has a size; a 1920 x 1080 view gives about 1.78.
    val viewRatio = if (viewWidth > 0 && viewHeight > 0) viewWidth.toFloat() / viewHeight.toFloat() else 0f
    val videoSize = view.player?.videoSize
    // Uses the display ratio, so the pixel aspect ratio is included: 1440 x 1080 with
    // pixelWidthHeightRatio 1.333 gives 1920 / 1080, about 1.78. It is null while there is no
    // player or the height is 0.
    val videoRatio =
        if ((videoSize?.height ?: 0) > 0) {
            (videoSize?.width ?: 0) * (videoSize?.pixelWidthHeightRatio ?: 1f) / videoSize!!.height
        } else {
            null
        }
    // Reset existing transforms before applying new
    clearViewScale(view)
    // The frame and host are reset too, since the target chosen above can differ from the one
    // scaled on a previous call.
    contentFrame?.let { clearViewScale(it) }
    compositionHost?.let { clearViewScale(it) }
    val factors = computeScale(modeToApply, viewRatio, videoRatio)
    targetView.scaleX = factors.scaleX
    targetView.scaleY = factors.scaleY
    // Keep the child centered inside the PlayerView when we scale it
    if (targetView !== view && viewWidth > 0 && viewHeight > 0 && targetView.width > 0 && targetView.height > 0) {
        val childRect = Rect(0, 0, targetView.width, targetView.height)
        // Converts the child's bounds into PlayerView coordinates, then shifts it by the gap
        // between centres. Example: view width 1920 (centre 960) and child at left 100 with width
        // 1600 (centre 900) gives translationX 60.
        view.offsetDescendantRectToMyCoords(targetView, childRect)
        val viewCenterX = viewWidth / 2f
        val viewCenterY = viewHeight / 2f
        val childCenterX = childRect.left + childRect.width() / 2f
        val childCenterY = childRect.top + childRect.height() / 2f
        targetView.translationX = viewCenterX - childCenterX
        targetView.translationY = viewCenterY - childCenterY
    }
    // Holds both the requested and the applied mode plus the two flags, so the requested mode
    // survives while audio-only forces ORIGINAL.
    view.setTag(2131362002, AspectState(aspectMode, modeToApply, audioOnly, speedActive))
    updateVideoBounds(view)
    notifySubtitleBounds(view)
}

/**
 * Hosts a PlayerView for player inside Compose. Its built-in controller is off and the view can't
 * take focus, so D-pad focus stays with the Compose controls. Listeners reapply the aspect mode on
 * video size and layout changes and report taps made while the controller is hidden.
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun playerSurface(
    player: ExoPlayer,
    vm: PlayerViewModel,
    audioOnly: Boolean,
    speedActive: Boolean,
    aspectMode: AspectMode,
    hideControllerSignal: Boolean,
    loadingOverlayEnabled: Boolean,
    seekOverlayEnabled: Boolean,
    seekOverlayMode: LoadingOverlayMode,
    subtitleStyle: SubtitleStyle,
    subtitleVerticalOffsetPercent: Float,
    onControllerVisibilityChanged: ((Int) -> Unit)?,
    onTapWhenHidden: ((Offset) -> Unit)?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Listeners registered once read these updated holders, so they see the latest arguments
    // without being registered again on each recomposition.
    val currentAspectMode by rememberUpdatedState(aspectMode)
    val currentHideControllerSignal by rememberUpdatedState(hideControllerSignal)
    val currentLoadingOverlayEnabled by rememberUpdatedState(loadingOverlayEnabled)
    val currentAudioOnly by rememberUpdatedState(audioOnly)
    val currentSpeedActive by rememberUpdatedState(speedActive)
    val currentOnControllerVisibilityChanged by rememberUpdatedState(onControllerVisibilityChanged)
    val currentOnTapWhenHidden by rememberUpdatedState(onTapWhenHidden)
    // Built once per context and player. FOCUS_BLOCK_DESCENDANTS keeps the view's children out of
    // D-pad focus too, and buffering is hidden until the seek overlay setting turns it on.
    val playerView =
        remember(context, player) {
            PlayerView(context).apply {
                useController = false
                isFocusable = false
                isFocusableInTouchMode = false
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                keepScreenOn = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                // The method is looked up by reflection and any failure is ignored through
                // runCatching, so a PlayerView without it still works.
                runCatching { PlayerView::class.java.getMethod("setEnableComposeSurfaceSyncWorkaround", Boolean::class.javaPrimitiveType).invoke(this, false) }
                this.player = player
            }
        }

    AndroidView(
        factory = {
            playerView
        },
        modifier = modifier.focusProperties { canFocus = false },
        update = { view ->
            if (view.player !== player) {
                // Reassigned only when different, so a recomposition does not rebind the same
                // player.
                view.player = player
            }
        },
    )

    // Forwards controller visibility changes to the latest callback and removes the listener when
    // the view or player changes.
    DisposableEffect(playerView, player) {
        val visibilityListener = PlayerView.ControllerVisibilityListener { visibility ->
            currentOnControllerVisibilityChanged?.invoke(visibility)
        }
        playerView.setControllerVisibilityListener(visibilityListener)
        onDispose {
            playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
        }
    }

    // Detaches the player when this view leaves composition, so the view does not keep rendering
    // it.
    DisposableEffect(playerView) {
        onDispose {
            playerView.player = null
        }
    }

    // A new video size changes videoRatio, so the aspect mode is applied again with the current
    // flags.
    DisposableEffect(player, playerView) {
        val playerListener =
            object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    applyAspectMode(playerView, currentAudioOnly, currentSpeedActive, currentAspectMode)
                }
            }
        player.addListener(playerListener)
        onDispose {
            player.removeListener(playerListener)
        }
    }

    DisposableEffect(playerView) {
        // Only a change in width or height reapplies the aspect mode; a move at the same size does
        // not.
        val layoutListener =
            View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    applyAspectMode(playerView, currentAudioOnly, currentSpeedActive, currentAspectMode)
                }
            }
        playerView.addOnLayoutChangeListener(layoutListener)
        onDispose {
            playerView.removeOnLayoutChangeListener(layoutListener)
        }
    }

    // Video bounds depend on the audio-only and speed flags, so they are refreshed when either
    // changes.
    LaunchedEffect(playerView, audioOnly, speedActive) {
        updateVideoBounds(playerView)
    }

    // Applies the aspect mode once at start and again whenever the mode or either flag changes.
    LaunchedEffect(playerView, aspectMode, audioOnly, speedActive) {
        applyAspectMode(playerView, audioOnly, speedActive, aspectMode)
    }

    // The buffering spinner shows during playback only when the seek overlay is enabled; a change
    // of seekOverlayMode just reruns the same choice.
    LaunchedEffect(playerView, player, seekOverlayEnabled, seekOverlayMode) {
        playerView.setShowBuffering(
            if (seekOverlayEnabled) PlayerView.SHOW_BUFFERING_WHEN_PLAYING else PlayerView.SHOW_BUFFERING_NEVER
        )
    }

    // Tells taps apart from drags by comparing the down and up points; every branch returns false,
    // so PlayerView still gets each event.
    DisposableEffect(playerView) {
        val onTouchListener =
            object : View.OnTouchListener {
                var down = 0f to 0f

                override fun onTouch(v: View, event: MotionEvent): Boolean =
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            down = event.x to event.y
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            val dx = kotlin.math.abs(event.x - down.first)
                            val dy = kotlin.math.abs(event.y - down.second)
                            // A tap moves less than 24 px on both axes; dx 10 with dy 30 counts as
                            // a drag and does nothing.
                            if (dx < 24 && dy < 24) {
                                // The tap callback fires only while the controller isn't fully
                                // visible, with the tap point; performClick runs for every tap.
                                if (!playerView.isControllerFullyVisible) currentOnTapWhenHidden?.invoke(Offset(event.x, event.y))
                                v.performClick()
                            }
                            false
                        }
                        else -> false
                    }
            }
        // Place the overlay listener on the playerView but return false to allow PlayerView to continue
        // handling the event.
        playerView.setOnTouchListener(onTouchListener)
        onDispose {
            playerView.setOnTouchListener(null)
        }
    }

    // Subtitle bounds are recomputed when the subtitle style or vertical offset changes.
    LaunchedEffect(playerView, subtitleStyle, subtitleVerticalOffsetPercent) {
        notifySubtitleBounds(playerView)
    }
}

val BorderGap = 0.dp

/**
 * Draws the progress bar from the view model's latest position, duration and live flag.
 */
@Composable
fun ProgressBar(viewModel: PlayerViewModel, progress: Float) {
  val playback by viewModel.playback.progress.collectAsState()
  PlaybackProgressBar(playback.positionMs, playback.durationMs, progress, playback.isLive)
}

/**
 * Bottom control area of the player. It stacks gradients, the info rows, the seek header (not for
 * live streams) and the control row. It reports its slide offset and panel heights through the two
 * callbacks, and it owns the confirm dialog for switching players.
 */
@Composable
fun PlayerOverlayPanels(
  uiState: PlayerUiState,
  markers: List<TimelineMarker>,
  viewModel: PlayerViewModel,
  playPauseFocus: FocusRequester,
  seekBarFocus: FocusRequester,
  trackRowFocus: FocusRequester,
  liveFocus: FocusRequester?,
  onPlayPause: () -> Unit,
  onNextClick: () -> Unit,
  onPreviousClick: () -> Unit,
  onStopClick: () -> Unit,
  onSpeedSelected: (Any) -> Unit,
  onSubtitlesClick: () -> Unit,
  onAudioClick: () -> Unit,
  onQualityClick: () -> Unit,
  onSettingsClick: () -> Unit,
  isFavorite: Boolean,
  onEpisodesClick: () -> Unit,
  onRestartClick: () -> Unit,
  onAspectRatioClick: () -> Unit,
  onInfoClick: () -> Unit,
  onSwitchPlayerConfirm: () -> Unit,
  onRecordClick: () -> Unit,
  onFavoriteClick: () -> Unit,
  onChannelUp: () -> Unit,
  onChannelDown: () -> Unit,
  onSeekForward: () -> Unit,
  onSeekBackward: () -> Unit,
  onBack: () -> Unit,
  isRecording: Boolean,
  isFullscreen: Boolean,
  controlsVisible: Boolean,
  onControlsOffsetChanged: (Any) -> Unit,
  onPanelOffsetChanged: (Float, Float) -> Unit,
) {
  val density = LocalDensity.current
  val dimens = appDimens
  // Slide distance is the large spacing minus the subtitle gap, in pixels; the column moves by
  // that distance times slideProgress.
  val slideDistancePx = with(density) { (dimens.large - SubtitleBottomGapDp).toPx() }
  val headerGapPx = with(density) { SubtitleBottomGapDp.toPx() }
  val currentOnControlsOffsetChanged by rememberUpdatedState(onControlsOffsetChanged)
  val currentOnPanelOffsetChanged by rememberUpdatedState(onPanelOffsetChanged)
  val infoHeights = remember { MeasuredHeights() }
  val seekHeaderHeight = remember { mutableFloatStateOf(0f) }
  // Tallest measured info row, 0 while nothing has been measured yet
  val maxInfoHeight = infoHeights.values.maxOrNull() ?: 0f
  val slideProgress = remember { mutableFloatStateOf(0f) }
  // Hidden controls always report an offset of 0, whatever slideProgress holds.
  LaunchedEffect(controlsVisible, slideProgress.value) {
    currentOnControlsOffsetChanged(if (controlsVisible) slideProgress.floatValue else 0f)
  }
  // Reports the tallest info row (0 when hidden or not yet measured) and the seek header height,
  // so other layers can stay clear of the panel.
  LaunchedEffect(controlsVisible, seekHeaderHeight.value, maxInfoHeight) {
    currentOnPanelOffsetChanged(if (controlsVisible) maxInfoHeight else 0f, seekHeaderHeight.floatValue)
  }
  val pauseIcon = rememberDrawablePainter(2131755014)
  val playIcon = rememberDrawablePainter(2131755013)
  val nextIcon = rememberDrawablePainter(2131755016)
  val restartIcon = rememberDrawablePainter(2131755010)
  val subtitlesIcon = rememberDrawablePainter(2131755015)
  val aspectIcon = rememberDrawablePainter(2131755009)
  val qualityIcon = rememberDrawablePainter(2131755012)
  val showPlayerSwitchDialog = remember { mutableStateOf(false) }
  val isLive = viewModel.playback.progress.collectAsState().value.isLive
  // Live streams have no seek bar, so focus goes to liveFocus or, if that is null, to play/pause.
  val controlsFocus = if (isLive) liveFocus ?: playPauseFocus else seekBarFocus
  Box(modifier = Modifier.fillMaxSize()) {
    Box(
      modifier = Modifier.fillMaxWidth().height(150.dp).align(Alignment.TopCenter)
        .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent)))
    )
    Box(
      modifier = Modifier.fillMaxWidth().height(200.dp).align(Alignment.BottomCenter)
        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
    )
    Column(
      modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
        .graphicsLayer { translationY = slideDistancePx * slideProgress.floatValue }
        .padding(horizontal = dimens.extraLarge, vertical = dimens.large)
    ) {
      // The info rows fade out while there is a playback error.
      AnimatedVisibility(
        visible = uiState.playbackError == null,
        enter = fadeIn(tween(180)),
        exit = fadeOut(tween(180)),
      ) {
        InfoSection(uiState, infoHeights, markers)
      }
      Spacer(Modifier.height(dimens.small))
      if (!isLive) {
        // When the seek header leaves composition, for example on a switch to live, its height
        // goes back to 0 so the reported panel offset shrinks with it.
        DisposableEffect(Unit) {
          onDispose { seekHeaderHeight.floatValue = 0f }
        }
        // Forced left-to-right so seeking and the control order keep the same direction in
        // right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
          SeekHeader(headerGapPx, seekHeaderHeight, viewModel, uiState, seekBarFocus, liveFocus, playPauseFocus, onSeekBackward, onSeekForward, onPlayPause)
        }
        Spacer(Modifier.height(dimens.medium))
      } else {
        Spacer(Modifier.height(dimens.medium))
      }
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        PlayerControlsContent(
          viewModel, uiState, playIcon, pauseIcon, onPlayPause, playPauseFocus, controlsFocus, onSeekBackward,
          onSeekForward, onNextClick, nextIcon, onRestartClick, restartIcon, onEpisodesClick, isLive, onSubtitlesClick,
          subtitlesIcon, onQualityClick, qualityIcon, onAudioClick, onSettingsClick, isFavorite, onFavoriteClick,
          onAspectRatioClick, aspectIcon, onInfoClick, onChannelUp, onChannelDown, trackRowFocus, isRecording,
          onRecordClick, showPlayerSwitchDialog
        )
      }
    }
  }
  // The message names the engine through a string chosen by whether the current engine is
  // MVP_PLAYER.
  if (showPlayerSwitchDialog.value) {
    val switchMessage = stringResource(
      2131822900,
      stringResource(if (uiState.playerEngine == PlayerEngine.MVP_PLAYER) 2131822811 else 2131822813)
    )
    val switchDescription = stringResource(2131822899)
    val confirmLabel = stringResource(2131820667)
    ConfirmDialog(
      switchMessage,
      switchDescription,
      confirmLabel,
      {
        // Confirming switches the player and then closes the dialog; cancelling only closes it.
        onSwitchPlayerConfirm()
        showPlayerSwitchDialog.value = false
      },
      { showPlayerSwitchDialog.value = false }
    )
  }
}

/**
 * Seek bar row with timeline markers, driven by the view model's progress flow.
 */
@Composable
fun TrackSelectionPanel(
  viewModel: PlayerViewModel,
  markers: List<TimelineMarker>,
  playPauseFocus: FocusRequester,
  seekBarFocus: FocusRequester,
  trackRowFocus: FocusRequester,
  onSeekBackward: () -> Unit,
  onPlayPause: () -> Unit,
  onSeekForward: () -> Unit,
) {
  val playback by viewModel.playback.progress.collectAsState()
  TimelineMarkers(markers, playback.positionMs)
  val positionMs = playback.positionMs
  val durationMs = playback.durationMs
  val bufferedPositionMs = playback.bufferedPositionMs
  // Dragging seeks through seekTo and releasing calls onSeekFinished; the buffered position and
  // markers are drawn along the bar.
  SeekBarRow(
    positionMs,
    durationMs,
    { position: Long -> viewModel.seekTo(position) },
    { viewModel.onSeekFinished() },
    playPauseFocus,
    seekBarFocus,
    trackRowFocus,
    onSeekBackward,
    onPlayPause,
    onSeekForward,
    bufferedPositionMs,
    markers
  )
}

@Composable
fun PositionLabel(viewModel: PlayerViewModel) {
  val playback by viewModel.playback.progress.collectAsState()
  // Live streams show only the offset, everything else "position / duration"
  val text = if (playback.isLive) {
    stringResource(2131822922, formatDuration(playback.liveOffsetMs))
  } else {
    "${formatDuration(playback.positionMs)} / ${formatDuration(playback.durationMs)}"
  }
  Text(
    text = text,
    color = Color.White.copy(alpha = 0.9f),
    style = LocalAppTypography.current.body
  )
}

/**
 * A rounded dark banner with an info icon, a semibold title and a centred subtitle.
 */
@Composable
fun TitleAndSubtitle(title: String, subtitle: String) {
  val dimens = appDimens
  Column(
    modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(Color.Black.copy(alpha = 0.86f))
      .padding(horizontal = 22.dp, vertical = dimens.medium),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        imageVector = Icons.Filled.Info,
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = Color.White
      )
      Text(
        text = title,
        color = Color.White,
        style = LocalAppTypography.current.title.copy(fontWeight = FontWeight.SemiBold)
      )
    }
    Spacer(Modifier.height(dimens.extraSmall))
    Text(
      text = subtitle,
      color = Color.White.copy(alpha = 0.92f),
      textAlign = TextAlign.Center,
      style = LocalAppTypography.current.body
    )
  }
}
