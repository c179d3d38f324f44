/*
 * Builds the home screen: it sizes the cards, picks artwork for Continue Watching and catalog
 * cards, maps row keys to focus requesters, and hosts the scrolling list of rows. HomeContent
 * turns the saved HomeFocusState into a LazyListState and a HomeFocusTracker seeded from it. It
 * keeps per-row index, offset and focus-requester maps and passes them all to HomeRows. When it
 * leaves composition it reports scroll and focus through onSaveFocusState. A loader takes the
 * whole screen on a fresh entry while the hero carousel is still waiting for data. Back is
 * intercepted only while the focused row is scrolled past its first item.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey

/**
 * In pixels, this is the offset handed to HomeBringIntoViewSpec when it is built in HomeContent.
 */
val MIN_CARD_WIDTH_DP = 85.dp

/**
 * In pixels, this is the vertical scroll offset past which the hero counts as scrolled away in
 * HomeContent.
 */
val MAX_CARD_WIDTH_DP = 180.dp

/**
 * Resolves which FocusRequester a row key points to. "hero_carousel" always maps to the hero
 * requester and a null key maps to nothing. For example, with a map holding only "movies", the key
 * "addon_movies" misses the exact lookup and then finds "movies". A key with no '_' is looked up
 * again unchanged, because substringAfter returns the whole string when the delimiter is absent.
 */
fun findRowOverride(
    heroFocusRequester: FocusRequester,
    map: Map<String, FocusRequester>,
    rowKey: String?,
): FocusRequester? {
    if (rowKey == null) return null
    if (rowKey == "hero_carousel") return heroFocusRequester
    // Exact key match first
    if (map.containsKey(rowKey)) return map[rowKey]
    // Otherwise look up the part of the key after the first '_'
    return map[rowKey.substringAfter('_')]
}

/** Continue Watching artwork: wide layouts prefer landscape images, others prefer the poster. */
fun LibraryItem.toContinueWatchingCard(isWideLayout: Boolean): ClassicFocusArtwork {
    when (this) {
        is WatchProgressItem -> {
            // Watch-progress cards try their own thumbnail before the progress backdrop in wide
            // layouts. The result can be null when all three images are missing.
            val img = if (isWideLayout) {
                thumbnail ?: progress.backdrop ?: progress.poster
            } else {
                progress.poster ?: thumbnail ?: progress.backdrop
            }
            // The second value joins contentId, name and contentType with '|', so two cards share
            // it only when all three parts match.
            return ClassicFocusArtwork(
                img,
                "${progress.contentId}|${progress.name}|${progress.contentType}",
            )
        }
        is NextUpItem -> {
            val chain = if (isWideLayout) {
                // Unlike the watch-progress branch, next-up cards try the backdrop before the
                // thumbnail in wide layouts.
                info.backdrop ?: info.thumbnail ?: info.poster
            } else {
                info.poster ?: info.thumbnail ?: info.backdrop
            }
            return ClassicFocusArtwork(
                chain,
                "${info.contentId}|${info.name}|${info.contentType}",
            )
        }
    }
}

/**
 * forceHorizontal wins over isLandscape. With only a poster and a background set, forceHorizontal
 * or isLandscape yields the background, and neither flag yields the poster.
 */
fun MetaPreview.toPreviewCardData(
    isLandscape: Boolean,
    forceHorizontal: Boolean,
): ClassicFocusArtwork {
    val artwork = when {
        forceHorizontal -> landscapePoster ?: background ?: poster
        isLandscape -> background ?: landscapePoster ?: poster
        else -> poster ?: landscapePoster ?: background
    }
    return ClassicFocusArtwork(
        artwork,
        "$id|$name|$apiType",
    )
}

/** Home screen: restores scroll and focus, handles back-to-row-start and hosts the rows. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeContent(
    uiState: HomeUiState,
    posterCardStyle: CatalogCardStyle,
    focusState: HomeFocusState,
    trailerPreviewUrls: Map<String, String>,
    trailerPreviewAudioUrls: Map<String, String>,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (LibraryItem) -> Unit,
    onContinueWatchingStartOver: ((LibraryItem) -> Unit)?,
    onContinueWatchingDetails: ((LibraryItem) -> Unit)?,
    continueWatchingActionsEnabled: Boolean,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    onItemLongPress: ((MetaPreview, String) -> Unit)?,
    onRemoveContinueWatching: (String, Int?, Int?, Boolean) -> Unit,
    onContinueWatchingFocused: ((LibraryItem) -> Unit)?,
    onItemFocused: ((MetaPreview) -> Unit)?,
    onItemOptions: ((MetaPreview, String) -> Unit)?,
    onRequestTrailerPreview: (MetaPreview) -> Unit,
    onFocusedItemChanged: ((MetaPreview?) -> Unit)?,
    onSaveFocusState: (Int, Int, Int, Int, String?, Boolean, Map<String, Int>, Boolean) -> Unit,
    onCollectionClick: ((String) -> Unit)?,
    scrollToTopRequest: Int,
    onLastVisibleRowChanged: ((Int) -> Unit)?,
) {
    val parentBringIntoViewSpec = LocalBringIntoViewSpec.current
    val density = LocalDensity.current
    // Scales the base style by 1.35, so a 100-wide, 150-tall poster becomes 135 by 202.5. It is
    // rebuilt only when posterCardStyle changes.
    val expandedCardStyle = remember(posterCardStyle) {
        posterCardStyle.copy(
            width = posterCardStyle.width * 1.35f,
            height = posterCardStyle.height * 1.35f,
        )
    }
    // Scales the base style by 1.2, so the same 100 by 150 poster becomes 120 by 180.
    val mediumCardStyle = remember(posterCardStyle) {
        posterCardStyle.copy(
            width = posterCardStyle.width * 1.2f,
            height = posterCardStyle.height * 1.2f,
        )
    }
    // Landscape cards reuse the expanded poster height as their width, at a 16:9 ratio. An
    // expanded height of 202.5 gives a 202.5 by about 113.9 card.
    val landscapeCardWidth = expandedCardStyle.height
    val landscapeCardHeight = landscapeCardWidth / 1.7777778f
    val useLandscapeCards = LocalUseLandscapeCards.current
    // Every style uses the landscape width when landscape cards are on. Otherwise, with a medium
    // width of 120, POSTER takes the expanded width, WIDE takes 300 and CARD takes about 213.3.
    val continueWatchingCardWidth = remember(
        expandedCardStyle,
        mediumCardStyle,
        uiState.continueWatchingCardStyle,
        useLandscapeCards,
    ) {
        when (uiState.continueWatchingCardStyle) {
            ContinueWatchingCardStyle.POSTER ->
                if (useLandscapeCards) landscapeCardWidth else expandedCardStyle.width
            ContinueWatchingCardStyle.WIDE ->
                if (useLandscapeCards) landscapeCardWidth else 2.5f * mediumCardStyle.width
            ContinueWatchingCardStyle.CARD ->
                if (useLandscapeCards) landscapeCardWidth else mediumCardStyle.width * 1.7777778f
        }
    }
    // Each height pairs with the width above. WIDE works out to 2.5 × 0.4 = 1 medium width, giving
    // a 300 by 120 card for a medium width of 120, and CARD is also one medium width tall.
    val continueWatchingCardHeight = remember(
        expandedCardStyle,
        mediumCardStyle,
        uiState.continueWatchingCardStyle,
        useLandscapeCards,
    ) {
        when (uiState.continueWatchingCardStyle) {
            ContinueWatchingCardStyle.POSTER ->
                if (useLandscapeCards) landscapeCardHeight else expandedCardStyle.height
            ContinueWatchingCardStyle.WIDE ->
                if (useLandscapeCards) landscapeCardHeight else mediumCardStyle.width * 2.5f * 0.4f
            ContinueWatchingCardStyle.CARD ->
                if (useLandscapeCards) landscapeCardHeight else mediumCardStyle.width
        }
    }
    // Only the POSTER Continue Watching style gets the theme's poster overlay; the other styles
    // pass null.
    val posterOverlayStyle = if (uiState.continueWatchingCardStyle == ContinueWatchingCardStyle.POSTER) {
        LocalHomeCardTheme.current.posterOverlay
    } else {
        null
    }
    val prefetchStrategy = remember { RowPrefetchStrategy() }
    val coroutineScope = rememberCoroutineScope()
    // The list starts at the saved first-visible index and offset and uses the shared prefetch
    // strategy.
    val listState = rememberLazyListState(
        focusState.verticalScrollIndex,
        focusState.verticalScrollOffset,
        prefetchStrategy,
    )
    // The spec is rebuilt when density, the parent spec or the list state changes, and gets
    // MIN_CARD_WIDTH_DP converted to pixels.
    val bringIntoViewSpec = remember(density, parentBringIntoViewSpec, listState) {
        val offsetPx = with(density) { MIN_CARD_WIDTH_DP.toPx() }
        HomeBringIntoViewSpec(parentBringIntoViewSpec, offsetPx, listState)
    }

    // The effect restarts on each new request value, but only positive values scroll, so the
    // initial 0 does not move the list.
    LaunchedEffect(scrollToTopRequest) {
        if (scrollToTopRequest > 0) listState.scrollToItem(0)
    }
    // Jumps back to the saved position on first launch and again whenever either saved value
    // changes.
    LaunchedEffect(focusState.verticalScrollIndex, focusState.verticalScrollOffset) {
        listState.scrollToItem(focusState.verticalScrollIndex, focusState.verticalScrollOffset)
    }

    // Seeded once from focusState; later changes to focusState do not reseed the tracker, which
    // rows and callbacks update instead.
    val focusTracker = remember {
        HomeFocusTracker().apply {
            rowIndex = focusState.focusedRowIndex
            itemIndex = focusState.focusedItemIndex
            rowKey = focusState.focusedRowKey
        }
    }
    // These maps are plain mutable maps keyed by row key, not snapshot state, so writing to them
    // does not trigger recomposition.
    val savedItemIndices = remember { mutableMapOf<String, Int>() }
    val savedScrollOffsets = remember { mutableMapOf<String, Int>() }
    val currentItemIndices = remember { mutableMapOf<String, Int>() }
    val rowFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val rowListStates = remember { mutableMapOf<String, LazyListState>() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val continueWatchingFocusRequester = remember { FocusRequester() }
    val upcomingFocusRequester = remember { FocusRequester() }
    val continueWatchingListState = rememberLazyListState()
    val upcomingListState = rememberLazyListState()
    // Survives saved-state restoration, unlike the plain remembered holders below.
    val continueWatchingFocusIndex = rememberSaveable { mutableIntStateOf(0) }
    val upcomingFocusIndex = rememberSaveable { mutableIntStateOf(0) }
    val rowFocusActive = remember { mutableStateOf(false) }
    val pinnedRowItemIndex = remember { mutableIntStateOf(-1) }
    val focusedRowKey = remember { mutableStateOf<String?>(null) }
    // This counter and the next one are scroll requests: each increment signals that a row should
    // scroll back, without carrying a value.
    val pinnedRowScrollRequest = remember { mutableIntStateOf(0) }
    val catalogRowScrollRequest = remember { mutableIntStateOf(0) }

    // Back returns to the start of the focused row when it is scrolled past its first item
    val backToRowStartEnabled = if (rowFocusActive.value) {
        val rowKey = focusedRowKey.value
        if (rowKey != null) {
            // The Continue Watching and upcoming rows share pinnedRowItemIndex, while catalog rows
            // use their own entry in currentItemIndices, defaulting to 0. A catalog row at index 3
            // enables Back; one at index 0 does not.
            val itemIndex = if (rowKey != "continue_watching" && rowKey != "upcoming_section") {
                currentItemIndices[rowKey] ?: 0
            } else {
                pinnedRowItemIndex.intValue
            }
            itemIndex > 0
        } else {
            false
        }
    } else {
        false
    }
    // Back resets the focused row to item 0. Catalog rows also drop their saved scroll offset
    // before their scroll counter is bumped, and the tracker's item index is zeroed in both cases.
    BackHandler(enabled = backToRowStartEnabled) {
        val rowKey = focusedRowKey.value ?: return@BackHandler
        if (rowKey == "continue_watching" || rowKey == "upcoming_section") {
            pinnedRowItemIndex.intValue = 0
            pinnedRowScrollRequest.intValue++
        } else {
            currentItemIndices[rowKey] = 0
            savedItemIndices[rowKey] = 0
            savedScrollOffsets.remove(rowKey)
            catalogRowScrollRequest.intValue++
        }
        focusTracker.itemIndex = 0
    }

    // Starts true when there is saved focus. The hero restore below clears it after moving focus.
    val pendingFocusRestore = remember { mutableStateOf(focusState.hasSavedFocus) }
    val heroFocusRequester = remember { FocusRequester() }
    // An entry counts as fresh only with no saved focus and a list at index 0 with offset 0; it is
    // recomputed when focusState changes.
    val isFreshEntry = remember(focusState) {
        !focusState.hasSavedFocus &&
            focusState.verticalScrollIndex == 0 &&
            focusState.verticalScrollOffset == 0
    }

    // Home rows take priority. Otherwise each non-empty catalog row is wrapped in AddonRow, so
    // empty catalogs never get a row.
    val visibleRows = remember(uiState.homeRows, uiState.catalogRows) {
        if (uiState.homeRows.isNotEmpty()) {
            uiState.homeRows
        } else {
            uiState.catalogRows.filter { it.items.isNotEmpty() }.map { AddonRow(it) }
        }
    }
    // LinkedHashSet keeps row order and collapses any repeated keys into one entry.
    val rowKeys = remember(visibleRows) {
        visibleRows.mapTo(LinkedHashSet()) { row ->
            when (row) {
                is AddonRow -> row.catalogRow.stableKey()
                is CollectionRow -> "collection_${row.collection.id}"
                is CustomRow -> row.key
            }
        }
    }
    // Drops saved indices and offsets of rows that are no longer shown whenever the key set
    // changes.
    LaunchedEffect(rowKeys) {
        savedItemIndices.keys.retainAll(rowKeys)
        savedScrollOffsets.keys.retainAll(rowKeys)
    }

    DisposableEffect(Unit) {
        onDispose {
            // Falls back to the incoming row key when the tracker has none. The last flag marks
            // whether focus was on the hero carousel.
            onSaveFocusState(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                focusTracker.rowIndex,
                focusTracker.itemIndex,
                focusTracker.rowKey ?: focusState.focusedRowKey,
                true,
                savedItemIndices.toMap(),
                focusTracker.rowKey == "hero_carousel",
            )
        }
    }

    val hasHeroItems = uiState.heroEnabled && uiState.heroItems.isNotEmpty()
    val heroEnabled = uiState.heroEnabled
    // The hero is ready when it is disabled or has items.
    val heroReady = !heroEnabled || hasHeroItems
    val heroWaitFinished = remember { mutableStateOf(false) }
    val rowsArrived = uiState.homeRows.isNotEmpty() || uiState.catalogRows.isNotEmpty()
    // The hero wait counts as finished right away when focus is being restored, the list is not at
    // the top, or the hero is disabled. It also finishes once row data has arrived, even without
    // hero items. Only a fresh entry with the hero enabled can show the loader.
    LaunchedEffect(isFreshEntry, heroEnabled, rowsArrived) {
        // The shown code only ever sets this flag to true, so once the wait ends the loader does
        // not come back in this composition.
        if (!isFreshEntry || !heroEnabled || rowsArrived) heroWaitFinished.value = true
    }
    // For example, on a fresh entry with the hero enabled, no hero items and no rows yet, this is
    // true and the loader replaces the screen.
    val showHeroLoading = isFreshEntry && !heroReady && !heroWaitFinished.value
    // On a fresh entry, the list jumps to the top and the hero takes focus as soon as hero items
    // exist.
    LaunchedEffect(isFreshEntry, hasHeroItems) {
        if (isFreshEntry && hasHeroItems) {
            listState.scrollToItem(0)
            heroFocusRequester.requestFocus()
        }
    }
    // Restoring hero focus needs a pending restore, hero items and a saved row key of
    // "hero_carousel".
    val restoreHeroFocus = pendingFocusRestore.value &&
        hasHeroItems &&
        focusState.focusedRowKey == "hero_carousel"
    LaunchedEffect(restoreHeroFocus) {
        if (restoreHeroFocus) {
            listState.scrollToItem(0)
            heroFocusRequester.requestFocus()
            pendingFocusRestore.value = false
        }
    }

    val navigationFocusRequester = LocalNavigationFocusRequester.current
    val rowFocusLocked = remember { mutableStateOf(false) }
    // These holders are rewritten on every recomposition, so readers in HomeRows see the latest
    // maps through the same state object.
    val trailerUrlsState = remember { mutableStateOf(trailerPreviewUrls) }
    trailerUrlsState.value = trailerPreviewUrls
    val trailerAudioUrlsState = remember { mutableStateOf(trailerPreviewAudioUrls) }
    trailerAudioUrlsState.value = trailerPreviewAudioUrls
    val focusedItem = remember { mutableStateOf<MetaPreview?>(null) }
    // The preview item is reset to the first hero item whenever that item's id changes.
    val heroPreviewItem = remember(uiState.heroItems.firstOrNull()?.id) {
        mutableStateOf(uiState.heroItems.firstOrNull())
    }
    val heroFocusIndex = rememberSaveable { mutableIntStateOf(0) }
    // The updated-state wrappers let the long-lived lambdas and effects below call the latest
    // callbacks without being recreated.
    val currentOnFocusedItemChanged = rememberUpdatedState(onFocusedItemChanged)
    val currentOnRequestTrailerPreview = rememberUpdatedState(onRequestTrailerPreview)
    val trailerCandidate = remember { mutableStateOf<MetaPreview?>(null) }
    // The effect exists only while trailer previews are enabled. It asks for a trailer once per
    // new candidate and skips items whose URL is already known.
    if (uiState.trailerPreviewsEnabled) {
        LaunchedEffect(trailerCandidate.value) {
            val item = trailerCandidate.value ?: return@LaunchedEffect
            if (!trailerPreviewUrls.containsKey(item.id)) {
                currentOnRequestTrailerPreview.value(item)
            }
        }
    }

    // A focused catalog item becomes the trailer candidate only when trailers are on and landscape
    // cards are off. The focused-item callback is always notified.
    val onCatalogItemFocused = remember(
        uiState.focusBackdropEnabled,
        uiState.focusExpandEnabled,
        uiState.trailerPreviewsEnabled,
        useLandscapeCards,
    ) {
        { item: MetaPreview ->
            focusedItem.value = item
            if (uiState.trailerPreviewsEnabled && !useLandscapeCards) {
                trailerCandidate.value = item
            }
            currentOnFocusedItemChanged.value?.invoke(item)
        }
    }
    // Records the row in the tracker and in the Back state. With the focus backdrop off it also
    // clears the focused item and notifies the callback with null.
    val onRowFocused = remember(uiState.focusBackdropEnabled) {
        { rowKey: String ->
            focusTracker.rowKey = rowKey
            focusedRowKey.value = rowKey
            if (!uiState.focusBackdropEnabled) {
                focusedItem.value = null
                currentOnFocusedItemChanged.value?.invoke(null)
            }
        }
    }
    LaunchedEffect(uiState.focusBackdropEnabled) {
        if (!uiState.focusBackdropEnabled) focusedItem.value = null
    }

    // Returning here skips all composition below, including the effects that follow. If the
    // loading indicator is hidden, the screen stays empty.
    if (showHeroLoading) {
        if (!LocalHideLoadingIndicator.current) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator()
            }
        }
        return
    }

    val currentOnLastVisibleRowChanged = rememberUpdatedState(onLastVisibleRowChanged)
    val currentRows = rememberUpdatedState(visibleRows)
    // Reports the last visible item index, or 0 when none is laid out, but only while there are
    // rows to show.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastIndex ->
                if (currentRows.value.isNotEmpty()) {
                    currentOnLastVisibleRowChanged.value?.invoke(lastIndex)
                }
            }
    }
    // derivedStateOf makes readers recompose only when the scrolling flag flips, not on every
    // scroll frame.
    val isListScrolling = remember(listState) {
        derivedStateOf { listState.isScrollInProgress }
    }
    val collapseThresholdPx = remember(density) {
        with(density) { MAX_CARD_WIDTH_DP.toPx() }
    }
    // At density 2 the threshold is 360 px. An offset of 400 on the first item, or any later first
    // item, counts as scrolled past the hero.
    val scrolledPastHero = remember(listState, collapseThresholdPx) {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 ||
                listState.firstVisibleItemScrollOffset > collapseThresholdPx
        }
    }
    // The hero is either fully shown or fully hidden; there is no gradual fade.
    val heroAlpha = remember(scrolledPastHero) {
        derivedStateOf { if (scrolledPastHero.value) 0f else 1f }
    }
    val heroVisible = remember(scrolledPastHero) {
        derivedStateOf { !scrolledPastHero.value }
    }
    val backgroundColor = LocalHomeColors.current.background

    // Descendants read the bring-into-view spec, the row focus lock and the scrolling flag from
    // these locals.
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides bringIntoViewSpec,
        LocalRowFocusLocked provides rowFocusLocked,
        LocalListScrolling provides isListScrolling,
    ) {
        // The arguments are positional, so their order must match HomeRows' parameter list
        // exactly.
        HomeRows(
            backgroundColor,
            hasHeroItems,
            scrolledPastHero,
            uiState,
            heroAlpha,
            isListScrolling,
            navigationFocusRequester,
            listState,
            coroutineScope,
            isFreshEntry,
            restoreHeroFocus,
            heroFocusIndex,
            onNavigateToDetail,
            onRowFocused,
            heroPreviewItem,
            continueWatchingListState,
            focusState,
            posterCardStyle,
            onContinueWatchingClick,
            onRemoveContinueWatching,
            onContinueWatchingStartOver,
            continueWatchingActionsEnabled,
            onContinueWatchingDetails,
            onContinueWatchingFocused,
            focusTracker,
            onCollectionClick,
            continueWatchingFocusIndex,
            continueWatchingCardWidth,
            continueWatchingCardHeight,
            posterOverlayStyle,
            upcomingListState,
            upcomingFocusIndex,
            visibleRows,
            trailerUrlsState,
            trailerAudioUrlsState,
            onNavigateToCatalogSeeAll,
            expandedCardStyle,
            onRequestTrailerPreview,
            onCatalogItemFocused,
            onItemFocused,
            onItemOptions,
            onItemLongPress,
            mediumCardStyle,
            heroVisible,
            focusedItem,
            rowFocusActive,
            heroFocusRequester,
            savedScrollOffsets,
            rowFocusLocked,
            pinnedRowScrollRequest,
            rowListStates,
            continueWatchingFocusRequester,
            focusedRowKey,
            pinnedRowItemIndex,
            catalogRowScrollRequest,
            itemFocusRequesters,
            upcomingFocusRequester,
            currentItemIndices,
            rowFocusRequesters,
            savedItemIndices,
            pendingFocusRestore,
        )
    }
}
