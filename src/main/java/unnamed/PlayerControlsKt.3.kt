package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults

val ProgressBarHeightDp = 0.dp
val SubtitleBottomGapDp = 0.dp
val BorderGap = 0.dp

@Composable
fun ProgressBar(viewModel: PlayerViewModel, progress: Float) {
  // Collecting here recomposes the bar on every progress emission. The progress argument is passed
  // through unchanged.
  val playback by viewModel.playback.progress.collectAsState()
  PlaybackProgressBar(playback.positionMs, playback.durationMs, progress, playback.isLive)
}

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
  // Distance the bottom panel moves when slide progress is 1. With a 0.dp gap this is just
  // dimens.large. For example, 24.dp at density 2.0 gives 48px.
  val slideDistancePx = with(density) { (dimens.large - SubtitleBottomGapDp).toPx() }
  val headerGapPx = with(density) { SubtitleBottomGapDp.toPx() }
  // The effects below read these holders so they always call the latest callbacks. A new lambda
  // from the caller does not restart them.
  val currentOnControlsOffsetChanged by rememberUpdatedState(onControlsOffsetChanged)
  val currentOnPanelOffsetChanged by rememberUpdatedState(onPanelOffsetChanged)
  val infoHeights = remember { MeasuredHeights() }
  val seekHeaderHeight = remember { mutableFloatStateOf(0f) }
  // Tallest measured info row, 0 while nothing has been measured yet
  val maxInfoHeight = infoHeights.values.maxOrNull() ?: 0f
  val slideProgress = remember { mutableFloatStateOf(0f) }
  // Keyed on the slide progress so each change is reported. Hidden controls always report 0,
  // whatever the slide progress is.
  LaunchedEffect(controlsVisible, slideProgress.value) {
    currentOnControlsOffsetChanged(if (controlsVisible) slideProgress.floatValue else 0f)
  }
  // The info height counts only while the controls are visible. The seek header height is passed
  // either way and drops to 0 through the dispose below.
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
  // Live playback focuses the live control, or play/pause when no live requester is given.
  // Anything else focuses the seek bar.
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
      // The info section fades out while there is a playback error, and back in once the error is
      // null.
      AnimatedVisibility(
        visible = uiState.playbackError == null,
        enter = fadeIn(tween(180)),
        exit = fadeOut(tween(180)),
      ) {
        InfoSection(uiState, infoHeights, markers)
      }
      Spacer(Modifier.height(dimens.small))
      // Both branches add the same medium spacer, so the controls keep their gap whether or not
      // the seek header is shown.
      if (!isLive) {
        // Resets the reported seek header height when the header leaves composition, for example
        // when playback turns live. Without this, the panel offset callback would keep getting the
        // last measured height.
        DisposableEffect(Unit) {
          onDispose { seekHeaderHeight.floatValue = 0f }
        }
        // Forced left-to-right so seek backward and forward keep their on-screen sides in
        // right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
          SeekHeader(headerGapPx, seekHeaderHeight, viewModel, uiState, seekBarFocus, liveFocus, playPauseFocus, onSeekBackward, onSeekForward, onPlayPause)
        }
        Spacer(Modifier.height(dimens.medium))
      } else {
        Spacer(Modifier.height(dimens.medium))
      }
      // The control row is laid out left-to-right for the same reason as the seek header.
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
  // The dialog sits outside the overlay Box, so the panel's slide offset never moves it.
  if (showPlayerSwitchDialog.value) {
    // The message takes a second string, chosen by whether the current engine is MVP_PLAYER.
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
        // The switch runs first and the dialog then closes. Dismissing only closes it.
        onSwitchPlayerConfirm()
        showPlayerSwitchDialog.value = false
      },
      { showPlayerSwitchDialog.value = false }
    )
  }
}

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
  // Markers are drawn against the current position, so they update on every progress emission.
  TimelineMarkers(markers, playback.positionMs)
  val positionMs = playback.positionMs
  val durationMs = playback.durationMs
  val bufferedPositionMs = playback.bufferedPositionMs
  // Dragging seeks through seekTo, and release calls onSeekFinished once.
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

@Composable
fun TextButton(modifier: Modifier, text: String, onClick: () -> Unit, selected: Boolean, enabled: Boolean = true) {
  val dimens = appDimens
  val shape = RoundedCornerShape(dimens.extraLarge)
  // A selected button is drawn white with black text whether focused or not
  val containerColor = if (selected) Color.White else LocalAppColors.current.surface
  val focusedContainerColor = if (selected) Color.White else LocalAppColors.current.surfaceFocused
  val contentColor = if (selected) Color.Black else LocalAppColors.current.onSurface
  val focusedContentColor = if (selected) Color.Black else LocalAppColors.current.onSurfaceFocused
  val colors = ButtonDefaults.colors(
    containerColor = containerColor,
    contentColor = contentColor,
    focusedContainerColor = focusedContainerColor,
    focusedContentColor = focusedContentColor
  )
  val buttonShape = ButtonDefaults.shape(shape = shape)
  // The border is set only for the focused state, so unfocused buttons have no outline.
  val border = ButtonDefaults.border(
    focusedBorder = Border(border = LocalFocusBorder.current.stroke(dimens.tiny), shape = shape)
  )
  // Horizontal padding follows the theme dimens, while the vertical padding is a fixed 14.dp.
  val contentPadding = PaddingValues(start = dimens.medium, top = 14.dp, end = dimens.medium, bottom = 14.dp)
  val scale = ButtonDefaults.scale()
  Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    scale = scale,
    shape = buttonShape,
    colors = colors,
    border = border,
    contentPadding = contentPadding
  ) {
    Text(text = text)
  }
}
