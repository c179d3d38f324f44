/*
 * Provides the TV screen where the user picks a stream, plus the cards, dialogs and list it is
 * built from. StreamScreen collects the session's flows and shows either a loading overlay or two
 * panes: a StreamInfoCard and a StreamSelectionContent, which holds the addon filter chips and a
 * StreamList of StreamItem cards. A click resolves the stream through the session and passes the
 * result to handleStreamSelection. That function tries tryOpenExternal first, then checks torrent
 * consent, then routes by player preference to internal playback, launchTorrent or
 * PlaybackTargetDialog. Focus is restored across resume and list changes through saveable keys in
 * StreamScreen, scrollTarget in StreamSelectionContent and per-key FocusRequesters in StreamList.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

/**
 * Centred two-line message from fixed string resources, both lines in the secondary text colour;
 * StreamSelectionContent shows it when loading has finished and the stream list is empty.
 */
@Composable
fun EmptyState() {
    Column(
        modifier = Modifier.padding(Dimens.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2131823506),
            style = MaterialTheme.typography.bodyLarge,
            color = LocalTextColors.current.secondary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(Dimens.md))
        Text(
            text = stringResource(2131823507),
            style = MaterialTheme.typography.bodyMedium,
            color = LocalTextColors.current.secondary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out an error icon, the given message and a button whose label comes from the retry string
 * resource and which calls onClick when pressed.
 */
@Composable
fun TextActionButton(
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = errorIcon(),
            contentDescription = null,
            modifier = Modifier.size(Dimens.xxxl),
            tint = LocalAppColors.current.iconTint
        )
        Spacer(modifier = Modifier.height(Dimens.lg))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = LocalTextColors.current.secondary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(Dimens.xl))
        // Focus is tracked here because the Surface's focused colours do not reach the Text; the
        // label switches to the background colour while focused, so it stays readable on the
        // buttonFocused container.
        val isFocused = remember { mutableStateOf(false) }
        val shape = RoundedCornerShape(Corners.small)

        Surface(
            onClick = onClick,
            modifier = Modifier.onFocusChanged { isFocused.value = it.isFocused },
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = LocalAppColors.current.buttonBackground,
                focusedContainerColor = LocalAppColors.current.buttonFocused
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusStyle.current.border(Dimens.focusBorderWidth),
                    shape = shape
                )
            )
        ) {
            Text(
                text = stringResource(R.string.retry),
                style = MaterialTheme.typography.bodyLarge,
                color = if (isFocused.value) LocalAppColors.current.background else Color.White,
                modifier = Modifier.padding(horizontal = Dimens.lg, vertical = Dimens.sm)
            )
        }
    }
}

/**
 * The description parameter is used as an image URL, and StreamScreen passes uiState.logo into it.
 * If there is no URL, or the image fails to load, the title is drawn as text instead. Episode
 * details are shown only when isSelected is true and season and episode are both non-null;
 * otherwise the subtitle and tag line is shown.
 */
@Composable
fun StreamInfoCard(
    title: String, description: String?, isSelected: Boolean, season: Int?,
    episode: Int?, releaseInfo: String?, size: Int?, subtitle: String?,
    tag: String?, modifier: Modifier,
) {
    val context = LocalContext.current
    // Set when the logo image fails to load, so the title text is shown instead
    val logoFailed = remember(description) { mutableStateOf(false) }
    val density = LocalDensity.current
    // The request is rebuilt only when the context or the URL changes; crossfade(0) makes the logo
    // appear with no fade.
    val imageRequest = remember(context, description) {
        if (description != null) {
            ImageRequest.Builder(context)
                .data(description)
                .crossfade(0)
                .build()
        } else {
            null
        }
    }
    // Null parts are dropped before joining with a bullet. For example, subtitle "2021" with tag
    // null gives "2021", and both null give an empty string, which the else branch below skips.
    val metaLine = remember(subtitle, tag) {
        listOfNotNull(subtitle, tag).joinToString(" \u2022 ")
    }

    Box(
        modifier = modifier.padding(start = Dimens.xxxl, end = Dimens.xl),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(0.8f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (imageRequest != null && !logoFailed.value) {
                AsyncImage(
                    model = imageRequest,
                    contentDescription = title,
                    modifier = Modifier.fillMaxWidth().height(120.dp),
                    onError = { logoFailed.value = true },
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit
                )
            } else {
                Text(
                    text = title,
                    style = MaterialTheme.typography.displaySmall,
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // StreamScreen passes isSelected as season != null && episode != null, so from that
            // caller this branch runs exactly when both numbers exist.
            if (isSelected && season != null && episode != null) {
                Spacer(modifier = Modifier.height(Dimens.sm))
                Text(
                    text = stringResource(2131823474, season, episode),
                    style = MaterialTheme.typography.titleLarge,
                    color = LocalTextColors.current.secondary,
                    textAlign = TextAlign.Center
                )
                if (releaseInfo != null) {
                    Spacer(modifier = Modifier.height(Dimens.xs))
                    Text(
                        text = formatReleaseDate(LocalContext.current, releaseInfo),
                        style = MaterialTheme.typography.bodyLarge,
                        color = LocalAppColors.current.textSecondary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                if (size != null) {
                    Spacer(modifier = Modifier.height(Dimens.xs))
                    // size is treated as minutes: 135 becomes "2h 15m", 120 becomes "2h" because
                    // zero minutes are dropped, and 45 stays "45m".
                    val runtimeText = if (size >= 60) {
                        val hours = size / 60
                        val minutes = size % 60
                        if (minutes > 0) "${hours}h ${minutes}m" else "${hours}h"
                    } else {
                        "${size}m"
                    }
                    Text(
                        text = runtimeText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = LocalTextColors.current.secondary,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // Without episode details, only the joined meta line is shown, and only when it is
                // not empty.
                Spacer(modifier = Modifier.height(Dimens.sm))
                if (metaLine.isNotEmpty()) {
                    Text(
                        text = metaLine,
                        style = MaterialTheme.typography.bodyLarge,
                        color = LocalTextColors.current.secondary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Thin wrapper so callers can pass a single visibility flag to LoadingIndicator.
 */
@Composable
fun ProgressIndicator(visible: Boolean) {
    LoadingIndicator(isLoading = visible)
}

/**
 * Asks whether to play in the internal or the external player. The internal option receives focus
 * when the dialog opens. Neither option closes the dialog itself, so each callback must clear the
 * state that shows it.
 */
@Composable
fun PlaybackTargetDialog(
    onInternalSelected: () -> Unit,
    onExternalSelected: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // requestFocus can throw if the requester is not yet attached to a node; runCatching
        // ignores that instead of crashing the dialog.
        runCatching { focusRequester.requestFocus() }
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.sm)) {
            Surface(
                onClick = onInternalSelected,
                modifier = Modifier.focusRequester(focusRequester)
            ) {
                Text(
                    text = stringResource(R.string.internal_player),
                    modifier = Modifier.padding(horizontal = Dimens.lg, vertical = Dimens.sm)
                )
            }
            Surface(onClick = onExternalSelected) {
                Text(
                    text = stringResource(R.string.external_player),
                    modifier = Modifier.padding(horizontal = Dimens.lg, vertical = Dimens.sm)
                )
            }
        }
    }
}

/**
 * Right-hand pane. It builds the filter chips from addon and group names, plays an entrance
 * animation, and then shows a progress indicator, the empty state or the StreamList. scrollTarget
 * is fed by the focused row through onFocusedIndexChanged and passed back into StreamList, which
 * scrolls to it. Changing the selected addon resets that target to 0.
 */
@Composable
fun StreamSelectionContent(
    isPlaying: Boolean,
    title: String?,
    subtitle: String?,
    streams: List<Stream>,
    addonNames: List<String>,
    addonGroups: List<AddonGroup>,
    selectedAddon: String?,
    compactMode: Boolean,
    expandDescriptions: Boolean,
    cardLayout: CardLayout,
    showBorder: Boolean,
    onAddonSelected: (String?) -> Unit,
    onRetry: () -> Unit,
    playingStream: PlayingStreamState?,
    streamStatus: StreamStatus?,
    onStreamClick: (Stream) -> Unit,
    onStreamLongClick: (Stream) -> Unit,
    focusedIndex: Int,
    focusRequested: Boolean,
    onFocusConsumed: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    blurState: BlurState?,
    modifier: Modifier
) {
    val layoutDirection = LocalLayoutDirection.current
    val isContentVisible = remember { mutableStateOf(false) }
    val scrollTarget = remember { mutableStateOf(0) }
    val listHasFocus = remember { mutableStateOf(false) }
    val infoStream = remember { mutableStateOf<Stream?>(null) }
    // Both start from the caller's focusRequested value, so a pending focus restore stops the
    // reset-to-top effect below from running.
    val pendingFocus = remember { mutableStateOf(focusRequested) }
    val focusHandled = remember { mutableStateOf(focusRequested) }
    val scope = rememberCoroutineScope()
    val focusedKey = remember { mutableStateOf<String?>(null) }

    // Addon names first, then any group name not already present
    val filterKeys = remember(addonNames, addonGroups) {
        // For example, addon names [A, B] and groups [B, C] give [A, B, C]; a group name already
        // present is not added twice.
        buildList {
            addAll(addonNames)
            for (group in addonGroups) {
                if (!contains(group.name)) {
                    add(group.name)
                }
            }
        }
    }
    // Occurrence index 0 matches the key StreamList gives the first row, so this changes whenever
    // a different stream moves to the top.
    val firstStreamKey = streams.firstOrNull()?.stableKey(0)
    val headerFocus = remember { FocusRequester() }
    val retryFocus = remember { FocusRequester() }
    // Keeps one FocusRequester per chip name across recompositions, so a chip keeps its requester
    // while filterKeys change around it.
    val chipFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val focusRequesters = remember(filterKeys) {
        // Requesters for names no longer in filterKeys are dropped before the list is rebuilt, so
        // the map does not grow with stale names.
        chipFocusRequesters.keys.retainAll(filterKeys.toSet())
        // Layout of this list: index 0 is the header row, index 1 is the retry requester, and chip
        // i sits at index i + 2. The chip row below depends on that offset.
        buildList {
            add(headerFocus)
            add(retryFocus)
            for (key in filterKeys) {
                add(chipFocusRequesters.getOrPut(key) { FocusRequester() })
            }
        }
    }
    val chipListState = rememberLazyListState()

    // Visibility starts false and is set true in an effect, so AnimatedVisibility runs its enter
    // transition on first appearance instead of showing the content at once.
    LaunchedEffect(Unit) {
        isContentVisible.value = true
    }
    LaunchedEffect(focusRequested) {
        pendingFocus.value = focusRequested
    }
    // Once loading is over and a first stream exists, the list scrolls back to the top, unless a
    // focus restore is pending and needs to keep its position.
    LaunchedEffect(isPlaying, firstStreamKey, pendingFocus.value, focusHandled.value) {
        if (!isPlaying && firstStreamKey != null && !pendingFocus.value) {
            scrollTarget.value = 0
        }
    }
    val lastFilterKey = remember { mutableStateOf<String?>(null) }
    // lastFilterKey starts null, so the first run with no addon selected changes nothing. Only a
    // real change of selectedAddon resets the focused key, clears the info stream and sends the
    // list back to row 0. The other keys only cause the comparison to run again.
    LaunchedEffect(firstStreamKey, selectedAddon, listHasFocus.value) {
        if (lastFilterKey.value != selectedAddon) {
            lastFilterKey.value = selectedAddon
            focusedKey.value = firstStreamKey
            infoStream.value = null
            scrollTarget.value = 0
        }
    }

    Column(
        modifier = modifier.padding(top = Dimens.xxxl, end = Dimens.xxxl, bottom = Dimens.xxxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AnimatedVisibility(
            visible = isContentVisible.value,
            enter = fadeIn(tween(260)) + slideInHorizontally(tween(260)) { fullWidth -> fullWidth / 10 },
            exit = fadeOut(tween(120))
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                OptionalTitle(title = title)
                OptionalTitle(title = subtitle)
                if (filterKeys.isNotEmpty()) {
                    LazyRow(
                        state = chipListState,
                        horizontalArrangement = Arrangement.spacedBy(Dimens.sm),
                        modifier = Modifier.focusRequester(headerFocus)
                    ) {
                        itemsIndexed(filterKeys) { index, key ->
                            Surface(
                                onClick = { onAddonSelected(key) },
                                modifier = Modifier.focusRequester(focusRequesters[index + 2])
                            ) {
                                Text(
                                    text = key,
                                    color = if (key == selectedAddon) Color.White else LocalTextColors.current.secondary,
                                    modifier = Modifier.padding(horizontal = Dimens.md, vertical = Dimens.xs)
                                )
                            }
                        }
                    }
                }
                when {
                    // isPlaying receives uiState.isLoading from StreamScreen, so the progress
                    // indicator covers the whole loading phase.
                    isPlaying -> ProgressIndicator(visible = true)
                    streams.isEmpty() -> EmptyState()
                    else -> StreamList(
                        streams = streams,
                        playingStream = playingStream,
                        streamStatus = streamStatus,
                        onStreamClick = onStreamClick,
                        onStreamLongClick = onStreamLongClick,
                        focusedIndex = focusedIndex,
                        focusRequested = focusRequested,
                        onFocusConsumed = onFocusConsumed,
                        scrollTarget = scrollTarget.value,
                        addonNames = addonNames,
                        selectedAddon = selectedAddon,
                        compactMode = compactMode,
                        expandDescriptions = expandDescriptions,
                        cardLayout = cardLayout,
                        showBorder = showBorder,
                        onAddonSelected = onAddonSelected,
                        addonGroups = addonGroups,
                        onFocusedIndexChanged = { scrollTarget.value = it },
                        onMoveToFilters = { runCatching { headerFocus.requestFocus() } },
                        onStreamInfo = { infoStream.value = it },
                        onListFocusChanged = { listHasFocus.value = it },
                        onLoadMore = onLoadMore
                    )
                }
            }
        }
    }
}

/**
 * Full-screen backdrop. The image fades over 500 ms between 0.7 alpha while visible is true
 * (loading) and 0.5 otherwise, with a gradient drawn on top. Offscreen compositing renders the
 * image and the gradient into one layer before it is drawn; StreamScreen may also attach a blur
 * source to this modifier.
 */
@Composable
fun BackdropImage(
    url: String?,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val background = LocalAppColors.current.background
    val request = remember(url, context) {
        if (url != null) {
            ImageRequest.Builder(context)
                .data(url)
                .crossfade(0)
                .build()
        } else {
            null
        }
    }
    val alpha = animateFloatAsState(
        targetValue = if (visible) 0.7f else 0.5f,
        animationSpec = tween(500),
        label = "backdrop_image_alpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
        contentAlignment = Alignment.TopStart
    ) {
        if (request != null) {
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { this.alpha = alpha.value },
                alignment = Alignment.TopEnd,
                contentScale = ContentScale.Crop
            )
        }
        // Drawn after the image so it lies on top, fading the lower part of the backdrop into the
        // background colour.
        SurfaceBackground(background, Modifier.fillMaxSize())
    }
}

/**
 * One stream card: an optional addon logo, the name, a description unless compactMode is on, an
 * optional badge row and a status line. A long press of Center or Enter calls onLongClick. The
 * card neither scales nor changes colour on focus, so focus shows only as the border and a white
 * name.
 */
@Composable
fun StreamItem(
    stream: Stream,
    isSelected: Boolean,
    compactMode: Boolean,
    cardLayout: CardLayout,
    forceBadgeRow: Boolean = false,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    onFocusChanged: (Boolean) -> Unit,
    onLongClick: (() -> Unit)?,
    isPlaying: Boolean = false,
    statusText: String? = null
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val fallbackName = stringResource(2131823538)
    // Falls back to a fixed string resource when the stream has no display name.
    val displayName = remember(stream, fallbackName) {
        stream.displayNameOrNull ?: fallbackName
    }
    val description = remember(stream) { stream.displayDescription }
    // The badge row appears when the stream has badges, when isSelected is on and a video size is
    // known, or when forceBadgeRow is set (StreamList passes showBorder).
    val showBadgeRow = stream.badges.isNotEmpty() ||
        (isSelected && stream.behaviorHints?.videoSize != null) ||
        forceBadgeRow
    val shape = RoundedCornerShape(Corners.medium)
    // A separate focused border is added only when more than one outline colour is configured;
    // otherwise the only border is the playing outline from cardBackground.
    val hasMultipleOutlines = LocalUiPreferences.current.outlineColors.size > 1
    val isFocused = remember { mutableStateOf(false) }
    // Badges present on first composition are shown at once; later ones animate in
    val badgesInitiallyVisible = remember { stream.badges.isNotEmpty() }
    // The transition starts at the initial visibility and is pushed to true when the row is drawn,
    // so badges missing at first animate in later while initial ones do not.
    val badgeVisibility = remember { MutableTransitionState(badgesInitiallyVisible) }
    // Logos decode at twice Dimens.xxl in pixels; if that rounds to 48 px, the request asks for 96
    // × 96 and is cached under "<url>_96x96".
    val logoSizePx = remember(density) { with(density) { Dimens.xxl.roundToPx() } * 2 }
    val addonLogo = stream.addonLogo
    // The size is part of the memory cache key, so the same logo requested at another density gets
    // its own cache entry instead of reusing a bitmap of the wrong size.
    val logoRequest = remember(context, addonLogo, logoSizePx) {
        val logo = stream.addonLogo
        if (logo != null) {
            ImageRequest.Builder(context)
                .data(logo)
                .size(logoSizePx, logoSizePx)
                .memoryCacheKey(logo + "_" + logoSizePx + "x" + logoSizePx)
                .crossfade(0)
                .build()
        } else {
            null
        }
    }

    val baseModifier = Modifier
        .fillMaxWidth()
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged {
            isFocused.value = it.isFocused
            onFocusChanged(it.isFocused)
        }
    // Only a key-down flagged as a long press on Center or Enter counts. Returning true consumes
    // that event so it goes no further; every other key returns false and is handled as usual.
    val longClickModifier = if (onLongClick != null) {
        Modifier.onPreviewKeyEvent { event ->
            if (event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.isLongPress &&
                (event.key == Key.DirectionCenter || event.key == Key.Enter)
            ) {
                onLongClick()
                true
            } else {
                false
            }
        }
    } else {
        Modifier
    }

    Surface(
        onClick = onClick,
        modifier = baseModifier.then(longClickModifier),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.cardBackground,
            focusedContainerColor = LocalAppColors.current.cardBackground
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = if (hasMultipleOutlines) {
            ClickableSurfaceDefaults.border(
                border = cardBackground(isPlaying, shape),
                focusedBorder = Border(
                    border = LocalFocusStyle.current.border(Dimens.focusBorderWidth),
                    shape = shape
                )
            )
        } else {
            ClickableSurfaceDefaults.border(border = cardBackground(isPlaying, shape))
        }
    ) {
        Row(
            modifier = Modifier.padding(Dimens.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (logoRequest != null) {
                AsyncImage(
                    model = logoRequest,
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.xxl)
                )
                Spacer(modifier = Modifier.width(Dimens.md))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = displayName,
                    style = if (compactMode) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodyLarge,
                    color = if (isFocused.value) Color.White else LocalTextColors.current.secondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (!compactMode && description != null) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = LocalTextColors.current.secondary,
                        maxLines = if (cardLayout.ordinal == 0) 2 else 4,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                if (showBadgeRow) {
                    // The badges are joined with a bullet into a single line.
                    AnimatedVisibility(visibleState = badgeVisibility.apply { targetState = true }) {
                        Text(
                            text = stream.badges.joinToString(" \u2022 "),
                            style = MaterialTheme.typography.labelSmall,
                            color = LocalTextColors.current.secondary
                        )
                    }
                }
                // StreamList passes its now-playing label here for the current stream, and null
                // for every other row, which hides the line.
                OptionalTitle(title = statusText)
            }
        }
    }
}

/**
 * Fills its bounds with a vertical gradient from transparent at the top to the given colour at the
 * bottom.
 */
@Composable
fun SurfaceBackground(
    color: Color,
    modifier: Modifier
) {
    Box(
        modifier = modifier.drawBehind {
            drawRect(Brush.verticalGradient(listOf(Color.Transparent, color)))
        }
    )
}

/**
 * Draws nothing for a null title; otherwise small indented text whose direction is chosen from the
 * title's own content.
 */
@Composable
fun OptionalTitle(
    title: String?
)
{
    if (title != null) {
        Text(
            text = title,
            modifier = Modifier.padding(start = Dimens.lg),
            color = LocalTextColors.current.secondary,
            style = MaterialTheme.typography.labelSmall.copy(textDirection = textDirectionFor(title))
        )
    }
}

/**
 * Top-level screen bound to a PlaybackSession. It derives a resume label from watch progress and
 * reacts to auto-play, external URL and loading changes in effects. It renders the overlay or the
 * two panes and owns the playback-target and torrent-consent dialogs. Manual clicks end in
 * onStreamSelected, while auto-play streams resolved here and routed by handleStreamSelection end
 * in onAutoPlayResolved.
 */
@Composable
fun StreamScreen(
    holder: PlaybackSession = hiltViewModel(),
    startFromBeginning: Boolean,
    focusRequested: Boolean,
    onFocusConsumed: () -> Unit,
    onBackPress: () -> Unit,
    onStreamSelected: (PlaybackItem2) -> Unit,
    onAutoPlayResolved: (PlaybackItem2) -> Unit,
) {
    val uiState by holder.uiState.collectAsState()
    // A known position wins over a percentage; for example, a percentage of 0.42 with no position
    // gives a label built from 42. Zero values count as no progress, which leaves no title.
    val progress: WatchProgress? = resumableProgress(holder.watchProgress.collectAsState().value, startFromBeginning)
    val resumePosition = progress?.position?.takeIf { it > 0L }
    val resumePercentage = progress?.progressPercentage?.takeIf { it > 0.0f }
    val resumeLabel = when {
        resumePosition != null -> stringResource(2131823513, formatDuration(resumePosition))
        resumePercentage != null -> stringResource(2131823512, (resumePercentage * 100).toInt())
        else -> null
    }
    val playingStream by holder.playingStream.collectAsState()
    val streamStatus by holder.streamStatus.collectAsState()
    val playerPreference = holder.playerPreference.collectAsState(initial = null)
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Saveable, so the focused row, the pending restore and the last chosen stream survive
    // activity recreation; the dialog state below is plain remember and is lost.
    val focusedIndex = rememberSaveable { mutableStateOf(0) }
    val restoreFocus = rememberSaveable { mutableStateOf(false) }
    val lastSelectedKey = rememberSaveable { mutableStateOf<String?>(null) }
    val showPlaybackDialog = remember { mutableStateOf(false) }
    val pendingItem = remember { mutableStateOf<PlaybackItem2?>(null) }
    val showTorrentDialog = remember { mutableStateOf(false) }
    val pendingTorrentItem = remember { mutableStateOf<PlaybackItem2?>(null) }
    val torrentEnabled = holder.isTorrentEnabled.collectAsState(initial = false)
    val settings by holder.settings.collectAsState(initial = StreamSettings())
    val scope = rememberCoroutineScope()
    // Background blur is only available from Android 12
    val blurState = remember {
        if (Build.VERSION.SDK_INT >= 31) BlurState() else null
    }

    // A focus request from outside is turned into a restore only when the user has already chosen
    // a stream on this screen.
    LaunchedEffect(focusRequested) {
        if (focusRequested && lastSelectedKey.value != null) {
            restoreFocus.value = true
        }
    }

    BackHandler {
        onBackPress()
    }

    LaunchedEffect(uiState.autoPlayStream) {
        // The key is recorded before resolving, so focus can come back to this stream later. A
        // null resolution does nothing.
        val stream = uiState.autoPlayStream ?: return@LaunchedEffect
        lastSelectedKey.value = stream.stableKey(0)
        holder.resolvePlaybackItem(stream)?.let { item ->
            handleStreamSelection(
                holder, context, scope, startFromBeginning, playerPreference, torrentEnabled,
                onAutoPlayResolved, pendingItem, showPlaybackDialog, item
            )
        }
    }
    LaunchedEffect(uiState.externalUrl) {
        // Whenever the session exposes an external URL, it is handed back to the session to open
        // with this context.
        uiState.externalUrl?.let { holder.openExternalUrl(context, it) }
    }
    LaunchedEffect(uiState.isLoading) {
        // Runs each time loading turns off, passing whatever player preference is known at that
        // moment.
        if (!uiState.isLoading) {
            holder.onLoadingFinished(playerPreference.value)
        }
    }
    LaunchedEffect(uiState.autoPlayItem) {
        val item = uiState.autoPlayItem ?: return@LaunchedEffect
        // A torrent item without torrent consent shows the disabled notice and leaves the screen
        // instead of playing.
        if (item.isTorrent && !torrentEnabled.value) {
            holder.notifyTorrentDisabled()
            onBackPress()
            return@LaunchedEffect
        }
        when (playerPreference.value) {
            // Here a null preference plays internally, while handleStreamSelection returns without
            // acting when the preference is null.
            SourceType.INTERNAL, null -> onAutoPlayResolved(item)
            else -> {
                pendingItem.value = item
                setStateValue(showPlaybackDialog, true)
            }
        }
    }
    DisposableEffect(lifecycleOwner) {
        // On each resume after a stream was chosen, focus restore is armed and watch progress is
        // reloaded. The observer is removed in onDispose, so it does not outlive this owner.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && lastSelectedKey.value != null) {
                restoreFocus.value = true
                holder.refreshProgress()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // While auto-playing or resolving, the stream panes are replaced by a status overlay.
    val isBusy = uiState.isAutoPlaying || uiState.isResolving

    Box(modifier = Modifier.fillMaxSize()) {
        BackdropImage(
            url = uiState.backdrop ?: uiState.poster,
            visible = uiState.isLoading,
            modifier = if (blurState != null && uiState.isReady && !isBusy) {
                Modifier.blurSource(blurState)
            } else {
                Modifier
            }
        )

        // Three states: not ready shows a fixed loading message, busy shows the session's status
        // text and detail, and otherwise the two panes are shown.
        if (!uiState.isReady) {
            LoadingOverlay(
                true,
                uiState.backdrop ?: uiState.poster,
                uiState.logo,
                uiState.title,
                stringResource(2131823483),
                modifier = Modifier.fillMaxSize()
            )
        } else if (isBusy) {
            LoadingOverlay(
                true,
                uiState.backdrop ?: uiState.poster,
                uiState.logo,
                uiState.title,
                uiState.statusMessage,
                uiState.statusDetail,
                Modifier.fillMaxSize()
            )
        } else {
            Row(modifier = Modifier.fillMaxSize()) {
                // isSelected is derived here as both season and episode being present, which turns
                // on the episode lines in the info card.
                StreamInfoCard(
                    uiState.title,
                    uiState.logo,
                    uiState.season != null && uiState.episode != null,
                    uiState.season,
                    uiState.episode,
                    uiState.releaseDate,
                    uiState.runtime,
                    uiState.metaPrimary,
                    uiState.metaSecondary,
                    Modifier.weight(0.4f).fillMaxHeight()
                )

                // The key is recorded before resolving so focus can return here after playback.
                // Resolution runs in a coroutine, and a null result ends the click silently.
                val onStreamClick: (Stream) -> Unit = { stream ->
                    lastSelectedKey.value = stream.stableKey(0)
                    scope.launch {
                        holder.resolvePlaybackItem(stream)?.let { item ->
                            // A torrent picked before peer-to-peer streaming was agreed to asks first.
                            if (item.isTorrent && !torrentEnabled.value) {
                                pendingTorrentItem.value = item
                                showTorrentDialog.value = true
                                return@let
                            }
                            handleStreamSelection(
                                holder, context, scope, startFromBeginning, playerPreference, torrentEnabled,
                                onStreamSelected, pendingItem, showPlaybackDialog, item
                            )
                        }
                    }
                }
                // focusedIndex takes the position in uiState.streams, or -1 if the stream is
                // absent, which StreamList's bounds check then ignores; after that the long click
                // behaves like a normal click.
                val onStreamLongClick: (Stream) -> Unit = { stream ->
                    focusedIndex.value = uiState.streams.indexOf(stream)
                    onStreamClick(stream)
                }

                StreamSelectionContent(
                    isPlaying = uiState.isLoading,
                    title = resumeLabel,
                    subtitle = uiState.subtitle,
                    streams = uiState.streams,
                    addonNames = uiState.addonNames,
                    addonGroups = uiState.addonGroups,
                    selectedAddon = uiState.selectedAddon,
                    compactMode = settings.compactMode,
                    expandDescriptions = settings.expandDescriptions,
                    cardLayout = settings.cardLayout,
                    showBorder = settings.appearance.isOutlined(),
                    onAddonSelected = { holder.selectAddon(it) },
                    onRetry = { holder.retry() },
                    playingStream = playingStream,
                    streamStatus = streamStatus,
                    onStreamClick = onStreamClick,
                    onStreamLongClick = onStreamLongClick,
                    focusedIndex = focusedIndex.value,
                    focusRequested = restoreFocus.value,
                    onFocusConsumed = {
                        restoreFocus.value = false
                        if (focusRequested) {
                            onFocusConsumed()
                        }
                    },
                    onLoadMore = { holder.loadMore() },
                    onRefresh = { holder.reload() },
                    blurState = blurState,
                    modifier = Modifier.weight(0.6f).fillMaxHeight()
                )
            }
        }

        // Both the flag and a pending item are needed; each option clears both before acting, so
        // the dialog cannot reopen with a used item.
        if (showPlaybackDialog.value && pendingItem.value != null) {
            PlaybackTargetDialog(
                onInternalSelected = {
                    val item = pendingItem.value
                    showPlaybackDialog.value = false
                    pendingItem.value = null
                    if (item != null) {
                        holder.prepareInternalPlayback()
                        onStreamSelected(item)
                    }
                },
                onExternalSelected = {
                    val item = pendingItem.value
                    showPlaybackDialog.value = false
                    pendingItem.value = null
                    if (item != null) {
                        // Choosing external sends the item through launchTorrent, which picks the
                        // URL or a torrent address for the external player.
                        launchTorrent(item, holder, context, scope, startFromBeginning)
                    }
                },
                onDismiss = {
                    showPlaybackDialog.value = false
                    pendingItem.value = null
                }
            )
        }

        if (showTorrentDialog.value && pendingTorrentItem.value != null) {
            // The first lambda is the accept action and the second is the decline action.
            showP2pPrompt(
                {
                    val item = pendingTorrentItem.value
                    showTorrentDialog.value = false
                    pendingTorrentItem.value = null
                    if (item != null) {
                        // Agreeing records the consent; the item then runs through the same selection
                        // path as a normal click, with torrents on.
                        holder.enableTorrents()
                        // A new state holding true is passed instead of torrentEnabled, so the
                        // consent check inside handleStreamSelection passes for this item at once,
                        // without waiting for the collected flow to update.
                        handleStreamSelection(
                            holder, context, scope, startFromBeginning, playerPreference, mutableStateOf(true),
                            onStreamSelected, pendingItem, showPlaybackDialog, item
                        )
                    }
                },
                {
                    // Declining drops the pending item and shows the torrent-disabled notice.
                    showTorrentDialog.value = false
                    pendingTorrentItem.value = null
                    holder.notifyTorrentDisabled()
                }
            )
        }
    }
}

/**
 * Plain setter used where a MutableState<Boolean> has to be written from outside a composable.
 */
fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun launchTorrent(
    item: PlaybackItem2,
    session: PlaybackSession,
    context: Context,
    scope: CoroutineScope,
    startFromBeginning: Boolean
) {
    val title = item.url
    val magnet = if (title != null) title
        else {
            if (!item.isTorrent) return
        "torrent://" + item.infoHash
    }
    scope.launch {
        session.openInExternalPlayer(context, item, magnet, startFromBeginning)
    }
}

/**
 * Handles external-plugin items that have a non-blank URL and returns true for them, so the caller
 * stops. The URL is sent as a browsable VIEW intent. If starting the activity throws, the item
 * falls back to launchTorrent; only a successful start records the plugin play. Every other item
 * returns false.
 */
fun tryOpenExternal(
    item: PlaybackItem2,
    session: PlaybackSession,
    context: Context,
    scope: CoroutineScope,
    startFromBeginning: Boolean
): Boolean {
    if (item.isExternalPlugin) {
        val streamUrl = item.url?.takeIf { !it.isBlank() }
        if (streamUrl != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(streamUrl))
                .addCategory(Intent.CATEGORY_BROWSABLE)

            val result = runCatching { context.startActivity(intent) }
            if (!result.isSuccess) {
                launchTorrent(item, session, context, scope, startFromBeginning)
                return true
            }
            session.pluginRepository.recordPluginProviderPlay(item.providerId)
            return true
        }
    }
    return false
}

/**
 * Decides what a resolved item does, in this order: external-plugin handling, then the player
 * choice, then the torrent consent check, then routing. INTERNAL prepares playback and calls
 * onStreamSelected. EXTERNAL goes to launchTorrent. Any other preference value stores the item and
 * opens the choice dialog.
 */
fun handleStreamSelection(
    session: PlaybackSession,
    context: Context,
    scope: CoroutineScope,
    startFromBeginning: Boolean,
    playerPreference: State<SourceType?>,
    torrentEnabled: State<Boolean>,
    onStreamSelected: (PlaybackItem2) -> Unit,
    pendingItem: MutableState<PlaybackItem2?>,
    showDialog: MutableState<Boolean>,
    item: PlaybackItem2 )
{
    if (tryOpenExternal(item, session, context, scope, startFromBeginning)) return
    val isTorrent = item.isTorrent

    // forceInternal overrides the preference; without it, a null preference ends the call here
    // with no feedback.
    val sourceType =
        if (item.forceInternal)
            SourceType.INTERNAL
        else
            playerPreference.value ?: return

    if (isTorrent && !torrentEnabled.value) {
        session.notifyTorrentDisabled()
        return
    }

    when (sourceType) {
        SourceType.INTERNAL -> {
            session.prepareInternalPlayback()
            onStreamSelected(item)
        }
        SourceType.EXTERNAL -> {
            // Items that have neither a URL nor torrent data are skipped for the external player.
            if (item.url != null || isTorrent) {
                launchTorrent(item, session, context, scope, startFromBeginning)
            }
        }

        else -> {
            pendingItem.value = item
            setStateValue(showDialog, true)
        }
    }
}

/**
 * Stream rows with focus management. Each row gets a unique key, and each key maps to a
 * FocusRequester, with special requesters for the first row and the playing row. Effects scroll
 * and refocus on list changes, addon changes, scroll targets, the playing URL and explicit restore
 * requests. Left and right keys step through addon groups. Reaching the last row calls onLoadMore.
 */
@Composable
fun StreamList(
    streams: List<Stream>,
    playingStream: PlayingStreamState?,
    streamStatus: StreamStatus?,
    onStreamClick: (Stream) -> Unit,
    onStreamLongClick: (Stream) -> Unit,
    focusedIndex: Int,
    focusRequested: Boolean,
    onFocusConsumed: () -> Unit,
    scrollTarget: Int,
    addonNames: List<String>,
    selectedAddon: String?,
    compactMode: Boolean,
    expandDescriptions: Boolean,
    cardLayout: CardLayout?,
    showBorder: Boolean,
    onAddonSelected: (String?) -> Unit,
    addonGroups: List<AddonGroup>,
    onFocusedIndexChanged: (Int) -> Unit,
    onMoveToFilters: () -> Unit,
    onStreamInfo: (Stream) -> Unit,
    onListFocusChanged: (Boolean) -> Unit,
    onLoadMore: () -> Unit
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val lastKeyTime = remember { AtomicLong(0L) }
    val firstItemFocus = remember { FocusRequester() }
    val listState = rememberLazyListState()

    // Unique key per stream: repeated stable keys get an occurrence index
    val streamKeys = remember(streams) {
        // For example, streams whose base keys are a, b, a get stableKey(0), stableKey(0) and
        // stableKey(1) in turn, so the second "a" has its own key.
        val counts = LinkedHashMap<String, Int>()
        val keys = ArrayList<String>(streams.size)
        for (stream in streams) {
            val baseKey = stream.stableKey(0)
            val occurrence = counts.getOrDefault(baseKey, 0)
            counts[baseKey] = occurrence + 1
            keys.add(stream.stableKey(occurrence))
        }
        keys
    }
    val firstKey = streamKeys.firstOrNull()
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Runs during composition whenever the key list changes, dropping requesters for rows that are
    // gone.
    remember(streamKeys) {
        itemFocusRequesters.keys.retainAll(streamKeys.toHashSet())
    }
    // Reset when a different stream becomes first.
    val initialFocusDone = remember(firstKey) { mutableStateOf(false) }
    val playingFocus = remember { FocusRequester() }
    val playingFocusPending = remember { mutableStateOf(false) }
    val nowPlayingLabel = stringResource(2131822726)
    val pendingFocusKey = remember { mutableStateOf<String?>(null) }
    val previousKeys = remember { mutableStateOf(streamKeys) }

    // When the key list changes, as after loading more or a refresh, the list scrolls back to the
    // last focused row and focuses it again if that key still exists.
    LaunchedEffect(streamKeys, listState) {
        val focusedKey = pendingFocusKey.value
        previousKeys.value = streamKeys
        if (focusedKey != null) {
            val index = streamKeys.indexOf(focusedKey)
            if (index >= 0) {
                listState.scrollToItem(index)
                itemFocusRequesters[focusedKey]?.let { runCatching { it.requestFocus() } }
            }
        }
    }
    // A new addon filter always starts the list at the top.
    LaunchedEffect(selectedAddon) {
        listState.scrollToItem(0)
    }
    LaunchedEffect(scrollTarget) {
        // Ignored for an empty list or an index outside the current streams.
        if (firstKey == null || scrollTarget !in streams.indices) return@LaunchedEffect
        listState.scrollToItem(scrollTarget)
        initialFocusDone.value = true
    }
    val playingUrl = playingStream?.currentStream()?.url
    // When a restore is requested and the playing stream is in the list, the list scrolls to that
    // row and focuses it through playingFocus.
    LaunchedEffect(playingUrl) {
        if (playingUrl != null && focusRequested) {
            val index = streams.indexOfFirst { it.url == playingUrl }
            if (index >= 0) {
                listState.scrollToItem(index)
                playingFocusPending.value = true
                runCatching { playingFocus.requestFocus() }
            }
        }
    }
    // Explicit restore. The requester has to match the one given to that row below: firstItemFocus
    // for row 0, playingFocus for the playing row, and the per-key map otherwise. A requester that
    // is not attached is caught by runCatching, and the request is still reported as consumed.
    LaunchedEffect(focusRequested, focusedIndex, streams.size) {
        if (focusRequested && focusedIndex in streams.indices) {
            listState.scrollToItem(focusedIndex)
            val target = when {
                focusedIndex == 0 -> firstItemFocus
                playingUrl != null && streams[focusedIndex].url == playingUrl -> playingFocus
                else -> itemFocusRequesters[streamKeys[focusedIndex]]
            }
            runCatching { target?.requestFocus() }
            onFocusConsumed()
        }
    }
    // derivedStateOf limits the effect below to changes of the last visible index, not every
    // layout pass while scrolling.
    val lastVisibleIndex = remember(listState) {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
    }
    LaunchedEffect(lastVisibleIndex.value, streams.size) {
        // Fires when the last row is visible, and again if the list size changes while the end is
        // still showing; an empty list never asks for more.
        if (streams.isNotEmpty() && lastVisibleIndex.value >= streams.lastIndex) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .onFocusChanged { onListFocusChanged(it.hasFocus) }
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                val direction = when (event.key) {
                    // Directions are mirrored in right-to-left layouts so Left and Right keep
                    // their visual meaning.
                    Key.DirectionLeft -> if (isRtl) 1 else -1
                    Key.DirectionRight -> if (isRtl) -1 else 1
                    else -> 0
                }
                // Other keys, or no addon groups, return false so normal focus movement handles
                // the event.
                if (direction == 0 || addonGroups.isEmpty()) return@onPreviewKeyEvent false
                lastKeyTime.set(System.currentTimeMillis())
                val names = addonGroups.map { it.name }
                // For example, with groups [A, B, C] and B selected, Right picks C, while Right on
                // C finds no entry and lets the key through. With no group selected, indexOf gives
                // -1, so Right picks A.
                val target = names.getOrNull(names.indexOf(selectedAddon) + direction)
                    ?: return@onPreviewKeyEvent false
                onAddonSelected(target)
                onMoveToFilters()
                true
            },
        state = listState,
        contentPadding = PaddingValues(Dimens.sm, Dimens.sm, Dimens.sm, Dimens.xxl),
        verticalArrangement = Arrangement.spacedBy(Dimens.md)
    ) {
        // LazyColumn needs a unique key for each item, which the occurrence-indexed streamKeys
        // provide even for duplicate streams.
        itemsIndexed(streams, key = { index, _ -> streamKeys[index] }) { index, stream ->
            val key = streamKeys[index]
            val isCurrent = playingUrl != null && stream.url == playingUrl
            // Must stay in step with the requester choice in the restore effect above, or focus
            // requests go to a requester that is not attached to a row.
            val requester = when {
                index == 0 -> firstItemFocus
                isCurrent -> playingFocus
                else -> itemFocusRequesters.getOrPut(key) { FocusRequester() }
            }
            StreamItem(
                stream = stream,
                isSelected = expandDescriptions,
                compactMode = compactMode,
                cardLayout = cardLayout ?: CardLayout.entries.first(),
                forceBadgeRow = showBorder,
                onClick = { onStreamClick(stream) },
                focusRequester = requester,
                onFocusChanged = { focused ->
                    if (focused) {
                        // The focused row's key is remembered so it can be refocused after the key
                        // list changes.
                        pendingFocusKey.value = key
                        onFocusedIndexChanged(index)
                        onStreamInfo(stream)
                    }
                },
                onLongClick = { onStreamLongClick(stream) },
                isPlaying = isCurrent,
                statusText = if (isCurrent) nowPlayingLabel else null
            )
        }
    }
}

// Outline shown on the card of the stream that is currently playing
@Composable
fun cardBackground(isPlaying: Boolean, shape: Shape): Border =
    if (isPlaying) {
        // The playing card gets a focus-ring coloured stroke at 65 % alpha; every other card has
        // no border.
        Border(
            border = BorderStroke(Dimens.borderWidth, LocalAppColors.current.focusRing.copy(alpha = 0.65f)),
            shape = shape
        )
    } else {
        Border.None
    }
