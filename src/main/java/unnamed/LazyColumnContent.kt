/*
 * Supplies LazyColumn content through two function objects that each take a LazyListScope. The
 * outer class adds one row per entry of the player state's episodeFilteredStreams, passing a
 * count, a key lambda, a content-type lambda and a StreamItemContent block to scope.T. The nested
 * Home adds an optional hero carousel, then the continue-watching and upcoming rows, then one row
 * per catalog entry. The order of calls inside invoke is the order the rows appear in the list.
 * Fields are only read and forwarded into the row blocks; neither invoke changes them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Builds the stream list of the player screen; the nested [Home] builds the home list.
 */
class LazyColumnContent(
    val state: PlayerUiState,
    val items: List<String>,
    val itemMap: Map<String, String>,
    val onItemClick: (String) -> Unit,
    val onItemContent: n45<Any?>,
    val sectionsList: List<Pair<String, Int>>,
    val headerList: List<*>,
    val scope: CoroutineScope,
    val listState: CarouselState2,
    val onLoadMore: n45<Any?>,
    val onRetry: n45<Any?>,
    val onRefresh: n45<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * episodeFilteredStreams is read once per call, so the count, key, type and content lambdas
     * below all capture the same list instance.
     */
    override fun invoke(scope: LazyListScope) {
        val streams = state.episodeFilteredStreams
        val indexLambda = IndexedListLambda(items, 2, 0.toByte())
        val size = streams.size
        // The key lambda gets both indexLambda, built over items, and streams, so a row's key can
        // depend on both lists; the integer arguments are passed through as given.
        val itemKey = ItemKeyLambda(indexLambda, streams, 28)
        val contentType = ListSelectorLambda(streams, 7)
        // this.scope is the CoroutineScope field, because the bare name scope in this method means
        // the LazyListScope parameter; dropping this. would pass the wrong scope.
        val itemContent = StreamItemContent(
            streams,
            itemMap,
            items,
            state,
            onItemClick,
            onItemContent,
            sectionsList,
            headerList,
            this.scope,
            listState,
            onLoadMore,
            onRetry,
            onRefresh,
        )
        // size, itemKey and contentType all come from the same streams snapshot, so any index
        // below size is valid for each of them.
        scope.T(size, itemKey, contentType, KeyedComposableLambda(2039820996, itemContent, true))
    }

    /**
     * Each section gets its own arguments: continueWatching* for the continue-watching row,
     * upcoming* for the upcoming row and the row* maps for catalog rows. focusState,
     * focusedRowState and lastFocusState go to all three kinds of row.
     */
    class Home(
        val hasHero: Boolean,
        val state: HomeUiState,
        val displayCatalogRows: List<Any?>,
        val allItemsEnabled: Boolean,
        val groupedGridEnabled: Boolean,
        val heroFocusState: FocusRestoreState,
        val heroFocusAnchor: FocusAnchor,
        val onItemFocused: (Any?, Any?, Any?) -> Unit,
        val onHeroItemChanged: (Any?) -> Unit,
        val selectedHeroIndex: MutableState<Any?>,
        val continueWatchingFocusAnchor: FocusAnchor,
        val continueWatchingScrollState: RowScrollState,
        val navigator: HomeNavigator,
        val cardLayout: CardLayout,
        val onNavigateToDetail: (Any?) -> Unit,
        val onItemLongPress: (Any?, Any?, Any?, Any?) -> Unit,
        val onContinueWatchingClick: (Any?) -> Unit,
        val showDetails: Boolean,
        val onRemoveItem: (Any?) -> Unit,
        val onSecondaryAction: (Any?) -> Unit,
        val focusState: CardFocusStateRegistry,
        val onRowFocused: (Any?) -> Unit,
        val continueWatchingFocusMap: Map<Any?, Any?>,
        val continueWatchingFocusState: FocusRestoreState,
        val continueWatchingEntryAnchor: FocusAnchor,
        val cardWidthDp: Float,
        val cardHeightDp: Float,
        val cardSizing: CardSizing,
        val focusedRowState: MutableState<Any?>,
        val sharedFocusAnchor: FocusAnchor,
        val lastFocusState: MutableState<Any?>,
        val upcomingFocusAnchor: FocusAnchor,
        val upcomingScrollState: RowScrollState,
        val upcomingFocusMap: Map<Any?, Any?>,
        val upcomingFocusState: FocusRestoreState,
        val upcomingEntryAnchor: FocusAnchor,
        val rowFocusAnchors: Map<Any?, Any?>,
        val rowScrollStates: Map<Any?, Any?>,
        val rowFocusStates: Map<Any?, Any?>,
        val rowEntryAnchors: Map<Any?, Any?>,
        val expandedRowState: MutableState<Any?>,
        val pendingRowState: MutableState<Any?>,
        val onCatalogItemFocused: (Any?, Any?, Any?) -> Unit,
        val catalogCardLayout: CardLayout,
        val onCatalogItemClick: (Any?) -> Unit,
        val onSeeAllClick: (Any?) -> Unit,
        val onCatalogLongPress: (Any?) -> Unit,
        val onRowMoved: (Any?, Any?) -> Unit,
        val onRowAction: (Any?, Any?) -> Unit,
        val rowCardLayout: CardLayout,
        val rowExtraState: MutableState<Any?>
    ) :
        Function1<LazyListScope, Unit> {

        override fun invoke(scope: LazyListScope) {
            val state = this.state
            // The continue-watching and upcoming rows need this flag to be true as well as a
            // non-empty list of their own, so when state.isEmpty is false neither row is added.
            val shouldShowFullFallback = state.isEmpty

            if (hasHero) {
                // Keys are fixed strings, so each single item keeps its identity across
                // recompositions; LazyColumn rejects duplicate keys, so no catalog row key may
                // equal one of these strings.
                scope.item(key = "hero_carousel", contentType = "hero", content = ComposableContent(1202916501, HeroCarouselBlock(state, allItemsEnabled, groupedGridEnabled, heroFocusState, heroFocusAnchor, onItemFocused, onHeroItemChanged, selectedHeroIndex), true))
            }

            if (shouldShowFullFallback && state.continueWatching.isNotEmpty()) {
                scope.item(key = "continue_watching", contentType = "continue_watching", content = ComposableContent(672427148, ContinueWatchingRowItem(continueWatchingFocusAnchor, continueWatchingScrollState, state, navigator, allItemsEnabled, hasHero, cardLayout, onNavigateToDetail, onItemFocused, onItemLongPress, onContinueWatchingClick, showDetails, onRemoveItem, onSecondaryAction, focusState, onRowFocused, continueWatchingFocusMap, continueWatchingFocusState, continueWatchingEntryAnchor, cardWidthDp, cardHeightDp, cardSizing, focusedRowState, sharedFocusAnchor, lastFocusState), true))
            }

            if (shouldShowFullFallback && state.upcoming.isNotEmpty()) {
                // The upcoming row reuses cardLayout and the same click, long-press and remove
                // callbacks as continue watching, but gets no navigator, allItemsEnabled or
                // hasHero.
                scope.item(key = "upcoming_section", contentType = "upcoming_section", content = ComposableContent(86284557, ContinueWatchingRowItem2(upcomingFocusAnchor, upcomingScrollState, state, cardLayout, onNavigateToDetail, onItemFocused, onItemLongPress, onContinueWatchingClick, showDetails, onRemoveItem, onSecondaryAction, focusState, onRowFocused, upcomingFocusMap, upcomingFocusState, upcomingEntryAnchor, cardWidthDp, cardHeightDp, cardSizing, focusedRowState, sharedFocusAnchor, lastFocusState), true))
            }

            val keySelector = RowKeySelector(12)
            val catalogRowsForLoop = displayCatalogRows
            val count = catalogRowsForLoop.size
            // count, keyFactory and typeProvider all read displayCatalogRows, so index i means the
            // same catalog row for its key, its content type and its content.
            val keyFactory = ListKeyFactory(keySelector, catalogRowsForLoop, 12)
            val typeProvider = ListTypeProvider(catalogRowsForLoop, 10)
            val rowsBlock = ListItemsBlock(catalogRowsForLoop, rowFocusAnchors, rowScrollStates, focusState, navigator, allItemsEnabled, hasHero, state, rowFocusStates, rowEntryAnchors, expandedRowState, pendingRowState, onItemFocused, onCatalogItemFocused, catalogCardLayout, onCatalogItemClick, onSeeAllClick, onCatalogLongPress, onRowMoved, onRowFocused, onRowAction, rowCardLayout, rowExtraState, focusedRowState, lastFocusState)
            scope.items(count = count, key = keyFactory, contentType = typeProvider, itemContent = ComposableContent(2039820996, rowsBlock, true))
        }
    }
}
