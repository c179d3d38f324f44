/*
 * Renders a fixed-width TV side panel that shows either a season-grouped episode list or the
 * stream choices for one episode, depending on uiState.showEpisodeStreams. EpisodeStreamsPanel
 * picks between EpisodeListContent (season tabs plus one StreamPickerHeader card per episode) and
 * StreamSelectionContent (back button, addon filter chips, stream list). All data is read from
 * PlayerUiState and every change leaves through callbacks, so these composables keep only focus
 * and scroll state. D-pad focus is steered by hand: selectStream and selectEpisodeIndex cancel any
 * pending focus job, launch a new requestFocus and set isRestoringFocus, which effects in
 * StreamSelectionContent use to move focus back to the first stream once the filtered list
 * changes.
 */
package unnamed

import android.text.format.DateFormat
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Draws one episode as a clickable card with title, optional "season/episode" line and optional
 * release date, and lets left/right keys switch seasons while the card holds focus. isFocused,
 * isLoading and showDetails only affect the title colour; they are whatever the caller passes, not
 * tracked focus. Clicking the card calls onClose, which EpisodeListContent maps to selecting that
 * episode.
 */
@Composable
private fun StreamPickerHeader(
    video: Video,
    isFocused: Boolean,
    isLoading: Boolean,
    showDetails: Boolean,
    focusRequester: FocusRequester,
    focusable: Boolean,
    seasons: List<Int>,
    selectedSeason: Int?,
    onSeasonSelected: (Int) -> Unit,
    onClose: () -> Unit
) {
    // showBadge is true only for a card that shows details and is not loading; its single use is
    // choosing the primary title colour.
    val showBadge = showDetails && !isLoading
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val context = LocalContext.current

    // A blank resolved title falls back to a fixed string resource so the card never shows an
    // empty first line.
    val title = resolveEpisodeTitle(context, video.title).ifBlank { context.getString(2131821891) }
    // Cached per release value. When parseIsoDate returns null the result is an empty string, and
    // takeIf turns that into null, so no date line is drawn. The "dMMMMy" skeleton lets the
    // platform order day, full month name and year for the current locale.
    val displayDate = remember(video.released) {
        video.released?.let { released ->
            val locale = Locale.getDefault()
            val date = parseIsoDate(released)
            val formatted = if (date == null) {
                ""
            } else {
                DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "dMMMMy"), locale).format(date)
            }
            formatted.takeIf { it.isNotBlank() }
        }
    }
    // Both season and episode must be non-null; otherwise the info line is omitted. The format
    // string receives season first, then episode.
    val episodeInfo = remember(video.season, video.episode) {
        val season = video.season
        val episode = video.episode
        if (season != null && episode != null) {
            context.getString(2131822954, season, episode)
        } else {
            null
        }
    }

    val cornerRadius = SysalinCorners.card
    Card(
        onClick = onClose,
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (focusable) {
                    Modifier.focusRequester(focusRequester)
                } else {
                    Modifier
                }
            )
            // Left/right switches to the neighbouring season, mirrored for RTL layouts.
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                val step = when (event.key) {
                    Key.DirectionRight -> if (isRtl) -1 else 1
                    Key.DirectionLeft -> if (isRtl) 1 else -1
                    else -> return@onPreviewKeyEvent false
                }
                // indexOfFirst gives -1 when selectedSeason is null or not in the list. Then a
                // step of +1 lands on index 0 (first season), while -1 gives -2, getOrNull returns
                // null and the key is left unconsumed so normal focus movement happens. Example:
                // seasons [1, 2, 3, 0], selected 3, right in LTR: index 2 + 1 = 3, so season 0 is
                // chosen.
                val currentIndex = seasons.indexOfFirst { it == selectedSeason }
                val target = seasons.getOrNull(currentIndex + step) ?: return@onPreviewKeyEvent false
                onSeasonSelected(target)
                // Consuming the key stops the same press from also moving focus sideways after the
                // season changes.
                true
            },
        shape = CardDefaults.shape(RoundedCornerShape(cornerRadius)),
        colors = CardDefaults.colors(
            containerColor = LocalSysalinColors.current.cardBackground,
            focusedContainerColor = LocalSysalinColors.current.cardFocusedBackground
        ),
        scale = CardDefaults.scale(focusedScale = 1.01f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalSysalinBorders.current.focusBorder(SysalinSpacing.extraSmall, 1f),
                shape = RoundedCornerShape(cornerRadius)
            )
        )
    ) {
        Column(modifier = Modifier.padding(SysalinSpacing.large)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = if (isFocused || showBadge) {
                    LocalSysalinColors.current.textPrimary
                } else {
                    LocalSysalinTextColors.current.secondary
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            episodeInfo?.let { value ->
                Text(
                    text = value,
                    style = MaterialTheme.typography.bodySmall,
                    color = LocalSysalinTextColors.current.secondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            displayDate?.let { value ->
                Text(
                    text = value,
                    style = MaterialTheme.typography.bodySmall,
                    color = LocalSysalinTextColors.current.secondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Shows the streams for one episode: a back button with an "S/E • title" header, a row of addon
 * filter chips and the stream list, with loading, error and empty states in that priority. Most of
 * the state here exists to move D-pad focus between the back button, the filter row and the first
 * stream as filters change and new stream lists load.
 */
@Composable
private fun StreamSelectionContent(
    uiState: PlayerUiState,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onStreamSelected: (Stream) -> Unit
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val listState = rememberLazyListState()
    // Set by selectStream and selectEpisodeIndex when focus is moved to the filter row by code;
    // cleared by the effect below once the stream list itself holds focus again.
    val isRestoringFocus = remember { mutableStateOf(false) }
    // Set when a filter chip is clicked; the loading effect turns it into a single stream-focus
    // request once loading ends and at least one stream exists.
    val awaitingStreamFocus = remember { mutableStateOf(false) }
    // A counter rather than a flag, so each increment restarts the focus effect even when the
    // previous request was for the same key; 0 means no request has been made yet.
    val streamFocusRequestCount = remember { mutableStateOf(0) }
    val isStreamListFocused = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Holds the one pending focus coroutine so a new programmatic focus move can cancel an older
    // one that has not run yet.
    val focusJob = remember { mutableStateOf<Job?>(null) }
    val backFocusRequester = remember { FocusRequester() }

    val availableAddons = uiState.episodeAvailableAddons
    val selectedAddonFilter = uiState.episodeSelectedAddonFilter
    val isLoadingStreams = uiState.isLoadingEpisodeStreams
    val sourcePaneStreams = uiState.episodeFilteredStreams
    val mergedSources = uiState.episodeSourceChips

    // Addon names come first in their given order, then source chip names not already present;
    // sources without a name are skipped. Example: addons [A, B], sources [B, null, C] give [A, B,
    // C].
    val filterOptions = remember(availableAddons, mergedSources) {
        buildList<String> {
            addAll(availableAddons)
            mergedSources.forEach { source ->
                val name = source.name ?: return@forEach
                if (!contains(name)) add(name)
            }
        }
    }
    val filterRowFocusRequester = remember { FocusRequester() }
    val reloadFocusRequester = remember { FocusRequester() }
    // Kept across recompositions so a filter option keeps the same FocusRequester while it stays
    // in the list.
    val filterFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Row and reload targets first, then one target per filter option.
    val focusTargets = remember(filterOptions) {
        // Requesters for options that disappeared are dropped first. In the resulting list, option
        // i sits at index i + 2, which is why the key handlers and the chip row add 2 to a filter
        // index.
        filterFocusRequesters.keys.retainAll(filterOptions.toSet())
        buildList {
            add(filterRowFocusRequester)
            add(reloadFocusRequester)
            filterOptions.forEach { option ->
                add(filterFocusRequesters.getOrPut(option) { FocusRequester() })
            }
        }
    }

    // Stable keys per stream; duplicates of the same base key get an increasing suffix index.
    val streamKeys = remember(sourcePaneStreams) {
        // Counts how often each base key has appeared so far. Example: streams whose base keys are
        // X, Y, X get stableKey(0), stableKey(0) and stableKey(1); the LazyColumn uses these as
        // item keys and the focus map below uses them as map keys.
        val occurrences = LinkedHashMap<String, Int>()
        sourcePaneStreams.map { stream ->
            val baseKey = stream.stableKey(0)
            val count = occurrences.getOrDefault(baseKey, 0)
            occurrences[baseKey] = count + 1
            stream.stableKey(count)
        }
    }
    val firstStreamKey = streamKeys.firstOrNull()
    val streamFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Every current key gets a requester before the list composes, which the getValue lookup in
    // the stream items relies on; entries for keys that vanish are not removed.
    streamKeys.forEach { key ->
        if (streamFocusRequesters[key] == null) {
            streamFocusRequesters[key] = FocusRequester()
        }
    }
    val hasFocusedFirstStream = remember(firstStreamKey) { mutableStateOf(false) }
    // Updated by each stream item when it gains focus; used to notice that the focused stream has
    // left the list.
    val focusedStreamKey = remember { mutableStateOf<String?>(null) }
    val isBackButtonFocused = remember { mutableStateOf(false) }
    val isFilterRowFocused = remember { mutableStateOf(false) }

    // When the last focused stream is no longer in the list (for example after a filter change),
    // the stale key is cleared and the list returns to the top. Skipped while focus is being
    // restored or while the back button or filter row holds focus, so it never pulls the list
    // around under the user.
    LaunchedEffect(streamKeys, focusedStreamKey.value, isRestoringFocus.value) {
        if (isRestoringFocus.value || isBackButtonFocused.value || isFilterRowFocused.value) return@LaunchedEffect
        val key = focusedStreamKey.value ?: return@LaunchedEffect
        if (key !in streamKeys) {
            focusedStreamKey.value = null
            listState.scrollToItem(0)
        }
    }
    // Completes the handoff started by a chip click: once loading is over and a first stream
    // exists, one focus request is issued and the flag is cleared so later reloads do not steal
    // focus.
    LaunchedEffect(isLoadingStreams, firstStreamKey, isRestoringFocus.value, awaitingStreamFocus.value) {
        if (!uiState.isLoadingEpisodeStreams && firstStreamKey != null && awaitingStreamFocus.value) {
            awaitingStreamFocus.value = false
            streamFocusRequestCount.value += 1
        }
    }
    val lastHandledStreamKey = remember { mutableStateOf<String?>(null) }
    // While the list has focus, restoring is over and the current first key is remembered as
    // handled. Otherwise, if focus is being restored and a new first key has arrived, focus is
    // sent back to the list. Example: right-pressing in the list switches filter and focuses its
    // chip; when the new streams arrive with a different first key, focus returns to the first
    // stream.
    LaunchedEffect(firstStreamKey, selectedAddonFilter, isStreamListFocused.value) {
        if (isStreamListFocused.value) {
            isRestoringFocus.value = false
            lastHandledStreamKey.value = firstStreamKey
        } else if (isRestoringFocus.value && firstStreamKey != null && lastHandledStreamKey.value != firstStreamKey) {
            streamFocusRequestCount.value += 1
        }
    }
    // Scrolling to item 0 first makes sure the first item is composed so its requester is
    // attached; runCatching absorbs the exception requestFocus throws when the requester is not
    // attached to any node.
    LaunchedEffect(streamFocusRequestCount.value) {
        if (streamFocusRequestCount.value == 0) return@LaunchedEffect
        val key = firstStreamKey ?: return@LaunchedEffect
        listState.scrollToItem(0)
        runCatching { streamFocusRequesters[key]?.requestFocus() }
        hasFocusedFirstStream.value = true
    }
    // Every filter change starts the stream list at the top.
    LaunchedEffect(selectedAddonFilter) {
        listState.scrollToItem(0)
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(SysalinSpacing.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Pressing down on the back button jumps to the chip of the selected filter, or to the
        // filter row itself (index 0) when no option matches, such as a null filter. Example:
        // options [A, B, C], filter B: index 1 + 2 = 3, the chip for B.
        TextActionButton(
            text = stringResource(2131821899),
            isPrimary = false,
            onClick = onBack,
            modifier = Modifier
                .focusRequester(backFocusRequester)
                .onFocusChanged { isBackButtonFocused.value = it.hasFocus }
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                        val selectedIndex = filterOptions.indexOfFirst { it == uiState.episodeSelectedAddonFilter }
                        selectEpisodeIndex(
                            focusTargets,
                            coroutineScope,
                            isRestoringFocus,
                            focusJob,
                            if (selectedIndex >= 0) selectedIndex + 2 else 0
                        )
                        true
                    } else {
                        false
                    }
                }
        )
        val streamsSeason = uiState.episodeStreamsSeason
        val streamsEpisode = uiState.episodeStreamsEpisode
        val streamsTitle = uiState.episodeStreamsTitle
        // Builds "S2 E5 • Title" when both parts exist, just one part when only one exists, and an
        // empty string when neither does.
        val header = StringBuilder()
        if (streamsSeason != null && streamsEpisode != null) {
            header.append("S" + streamsSeason + " E" + streamsEpisode)
        }
        if (streamsTitle != null && streamsTitle.isNotBlank()) {
            if (header.isNotEmpty()) {
                header.append(" \u2022 ")
            }
            header.append(streamsTitle)
        }
        Text(
            text = header.toString(),
            color = LocalSysalinTextColors.current.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    Spacer(modifier = Modifier.height(SysalinSpacing.extraLarge))
    // The filter row appears only when there is at least one addon or source; it fades in over 200
    // ms and out over 120 ms.
    AnimatedVisibility(
        visible = mergedSources.isNotEmpty() || availableAddons.isNotEmpty(),
        enter = fadeIn(animationSpec = tween(200)),
        exit = fadeOut(animationSpec = tween(120))
    ) {
        // The row owns focusTargets[0], the fallback target for both helper functions, and up from
        // it always goes to the back button.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusTargets[0])
                .focusProperties { up = backFocusRequester }
                .onFocusChanged { isFilterRowFocused.value = it.hasFocus },
            horizontalArrangement = Arrangement.spacedBy(SysalinSpacing.small)
        ) {
            // Chips are keyed by option name, so they keep their identity when the option list
            // reorders. A click also arms awaitingStreamFocus so focus moves to the first stream
            // after the new list loads.
            itemsIndexed(filterOptions, key = { _, option -> option }) { index, option ->
                TextActionButton(
                    text = option,
                    isPrimary = false,
                    onClick = {
                        awaitingStreamFocus.value = true
                        selectStream(
                            onAddonFilterSelected,
                            coroutineScope,
                            isRestoringFocus,
                            focusJob,
                            focusTargets,
                            filterFocusRequesters,
                            option
                        )
                    },
                    modifier = Modifier.focusRequester(focusTargets[index + 2])
                )
            }
            val streamsError = uiState.episodeStreamsError
            // The error text doubles as a reload chip at the end of the row, holding
            // focusTargets[1]; that target has no node while there is no error.
            if (streamsError != null) {
                item {
                    TextActionButton(
                        text = streamsError,
                        isPrimary = false,
                        onClick = onReload,
                        modifier = Modifier.focusRequester(focusTargets[1])
                    )
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(SysalinSpacing.extraLarge))

    // Loading wins over an error, and an error wins over an empty list, so only one state is ever
    // drawn.
    when {
        isLoadingStreams -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SysalinSpacing.huge),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        uiState.episodeStreamsError != null -> {
            Text(
                text = uiState.episodeStreamsError,
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        sourcePaneStreams.isEmpty() -> {
            Text(
                text = stringResource(2131821902),
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        else -> {
            // Remembered inside this branch, so the stored down time starts again at 0 each time
            // the list re-enters composition.
            val lastFilterSwitchDownTime = remember { AtomicLong(0L) }
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .onFocusChanged { isStreamListFocused.value = it.hasFocus }
                    // Left/right cycles through the addon filters, mirrored for RTL layouts.
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        val step = when (event.key) {
                            Key.DirectionRight -> if (isRtl) -1 else 1
                            Key.DirectionLeft -> if (isRtl) 1 else -1
                            else -> return@onKeyEvent false
                        }
                        // One filter switch per key press.
                        val downTime = event.nativeKeyEvent.downTime
                        // Android gives every auto-repeat event of a held key the same down time
                        // as the original press, so a held arrow switches the filter once and the
                        // repeats are swallowed.
                        if (lastFilterSwitchDownTime.getAndSet(downTime) == downTime) return@onKeyEvent true
                        // With no matching filter the index is -1, so right picks option 0 and
                        // left yields null and the key passes through. Example: options [A, B, C],
                        // filter C, right: 2 + 1 = 3 is out of range, so nothing changes.
                        val currentIndex = filterOptions.indexOfFirst { it == uiState.episodeSelectedAddonFilter }
                        val target = filterOptions.getOrNull(currentIndex + step) ?: return@onKeyEvent false
                        selectStream(
                            onAddonFilterSelected,
                            coroutineScope,
                            isRestoringFocus,
                            focusJob,
                            focusTargets,
                            filterFocusRequesters,
                            target
                        )
                        true
                    },
                state = listState,
                contentPadding = PaddingValues(top = SysalinSpacing.small),
                verticalArrangement = Arrangement.spacedBy(SysalinSpacing.medium)
            ) {
                // Item keys come from streamKeys by position; the label shows the stream's
                // unsuffixed key.
                itemsIndexed(sourcePaneStreams, key = { index, _ -> streamKeys[index] }) { index, stream ->
                    val key = streamKeys[index]
                    TextActionButton(
                        text = stream.stableKey(0),
                        isPrimary = false,
                        onClick = { onStreamSelected(stream) },
                        modifier = Modifier
                            .focusRequester(streamFocusRequesters.getValue(key))
                            .onFocusChanged { if (it.isFocused) focusedStreamKey.value = key }
                            .onPreviewKeyEvent { event ->
                                if (index == 0 && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                    val selectedIndex =
                                        filterOptions.indexOfFirst { it == uiState.episodeSelectedAddonFilter }
                                    selectEpisodeIndex(
                                        focusTargets,
                                        coroutineScope,
                                        isRestoringFocus,
                                        focusJob,
                                        if (selectedIndex >= 0) selectedIndex + 2 else 0
                                    )
                                    true
                                } else {
                                    false
                                }
                            }
                    )
                }
            }
        }
    }
}

/**
 * Shows the loading, error or empty state, or else season tabs above a list of episode cards. It
 * picks one card to own the caller's FocusRequester and scrolls to it when the list is shown
 * again.
 */
@Composable
private fun EpisodeListContent(
    uiState: PlayerUiState,
    focusRequester: FocusRequester,
    onSeasonSelected: (Int) -> Unit,
    onEpisodeSelected: (Video) -> Unit
) {
    val seasonTabsFocusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val episodes = uiState.episodes
    val currentEpisode = uiState.currentEpisode
    val currentSeason = uiState.currentSeason
    val largeNumberOfSources = uiState.episodeStreamsForVideoId
    val availableSeasons = uiState.episodesAvailableSeasons
    // Index of the episode whose id equals largeNumberOfSources; -1 when that value is null, blank
    // or not found.
    val selectedEpisodeIndex = remember(episodes, largeNumberOfSources) {
        if (largeNumberOfSources != null && largeNumberOfSources.isNotBlank()) {
            episodes.indexOfFirst { it.id == largeNumberOfSources }
        } else {
            -1
        }
    }
    // Holds a list index, not an id: the position of the episode matching the current season and
    // episode, or -1.
    val currentEpisodeId = remember(episodes, currentSeason, currentEpisode) {
        episodes.indexOfFirst {
            it.season == currentSeason && it.episode == currentEpisode
        }
    }

    // Runs only while the list is visible. It prefers the episode whose streams were last opened,
    // then the current episode, scrolls to it and focuses it through the requester that only that
    // card carries.
    LaunchedEffect(uiState.showEpisodeStreams, uiState.episodes, currentEpisodeId) {
        if (uiState.showEpisodeStreams) return@LaunchedEffect
        val target = if (selectedEpisodeIndex >= 0) selectedEpisodeIndex else currentEpisodeId
        if (target >= 0) {
            listState.scrollToItem(target)
            runCatching { focusRequester.requestFocus() }
        }
    }

    when {
        uiState.isLoadingEpisodes -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SysalinSpacing.huge),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        uiState.episodesError != null -> {
            Text(
                text = uiState.episodesError,
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        episodes.isEmpty() -> {
            Text(
                text = stringResource(2131821901),
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        else -> {
            // Numbered seasons in order, specials (season 0) last.
            val sortedSeasons = remember(availableSeasons) {
                // Example: available seasons [0, 3, 1] become [1, 3, 0].
                availableSeasons.filter { it > 0 }.sorted() + availableSeasons.filter { it == 0 }
            }
            Column(modifier = Modifier.fillMaxHeight()) {
                // The tabs are drawn only when seasons exist; the episode list sends up-focus to
                // seasonTabsFocusRequester, which is attached only to the tab of the selected
                // season.
                if (sortedSeasons.isNotEmpty()) {
                    SeasonTabs(
                        seasons = sortedSeasons,
                        selectedSeason = uiState.episodesSelectedSeason,
                        focusRequester = seasonTabsFocusRequester,
                        onSeasonSelected = onSeasonSelected
                    )
                    Spacer(modifier = Modifier.height(SysalinSpacing.large))
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .focusProperties { up = seasonTabsFocusRequester },
                    state = listState,
                    contentPadding = PaddingValues(top = SysalinSpacing.small),
                    verticalArrangement = Arrangement.spacedBy(SysalinSpacing.large)
                ) {
                    itemsIndexed(uiState.episodes) { index, episode ->
                        val focusTarget = if (selectedEpisodeIndex >= 0) selectedEpisodeIndex else currentEpisodeId
                        StreamPickerHeader(
                            video = episode,
                            isFocused = index == selectedEpisodeIndex,
                            isLoading = index == currentEpisodeId,
                            showDetails = index == selectedEpisodeIndex,
                            focusRequester = focusRequester,
                            focusable = index == focusTarget.coerceAtLeast(0),
                            seasons = sortedSeasons,
                            selectedSeason = uiState.episodesSelectedSeason,
                            onSeasonSelected = onSeasonSelected,
                            onClose = { onEpisodeSelected(episode) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A horizontal row of "S<n>" tabs that scrolls to keep the selected season visible. focusRestorer
 * with FocusRequester.Default returns focus to the previously focused tab when focus re-enters the
 * row, and only the selected tab carries the passed requester.
 */
@Composable
private fun SeasonTabs(
    seasons: List<Int>,
    selectedSeason: Int?,
    focusRequester: FocusRequester,
    onSeasonSelected: (Int) -> Unit
) {
    val listState = rememberLazyListState()
    LaunchedEffect(selectedSeason, seasons) {
        // A null or unknown selected season gives -1 and leaves the scroll position unchanged.
        val index = seasons.indexOfFirst { it == selectedSeason }
        if (index >= 0) {
            listState.animateScrollToItem(index)
        }
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .focusRestorer(FocusRequester.Default),
        state = listState,
        contentPadding = PaddingValues(SysalinSpacing.small),
        horizontalArrangement = Arrangement.spacedBy(SysalinSpacing.large)
    ) {
        items(seasons) { season ->
            TextActionButton(
                text = "S$season",
                isPrimary = false,
                onClick = { onSeasonSelected(season) },
                modifier = if (season == selectedSeason) Modifier.focusRequester(focusRequester) else Modifier
            )
        }
    }
}

/**
 * Entry point of the panel. It switches between the episode list and stream selection on
 * uiState.showEpisodeStreams and changes the header title to match. Going back to the list moves
 * focus to the episodes requester.
 */
@Composable
fun EpisodeStreamsPanel(
    uiState: PlayerUiState,
    episodesFocusRequester: FocusRequester,
    streamsFocusRequester: FocusRequester,
    onClose: () -> Unit,
    onBackToEpisodes: () -> Unit,
    onReloadEpisodeStreams: () -> Unit,
    onSeasonSelected: (Int) -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onEpisodeSelected: (Video) -> Unit,
    onStreamSelected: (Stream) -> Unit,
    modifier: Modifier
) {
    val showStreams = uiState.showEpisodeStreams
    // Keyed on showStreams so it runs on each switch; only the switch back to the list requests
    // focus, and a requester not yet attached is tolerated by runCatching.
    LaunchedEffect(showStreams) {
        if (!uiState.showEpisodeStreams) {
            runCatching { episodesFocusRequester.requestFocus() }
        }
    }
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(520.dp)
            .clip(RoundedCornerShape(topStart = SysalinSpacing.extraLarge, bottomStart = SysalinSpacing.extraLarge))
            .background(LocalSysalinColors.current.panelBackground)
    ) {
        Column(modifier = Modifier.padding(SysalinSpacing.huge)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (showStreams) stringResource(2131821904) else stringResource(com.sysalin.tv.R.string.player_control_episodes),
                    color = LocalSysalinColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineSmall
                )
                TextActionButton(
                    text = stringResource(2131821900),
                    isPrimary = false,
                    onClick = onClose,
                    modifier = Modifier
                )
            }
            Spacer(modifier = Modifier.height(SysalinSpacing.extraLarge))
            if (showStreams) {
                StreamSelectionContent(
                    uiState = uiState,
                    onBack = onBackToEpisodes,
                    onReload = onReloadEpisodeStreams,
                    onAddonFilterSelected = onAddonFilterSelected,
                    onStreamSelected = onStreamSelected
                )
            } else {
                EpisodeListContent(
                    uiState = uiState,
                    focusRequester = episodesFocusRequester,
                    onSeasonSelected = onSeasonSelected,
                    onEpisodeSelected = onEpisodeSelected
                )
            }
        }
    }
}

/**
 * Applies an addon filter and moves focus to that filter's chip. isRestoringFocus is set before
 * the callback so the effects in StreamSelectionContent already see a restore in progress when the
 * new state arrives. Any earlier focus job is cancelled, then the chip for addon is focused, or
 * focusTargets[0] (the filter row) when the addon has no chip.
 */
private fun selectStream(
    onAddonFilterSelected: (String?) -> Unit,
    coroutineScope: CoroutineScope,
    isRestoringFocus: MutableState<Boolean>,
    focusJob: MutableState<Job?>,
    focusTargets: List<FocusRequester>,
    filterFocusRequesters: Map<String, FocusRequester>,
    addon: String
) {
    isRestoringFocus.value = true
    onAddonFilterSelected(addon)
    focusJob.value?.cancel()
    focusJob.value = coroutineScope.launch {
        runCatching { (filterFocusRequesters[addon] ?: focusTargets.firstOrNull())?.requestFocus() }
    }
}

/**
 * Focuses focusTargets[index] in a new coroutine after cancelling any pending one and marking
 * focus as being restored. An index outside the list does nothing at all, not even setting the
 * flag.
 */
private fun selectEpisodeIndex(
    focusTargets: List<FocusRequester>,
    coroutineScope: CoroutineScope,
    isRestoringFocus: MutableState<Boolean>,
    focusJob: MutableState<Job?>,
    index: Int
) {
    if (index >= 0 && index < focusTargets.size) {
        isRestoringFocus.value = true
        focusJob.value?.cancel()
        focusJob.value = coroutineScope.launch {
            runCatching { focusTargets[index].requestFocus() }
        }
    }
}
