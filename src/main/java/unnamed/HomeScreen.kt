/*
 * Builds the home screen from a HomeCatalogViewModel. HomeScreen collects the view model's state
 * flows and decides whether to show a loading overlay, an empty message, an error or the content.
 * Ready content goes to one of three layout wrappers, chosen by HomeLayout. Each wrapper collects
 * its own focus and tab flows and turns child callbacks into view model calls, so the children
 * never touch the view model. Saved reveal flags make the entrance animation play once, and a
 * startup gate is marked ready when loading ends. The options, list picker and sync conflict
 * dialogs open from local state and uiState flags and report back through view model calls.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.tv.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.roundToInt

/**
 * Wrapper for every layout other than MODERN and GRID. It reads the row focus and selected tab
 * flows itself, so their changes recompose this wrapper rather than HomeScreen. Each row, focus,
 * paging, hero and tab event goes to the matching view model method. HomeScreen passes its
 * watched-status lookup in the onPreview slot and its options-dialog opener in the onSearch slot.
 */
@Composable
internal fun HomeCatalogContent(
    viewModel: HomeCatalogViewModel,
    uiState: HomeUiState,
    cardSize: CardSize,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onRowAction: (String, String, String?) -> Unit,
    onRowLoad: (String, String) -> Unit,
    onPreview: (String) -> Boolean,
    onSearch: (MetaPreview, String?) -> Unit
) {
    val focus by viewModel.focusStateFlow.collectAsState()
    val selectedTab by viewModel.selectedTabIndexFlow.collectAsState()

    HomeContent(
        uiState,
        cardSize,
        focus,
        viewModel.rowScrollRequests,
        viewModel.focusRestoreRequests,
        onItemClick,
        onItemLongClick,
        onFocus,
        onAction,
        isTv,
        onRowAction,
        onRowLoad,
        { rowKey, itemIndex, itemId, offset -> viewModel.saveFocusPosition(rowKey, itemIndex, itemId, offset) },
        { rowKey -> viewModel.loadMoreCatalogItems(rowKey) },
        onPreview,
        onSearch,
        { item -> viewModel.onItemFocused(item) },
        { rowKey -> viewModel.onRowFocused(rowKey) },
        { id, type, name, poster, background, logo, description, addonBaseUrl ->
            viewModel.onHeroItemFocused(id, type, name, poster, background, logo, description, addonBaseUrl)
        },
        { rowKey -> viewModel.onRowVisible(rowKey) },
        selectedTab,
        { index -> viewModel.selectTab(index) }
    )
}

/**
 * Grid counterpart of HomeCatalogContent. It reads gridFocusStateFlow instead of the row focus
 * flow and routes focus saving, paging, row focus, item focus and tab selection to the
 * grid-specific view model methods. The selected tab still comes from the shared
 * selectedTabIndexFlow.
 */
@Composable
internal fun HomeLibraryContent(
    viewModel: HomeCatalogViewModel,
    uiState: HomeUiState,
    cardSize: CardSize,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onRowAction: (String, String, String?) -> Unit,
    onRowLoad: (String, String) -> Unit,
    onPreview: (String) -> Boolean,
    onSearch: (MetaPreview, String?) -> Unit
) {
    val focus by viewModel.gridFocusStateFlow.collectAsState()
    val selectedTab by viewModel.selectedTabIndexFlow.collectAsState()

    HomeGridContent(
        uiState,
        focus,
        onItemClick,
        onItemLongClick,
        onFocus,
        onAction,
        isTv,
        onRowAction,
        onRowLoad,
        { rowKey, itemIndex, itemId, offset -> viewModel.saveGridFocusPosition(rowKey, itemIndex, itemId, offset) },
        { rowKey -> viewModel.loadMoreGridItems(rowKey) },
        onPreview,
        onSearch,
        cardSize,
        { rowKey -> viewModel.onGridRowFocused(rowKey) },
        { rowKey, itemIndex, itemId -> viewModel.onGridItemFocused(rowKey, itemIndex, itemId) },
        { index -> viewModel.selectGridTab(index) },
        selectedTab
    )
}

/**
 * Dialog for picking the library lists an item belongs to. From HomeScreen, map is the membership
 * map by tab key, onQueryChange toggles one tab key and onOpen saves the membership.
 */
@Composable
private fun LibraryListSection(
    title: String,
    entries: List<LibraryListTab>,
    map: Map<String, Boolean>,
    enabled: Boolean,
    query: String?,
    onQueryChange: (String) -> Unit,
    onOpen: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus moves into the picker content holding focusRequester once, when the
    // dialog enters composition, and not again on recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    AppDialog(onDismiss, title, stringResource(R.string.library_list_picker_subtitle), 500.dp) {
        LibraryListPickerContent(query, entries, map, enabled, onQueryChange, focusRequester, onOpen)
    }
}

/**
 * Options dialog for one item. The flags pass unchanged to ItemOptionsContent, and HomeScreen's
 * callbacks close the dialog before they act.
 */
@Composable
private fun LibraryFilterChips(
    title: String,
    isInLibrary: Boolean,
    isLibraryPending: Boolean,
    isRemoteLibrary: Boolean,
    isMovie: Boolean,
    isSeries: Boolean,
    isWatched: Boolean,
    isWatchedPending: Boolean,
    onDismiss: () -> Unit,
    onOpenDetails: () -> Unit,
    onToggleLibrary: () -> Unit,
    onToggleWatched: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once when the dialog appears and hands focus to the option that owns focusRequester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    AppDialog(onDismiss, title, stringResource(R.string.item_options_title)) {
        ItemOptionsContent(
            onOpenDetails,
            focusRequester,
            isLibraryPending,
            onToggleLibrary,
            isMovie,
            isSeries,
            isWatchedPending,
            onToggleWatched,
            isRemoteLibrary,
            isInLibrary,
            isWatched
        )
    }
}

/**
 * Screen entry point. It derives every visibility flag from the section-specific uiState plus the
 * hero, refresh, tab and TV flows, then draws one state inside a full-size Box. The dialogs are
 * composed after that Box.
 */
@Composable
fun HomeScreen(
    viewModel: HomeCatalogViewModel = hiltViewModel(),
    section: HomeSection2,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    onRowAction: (String, String, String?) -> Unit,
    onRowLoad: (String, String) -> Unit
) {
    val rawUiState by viewModel.uiState.collectAsState()
    // Recomputed only when the raw state or the section changes. Every check below reads this
    // filtered state, not rawUiState.
    val uiState = remember(rawUiState, section) { homeUiStateForSection(rawUiState, section) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Adding an observer replays events up to the lifecycle's current state. So if the owner
        // is already resumed, onScreenResumed runs right away, then again on each later resume.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onScreenResumed()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Keyed on lifecycleOwner: a new owner disposes this observer and registers a fresh one,
        // so none is left on the old lifecycle.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val heroState by viewModel.heroStateFlow.collectAsState()
    val isRefreshing by viewModel.isRefreshingFlow.collectAsState()
    val selectedTabIndex by viewModel.selectedTabIndexFlow.collectAsState()
    // Until isTvFlow first emits, every child receives false.
    val isTv by viewModel.isTvFlow.collectAsState(initial = false)

    val catalogRows = uiState.catalogRows
    val libraryDialogTitle = uiState.libraryDialogTitle
    val isInitialized = uiState.isInitialized
    val homeLayout = uiState.layout
    // Rows whose item list is empty do not count. Two rows with no items give false.
    val hasCatalogItems = catalogRows.any { it.items.isNotEmpty() }
    val hasCollectionSection = uiState.sections.any { it is CollectionSection }
    val continueWatchingEmpty = uiState.continueWatching.isEmpty()
    val hasContinueWatching = !continueWatchingEmpty
    // Only the MODERN layout can hold content back. With an empty hero carousel it holds content
    // back while continue watching has not loaded or catalog items are present, unless there is a
    // collection section. Every other layout always passes.
    val showContent = if (
        homeLayout == HomeLayout.MODERN && heroState.carousel.items.isEmpty() &&
        (!uiState.continueWatchingLoaded || hasCatalogItems) && !hasCollectionSection
    ) {
        false
    } else {
        true
    }

    // These flags survive saved-state restore. When home comes back, content is already visible
    // and marked as animated, so the entrance is not replayed. optionsTarget uses plain remember
    // and is lost on recreation.
    var contentVisible by rememberSaveable { mutableStateOf(false) }
    var hasAnimatedIn by rememberSaveable { mutableStateOf(false) }
    var contentReady by rememberSaveable { mutableStateOf(false) }
    var initialLoadHandled by rememberSaveable { mutableStateOf(false) }
    var optionsTarget by remember { mutableStateOf<ItemOptionsTarget?>(null) }

    // Runs on first composition and again whenever the layout value changes.
    LaunchedEffect(homeLayout) {
        viewModel.applyLayoutChange(uiState.layout)
    }
    // Runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.onHomeShown()
    }

    val watchedStatus = uiState.watchedStatus
    val currentWatchedStatus by rememberUpdatedState(watchedStatus)
    // rememberUpdatedState lets this remembered lambda keep one identity while reading the latest
    // map. A missing key or false gives false.
    val isItemWatched: (String) -> Boolean = remember { { key -> currentWatchedStatus[key] == true } }
    // Remembered once. Setting optionsTarget opens the LibraryFilterChips dialog further down,
    // after the view model is asked to refresh the item's status.
    val onItemOptions: (MetaPreview, String?) -> Unit = remember {
        { item, addonBaseUrl ->
            viewModel.refreshItemStatus(item)
            optionsTarget = ItemOptionsTarget(item, addonBaseUrl)
        }
    }
    val onHomeFocusSaved: (String, Int, String, Int) -> Unit = { rowKey, itemIndex, itemId, offset ->
        viewModel.saveHomeFocus(rowKey, itemIndex, itemId, offset)
    }

    // contentReady is only ever set to true here, so later loading or refreshing cannot hide
    // content through it. Example: loading and refreshing end with no catalog items but
    // showContent true, and content becomes ready.
    LaunchedEffect(uiState.isLoading, hasCatalogItems, hasCollectionSection, hasContinueWatching, isRefreshing, showContent) {
        if (!uiState.isLoading && !isRefreshing) {
            initialLoadHandled = true
            if (showContent || hasCatalogItems) {
                contentReady = true
            }
        }
    }
    // Reads the first-composition values once. If catalog items are already present and nothing is
    // loading or refreshing, content is ready at once.
    LaunchedEffect(Unit) {
        if (hasCatalogItems && !isRefreshing && !uiState.isLoading) {
            contentReady = true
        }
    }

    val cardSize = remember(uiState.posterCardWidth, uiState.posterCardCornerRadius) {
        // Keeps a 2:3 poster shape: width 120 gives height 180.
        val height = (uiState.posterCardWidth * 1.5f).roundToInt()
        CardSize(
            uiState.posterCardWidth,
            height,
            uiState.posterCardCornerRadius,
            DefaultCardSize.focusedScale,
            DefaultCardSize.spacing
        )
    }

    // Errors are told apart by comparing errorMessage with these localized strings. The two
    // empty-state branches match only when the view model sets exactly this text.
    val noAddonsMessage = stringResource(R.string.home_no_addons)
    val noCatalogsMessage = stringResource(R.string.home_no_catalogs)
    // False only when there are no catalog rows, no continue-watching items and no collection
    // section, and featured items are hidden or empty.
    val hasAnyContent = if (
        uiState.catalogRows.isEmpty() && (!uiState.showFeatured || uiState.featuredItems.isEmpty()) &&
        uiState.continueWatching.isEmpty() && !hasCollectionSection
    ) {
        false
    } else {
        true
    }

    // True while nothing is ready to be shown yet
    val showLoading = !isInitialized ||
        (uiState.isLoading && !hasAnyContent) ||
        when {
            uiState.errorMessage == noAddonsMessage && uiState.catalogRows.isEmpty() -> !contentReady
            uiState.errorMessage == noCatalogsMessage && uiState.catalogRows.isEmpty() &&
                !hasCollectionSection && continueWatchingEmpty -> !contentReady
            else -> (uiState.errorMessage == null || uiState.catalogRows.isNotEmpty()) &&
                (if (!uiState.isLoading && !hasAnyContent) !contentReady else !contentReady || !showContent || !contentVisible)
        }

    // Reports the screen as fully drawn once showLoading turns false.
    ReportDrawnWhen { !showLoading }

    val startupGate = LocalStartupGate.current
    val isStartupOverlayVisible = LocalStartupOverlayVisible.current
    // Pending only when a gate exists and is not ready. With no gate, nothing is pending.
    val startupPending = if (startupGate != null && !startupGate.isReady) true else false
    val showLoadingOverlay = resolveLoadingOverlayVisible(showLoading, isStartupOverlayVisible, !startupPending)
    // Re-runs when showLoading or the gate changes, and marks the gate ready once nothing is
    // loading.
    LaunchedEffect(showLoading, startupGate) {
        if (!showLoading) {
            startupGate?.markReady()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // These branches follow the same order and conditions as showLoading's when. Changing one
        // without the other lets the loader and the drawn state disagree.
        when {
            !isInitialized -> Unit
            uiState.isLoading && !hasAnyContent -> Unit
            // Until contentReady, this branch draws nothing and the loading overlay covers the
            // screen.
            uiState.errorMessage == noAddonsMessage && uiState.catalogRows.isEmpty() -> {
                if (contentReady) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(R.string.home_empty_addons),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            uiState.errorMessage == noCatalogsMessage && uiState.catalogRows.isEmpty() &&
                !hasCollectionSection && continueWatchingEmpty -> {
                if (contentReady) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(R.string.home_empty_catalogs),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            // Any other error with no rows shows ErrorState, whose retry calls viewModel.retry().
            // An error with rows present falls through to the content.
            uiState.errorMessage != null && uiState.catalogRows.isEmpty() -> {
                val message = uiState.errorMessage ?: stringResource(R.string.home_error)
                ErrorState(message, { viewModel.retry() }, null)
            }
            // Reached only when loading ended with nothing to show. The empty message waits for
            // contentReady.
            !uiState.isLoading && !hasAnyContent -> {
                if (contentReady) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(R.string.home_empty),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            else -> {
                if (!contentReady) {
                    Unit
                } else if (!showContent) {
                    Unit
                } else {
                    // contentVisible starts false, so AnimatedVisibility first composes hidden,
                    // and this effect flips it on the next frame. That false-to-true change is
                    // what plays the enter transition.
                    LaunchedEffect(Unit) {
                        contentVisible = true
                    }
                    LaunchedEffect(contentVisible) {
                        if (contentVisible) {
                            hasAnimatedIn = true
                        }
                    }
                    val visible = contentVisible
                    // Animate only the first appearance
                    val enterTransition = if (hasAnimatedIn) {
                        EnterTransition.None
                    } else {
                        // Fades and slides in over 320 ms from one tenth of the content height
                        // below. Content 1080 px tall starts 108 px lower.
                        fadeIn(animationSpec = tween(320)) +
                            slideInVertically(animationSpec = tween(320)) { it / 10 }
                    }
                    AnimatedVisibility(visible = visible, enter = enterTransition) {
                        // MODERN goes to PosterRowSection, GRID to HomeLibraryContent, and every
                        // other layout to HomeCatalogContent.
                        when (homeLayout) {
                            HomeLayout.MODERN -> PosterRowSection(
                                viewModel,
                                uiState,
                                onNavigateToDetail,
                                onItemLongClick,
                                onFocus,
                                onAction,
                                isTv,
                                onRowLoad,
                                isItemWatched,
                                onItemOptions,
                                onRowAction
                            )
                            HomeLayout.GRID -> HomeLibraryContent(
                                viewModel,
                                uiState,
                                cardSize,
                                onNavigateToDetail,
                                onItemLongClick,
                                onFocus,
                                onAction,
                                isTv,
                                onRowAction,
                                onRowLoad,
                                isItemWatched,
                                onItemOptions
                            )
                            else -> HomeCatalogContent(
                                viewModel,
                                uiState,
                                cardSize,
                                onNavigateToDetail,
                                onItemLongClick,
                                onFocus,
                                onAction,
                                isTv,
                                onRowAction,
                                onRowLoad,
                                isItemWatched,
                                onItemOptions
                            )
                        }
                    }
                }
            }
        }

        // Drawn after the content in the same Box, so the indicator sits on top of whatever branch
        // was chosen.
        if (showLoadingOverlay) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator(isLoading = true)
            }
        }

        val notice = uiState.libraryNotice
        if (notice != null) {
            // Banner pinned to the top centre over the content, placed by
            // HomeScreenDefaults.noticeTopPadding.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = HomeScreenDefaults.noticeTopPadding)
                    .background(Color(0xFF5A1C1C), RoundedCornerShape(10.dp))
                    .padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                // The notice enum has exactly two values
                val noticeMessage = when (notice.ordinal) {
                    // The mapping follows declaration order: ordinal 0 is sync failure, any other
                    // ordinal is offline. Reordering the enum swaps the messages.
                    0 -> stringResource(R.string.library_notice_sync_failed)
                    else -> stringResource(R.string.library_notice_offline)
                }
                Text(
                    text = noticeMessage,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // The local copy lets the callbacks below keep using target.addonBaseUrl after they set
    // optionsTarget to null.
    val target = optionsTarget
    if (target != null) {
        val item = target.item
        val itemKey = libraryItemKey(item.id, item.apiType)
        // Type checks ignore case. "tv" and "anime" count as series, and any other type is neither
        // movie nor series.
        val isMovie = item.apiType.equals("movie", ignoreCase = true)
        val isSeries = item.apiType.equals("series", ignoreCase = true) ||
            item.apiType.equals("tv", ignoreCase = true) ||
            item.apiType.equals("anime", ignoreCase = true)
        // Any source mode other than LOCAL counts as remote. Library and watched flags are looked
        // up by the same itemKey.
        LibraryFilterChips(
            item.name,
            uiState.libraryStatus[itemKey] == true,
            uiState.pendingLibraryKeys.contains(itemKey),
            uiState.librarySourceMode != LibrarySourceMode.LOCAL,
            isMovie,
            isSeries,
            watchedStatus[itemKey] == true,
            uiState.pendingWatchedKeys.contains(itemKey),
            { optionsTarget = null },
            {
                optionsTarget = null
                onNavigateToDetail(item.id, item.apiType, target.addonBaseUrl)
            },
            {
                optionsTarget = null
                viewModel.toggleLibrary(item, uiState.librarySourceMode, target.addonBaseUrl)
            },
            {
                optionsTarget = null
                viewModel.toggleWatched(item, isMovie)
            }
        )
    }

    if (uiState.showLibraryListPicker) {
        // A synthetic local tab is always listed first, ahead of the filtered tabs.
        val localTab = LibraryListTab("local", stringResource(R.string.source_local), LibraryListTab.Type.WATCHLIST)
        // A null filter becomes an empty string before it is passed to isLibraryTabSelectable.
        val sourceFilter = uiState.libraryListSourceFilter ?: ""
        val selectableTabs = uiState.libraryListTabs.filter { isLibraryTabSelectable(it, sourceFilter) }
        val pickerTitle = libraryDialogTitle ?: stringResource(R.string.library_list_picker_title)
        LibraryListSection(
            pickerTitle,
            listOf(localTab) + selectableTabs,
            uiState.libraryListMembership,
            uiState.isLibraryListSaving,
            uiState.libraryListError,
            { tabKey -> viewModel.toggleLibraryListMembership(tabKey) },
            { viewModel.saveLibraryListMembership() },
            { viewModel.dismissLibraryListPicker() }
        )
    }

    // Shown whenever conflicts exist, with an empty title when no dialog title is set.
    if (uiState.librarySyncConflicts.isNotEmpty()) {
        LibrarySyncConflictDialog(
            libraryDialogTitle ?: "",
            uiState.librarySyncConflicts,
            uiState.isLibraryListSaving,
            viewModel::resolveLibrarySyncConflicts,
            viewModel::dismissLibrarySyncConflicts
        )
    }
}

/**
 * MODERN layout wrapper. It collects focus, tab, hero and trailer flows and routes focus, scroll,
 * paging, trailer, hero and tab events to the modern-specific view model methods.
 */
@Composable
internal fun PosterRowSection(
    viewModel: HomeCatalogViewModel,
    uiState: HomeUiState,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onRowLoad: (String, String) -> Unit,
    onPreview: (String) -> Boolean,
    onSearch: (MetaPreview, String?) -> Unit,
    onRowAction: (String, String, String?) -> Unit
) {
    val focusState by viewModel.focusStateFlow.collectAsState()
    val selectedTab by viewModel.selectedTabIndexFlow.collectAsState()
    val heroState by viewModel.heroStateFlow.collectAsState()
    // The trailer states are passed as State objects without reading their value here. Their
    // changes recompose where HomeModernContent reads them, not this wrapper.
    val trailerUrl = viewModel.trailerUrlFlow.collectAsState()
    val trailerPlaying = viewModel.isTrailerPlayingFlow.collectAsState()
    val trailerMuted = viewModel.isTrailerMutedFlow.collectAsState()

    HomeModernContent(
        uiState,
        heroState,
        focusState,
        trailerUrl,
        trailerPlaying,
        trailerMuted,
        viewModel.rowScrollRequests,
        viewModel.focusRestoreRequests,
        onItemClick,
        onItemLongClick,
        onFocus,
        onAction,
        isTv,
        { rowKey, itemIndex, itemId, offset -> viewModel.saveModernFocusPosition(rowKey, itemIndex, itemId, offset) },
        { rowKey, itemIndex, itemId -> viewModel.onModernItemFocused(rowKey, itemIndex, itemId) },
        { rowKey, itemIndex, itemId, offset -> viewModel.onModernRowScrolled(rowKey, itemIndex, itemId, offset) },
        { rowKey -> viewModel.loadMoreModernItems(rowKey) },
        onPreview,
        onSearch,
        onRowLoad,
        { item -> viewModel.onTrailerEnded(item) },
        { item -> viewModel.onHeroItemSelected(item) },
        { id, type, name, poster, background, logo, description, addonBaseUrl ->
            viewModel.onModernHeroItemFocused(id, type, name, poster, background, logo, description, addonBaseUrl)
        },
        { muted -> viewModel.setTrailerMuted(muted) },
        selectedTab,
        { index -> viewModel.selectTab(index) },
        onRowAction
    )
}
