/*
 * Draws the home screen's poster rows. Each of the three home layouts wraps its callbacks in a
 * HomeRowCallbacks and hands the rows to HomeRowList. HomeRowList puts an optional header first:
 * the continue-watching row, the collection rows and, in the modern layout, the hero. Below the
 * header it draws one HomePosterRow per catalog row, made of HomePosterCards. The layouts share a
 * FocusState2, which holds the saved scroll index and the saved poster per row. HomeRowList keeps
 * one FocusRequester per row key, and SharedFlows of row keys ask it to scroll or restore focus.
 * Host actions come from the composition locals LocalContinueWatchingAction and LocalOpenFolder.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.MainActivity
import com.sysalin.tv.R
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

// The home screen's rows of posters, shared by its three layouts (HomeContent, HomeGridContent,
// HomeModernContent). A row's key is its catalog key, the one the view model's row cache uses.

/** What a poster row reports: clicks, long presses (options), focus, the end of the row and a "see all". */
internal class HomeRowCallbacks(
    val onItemClick: (String, String, String?) -> Unit,
    val onItemOptions: (MetaPreview, String?) -> Unit,
    val isItemWatched: (String) -> Boolean,
    val onItemFocused: (rowKey: String, itemIndex: Int, item: MetaPreview) -> Unit,
    val onLoadMore: (String) -> Unit,
    val onRowAction: (String, String, String?) -> Unit,
    val onRowVisible: (String) -> Unit,
)

/**
 * A poster card's shell: its size, focus and menu key ([onLongClick] opens its options); the picture and
 * watched mark inside are PosterCardContent's, at the layout settings' card depth.
 */
@Composable
internal fun HomePosterCard(item: MetaPreview, cardSize: CardSize, watched: Boolean, modifier: Modifier, onClick: () -> Unit, onLongClick: () -> Unit) {
    /**
     * The same shape is used for the Card and for PosterCardContent, so the picture's clip matches
     * the card's corners.
     */
    val shape = RoundedCornerShape(cardSize.cornerRadius.dp)
    val depthStyle = cardDepthStyle()
    /**
     * The density converts the card's dp size to the pixel size PosterCardContent receives. For
     * example, 120 dp at density 2 gives 240 px.
     */
    val density = LocalDensity.current
    Card(
        onClick = onClick,
        modifier = modifier
            .onPreviewKeyEvent { event ->
                val menu = event.key == Key.Menu && event.type == KeyEventType.KeyUp
                // Only the Menu key's key-up opens the options, and only that event is consumed.
                // Its key-down and every other key, such as the D-pad and select, still reach the
                // Card.
                if (menu) onLongClick()
                menu
            }
            .size(cardSize.width.dp, cardSize.height.dp),
        shape = CardDefaults.shape(shape),
        scale = CardDefaults.scale(focusedScale = cardSize.focusedScale),
    ) {
        PosterCardContent(
            shape, CardDepthSurface.POSTERS, depthStyle, item,
            with(density) { cardSize.width.dp.roundToPx() }, with(density) { cardSize.height.dp.roundToPx() }, watched, true,
        )
    }
}

/** The card depth the layout settings chose; the plain style where no activity hosts the cards. */
@Composable
internal fun cardDepthStyle(): CardDepthStyle {
    // The store is found only when the hosting context is MainActivity. In previews or other hosts
    // it is null, and the default style is used.
    val layoutStore = (LocalContext.current as? MainActivity)?.layoutPreferenceDataStore
    // The flow is remembered per store, so recompositions do not rebuild or resubscribe it.
    // CardDepthStyle() is shown until the first value arrives.
    val depthStyle by remember(layoutStore) { layoutStore?.layoutSettings?.map { it.cardDepthStyle } ?: flowOf(CardDepthStyle()) }.collectAsState(CardDepthStyle())
    return depthStyle
}

/**
 * One catalog row: its name, then its posters side by side. Focus on a poster is reported with the
 * row's key; reaching the last five posters of a row that has more loads the next page, and the
 * row ends in a "see all" card when it has more.
 */
@Composable
internal fun HomePosterRow(row: CatalogRow, cardSize: CardSize, callbacks: HomeRowCallbacks, focusRequester: FocusRequester?, initialIndex: Int) {
    // The same key identifies this row to every callback and to the FocusRequester map in
    // HomeRowList.
    val rowKey = legacyKey(row)
    // initialIndex is -1 when the saved poster is no longer in the row. Clamping it to 0 starts
    // the row at its first poster.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex.coerceAtLeast(0))
    // This runs when the row enters composition, or when its key changes. A row scrolled out of
    // the LazyColumn and back in reports again.
    LaunchedEffect(rowKey) { callbacks.onRowVisible(rowKey) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A blank catalog name falls back to the addon's name.
        Text(
            row.catalogName.ifBlank { row.addonName },
            modifier = Modifier.padding(start = 48.dp),
            color = LocalAppColors.current.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(cardSize.spacing.dp),
        ) {
            // The index is part of the key, so the same title twice in one row does not produce
            // duplicate LazyRow keys. Item keys always contain two colons, so they cannot equal
            // "see_all".
            itemsIndexed(row.items, key = { index, item -> "${item.apiType}:${item.id}:$index" }) { index, item ->
                val focusModifier = if (index == initialIndex.coerceAtLeast(0) && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
                // Only the poster at the clamped restore index gets the row's FocusRequester, so a
                // restore lands on it. A click or long press uses the item's own addonBaseUrl
                // before the row's.
                HomePosterCard(
                    item, cardSize, callbacks.isItemWatched(libraryItemKey(item.id, item.apiType)),
                    focusModifier.onFocusChanged { state ->
                        if (state.isFocused) {
                            callbacks.onItemFocused(rowKey, index, item)
                            // Load-more threshold: with 20 posters, focusing index 15 or later
                            // asks for the next page. With 4 posters, every index qualifies (4 - 5
                            // = -1). The isLoading check avoids repeat requests while a page is in
                            // flight.
                            if (row.hasMore && !row.isLoading && index >= row.items.size - 5) callbacks.onLoadMore(rowKey)
                        }
                    },
                    onClick = { callbacks.onItemClick(item.id, item.apiType, item.addonBaseUrl ?: row.addonBaseUrl) },
                    onLongClick = { callbacks.onItemOptions(item, item.addonBaseUrl ?: row.addonBaseUrl) },
                )
            }
            // The "see all" card exists only while the row has more. It opens the catalog by its
            // id, addon and type.
            if (row.hasMore) {
                item(key = "see_all") {
                    Card(
                        onClick = { callbacks.onRowAction(row.catalogId, row.addonId, row.apiType) },
                        modifier = Modifier.size(cardSize.width.dp, cardSize.height.dp),
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("\u2192", style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The rows under each other. [rowScrollRequests] brings a row into view ("" the first), and
 * [focusRestoreRequests] moves focus back to the saved poster of a row. [header] comes first.
 */
@Composable
internal fun HomeRowList(
    rows: List<CatalogRow>,
    cardSize: CardSize,
    focus: FocusState2,
    callbacks: HomeRowCallbacks,
    rowScrollRequests: SharedFlow<String>?,
    focusRestoreRequests: SharedFlow<String>?,
    listState: LazyListState,
    header: (@Composable () -> Unit)?,
) {
    // There is one FocusRequester per row key. A new rows list gives new requesters, and the
    // restore collector restarts with them.
    val requesters = remember(rows) { rows.associate { legacyKey(it) to FocusRequester() } }
    // The header takes LazyColumn index 0, so row i sits at item i + headerCount. For example, row
    // 2 with a header is item 3.
    val headerCount = if (header != null) 1 else 0
    LaunchedEffect(rowScrollRequests, rows) {
        rowScrollRequests?.collect { key ->
            val index = rows.indexOfFirst { legacyKey(it) == key }
            // A key that matches no row, such as "", scrolls to item 0. That is the header when
            // there is one, else the first row.
            listState.animateScrollToItem(if (index < 0) 0 else index + headerCount)
        }
    }
    LaunchedEffect(focusRestoreRequests, rows) {
        focusRestoreRequests?.collect { key ->
            val index = rows.indexOfFirst { legacyKey(it) == key }
            if (index >= 0) {
                // Scrolling first composes the row, so its FocusRequester is attached before focus
                // is requested.
                listState.scrollToItem(index + headerCount)
                // requestFocus throws when the requester is not attached. runCatching drops that
                // failure instead of crashing the collector.
                runCatching { requesters[key]?.requestFocus() }
            }
        }
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (header != null) item(key = "header") { header() }
        itemsIndexed(rows, key = { _, row -> legacyKey(row) }) { _, row ->
            val key = legacyKey(row)
            // This reads the id of the poster last focused in this row. No saved id gives index 0.
            // A saved id that has gone gives -1, which HomePosterRow clamps.
            val savedId = focus.focusedItemKeyByRow[key]
            val initialIndex = savedId?.let { id -> row.items.indexOfFirst { it.id == id } } ?: 0
            HomePosterRow(row, cardSize, callbacks, requesters[key], initialIndex)
        }
    }
}

/** The classic home: the catalog rows under each other. */
@Composable
fun HomeContent(
    uiState: HomeUiState,
    cardSize: CardSize,
    focus: FocusState2,
    rowScrollRequests: SharedFlow<String>,
    focusRestoreRequests: SharedFlow<String>,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onRowAction: (String, String, String?) -> Unit,
    onRowLoad: (String, String) -> Unit,
    onSaveFocus: (String, Int, String, Int) -> Unit,
    onLoadMore: (String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemOptions: (MetaPreview, String?) -> Unit,
    onItemFocused: (MetaPreview) -> Unit,
    onRowFocused: (String) -> Unit,
    onHeroItemFocused: (String, String, String, String?, String?, String?, String?, String?) -> Unit,
    onRowVisible: (String) -> Unit,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
) {
    // The saved index is a LazyColumn item index, so it already counts the header.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = focus.verticalScrollIndex)
    // Each focus saves the row key, index, item id and the column's current scroll offset first.
    // Only then does it notify the row, item and general focus listeners.
    val callbacks = HomeRowCallbacks(
        onItemClick, onItemOptions, isItemWatched,
        { rowKey, index, item ->
            onSaveFocus(rowKey, index, item.id, listState.firstVisibleItemScrollOffset)
            onRowFocused(rowKey)
            onItemFocused(item)
            onFocus(item)
        },
        onLoadMore, onRowAction, onRowVisible,
    )
    // The header is null, and no header item is added, when there is neither continue-watching nor
    // any section.
    HomeRowList(uiState.catalogRows, cardSize, focus, callbacks, rowScrollRequests, focusRestoreRequests, listState, continueWatchingHeader(uiState, onItemClick))
}

/** The continue-watching row and the collections' rows above the catalog rows, when there are any. */
private fun continueWatchingHeader(uiState: HomeUiState, onItemClick: (String, String, String?) -> Unit): (@Composable () -> Unit)? =
    if (uiState.continueWatching.isEmpty() && uiState.sections.isEmpty()) null else ({
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Inside the header, the continue-watching row comes before the collection rows.
            if (uiState.continueWatching.isNotEmpty()) HomeContinueWatchingRow(uiState.continueWatching, onItemClick)
            HomeCollectionRows(uiState.sections)
        }
    })

/** The grid home: the catalog rows, each as its posters, with the focused poster's row remembered on its own. */
@Composable
fun HomeGridContent(
    uiState: HomeUiState,
    focus: FocusState2,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onRowAction: (String, String, String?) -> Unit,
    onRowLoad: (String, String) -> Unit,
    onSaveFocus: (String, Int, String, Int) -> Unit,
    onLoadMore: (String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemOptions: (MetaPreview, String?) -> Unit,
    cardSize: CardSize,
    onRowFocused: (String) -> Unit,
    onItemFocused: (String, Int, String) -> Unit,
    onSelectTab: (Int) -> Unit,
    selectedTab: Int,
) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = focus.verticalScrollIndex)
    // In the grid layout, the focus callback saves focus and then reports the row key, index and
    // item id. onRowVisible does nothing here.
    val callbacks = HomeRowCallbacks(
        onItemClick, onItemOptions, isItemWatched,
        { rowKey, index, item ->
            onSaveFocus(rowKey, index, item.id, listState.firstVisibleItemScrollOffset)
            onRowFocused(rowKey)
            onItemFocused(rowKey, index, item.id)
            onFocus(item)
        },
        onLoadMore, onRowAction, {},
    )
    // No scroll or restore flows are passed, so HomeRowList's collectors have nothing to collect
    // in this layout.
    HomeRowList(uiState.catalogRows, cardSize, focus, callbacks, null, null, listState, continueWatchingHeader(uiState, onItemClick))
}

/**
 * The modern home: the hero with the focused title's backdrop, name and description above the
 * rows; the hero's titles come from [heroState].
 */
@Composable
fun HomeModernContent(
    uiState: HomeUiState,
    heroState: HeroState,
    focusState: FocusState2,
    trailerUrl: androidx.compose.runtime.State<String?>,
    trailerPlaying: androidx.compose.runtime.State<Boolean>,
    trailerMuted: androidx.compose.runtime.State<Boolean>,
    rowScrollRequests: SharedFlow<String>,
    focusRestoreRequests: SharedFlow<String>,
    onItemClick: (String, String, String?) -> Unit,
    onItemLongClick: (CatalogRow) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onAction: (MetaPreview) -> Unit,
    isTv: Boolean,
    onSaveFocus: (String, Int, String, Int) -> Unit,
    onItemFocused: (String, Int, String) -> Unit,
    onRowScrolled: (String, Int, String, Int) -> Unit,
    onLoadMore: (String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemOptions: (MetaPreview, String?) -> Unit,
    onRowLoad: (String, String) -> Unit,
    onTrailerEnded: (MetaPreview) -> Unit,
    onHeroItemSelected: (MetaPreview) -> Unit,
    onHeroItemFocused: (String, String, String, String?, String?, String?, String?, String?) -> Unit,
    onMutedChange: (Boolean) -> Unit,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    onRowAction: (String, String, String?) -> Unit,
) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = focusState.verticalScrollIndex)
    // In the modern layout, focus also fills the hero: the item's id, type, name, images,
    // description and addon URL go to onHeroItemFocused.
    val callbacks = HomeRowCallbacks(
        onItemClick, onItemOptions, isItemWatched,
        { rowKey, index, item ->
            onSaveFocus(rowKey, index, item.id, listState.firstVisibleItemScrollOffset)
            onItemFocused(rowKey, index, item.id)
            onHeroItemFocused(item.id, item.apiType, item.name, item.poster, item.background, item.logo, item.description, item.addonBaseUrl)
            onFocus(item)
        },
        onLoadMore, onRowAction, {},
    )
    // The hero shows the focused title, else the carousel's first title. With neither, no hero is
    // drawn.
    val hero = heroState.focusedItem ?: heroState.carousel.items.firstOrNull()
    // The card size comes from the UI state: height is width × 1.5, rounded. For example, width
    // 130 gives height 195. Focused scale and spacing come from DefaultCardSize.
    HomeRowList(
        uiState.catalogRows,
        CardSize(uiState.posterCardWidth, (uiState.posterCardWidth * 1.5f).roundToInt(), uiState.posterCardCornerRadius, DefaultCardSize.focusedScale, DefaultCardSize.spacing),
        focusState, callbacks, rowScrollRequests, focusRestoreRequests, listState,
        {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Header order in this layout: hero, continue-watching, then the collections.
                if (hero != null) HomeHero(hero)
                if (uiState.continueWatching.isNotEmpty()) HomeContinueWatchingRow(uiState.continueWatching, onItemClick)
                HomeCollectionRows(uiState.sections)
            }
        },
    )
}

/**
 * The collections on home: per collection its title and a row of folder tiles, each drawn by
 * CollectionCardContent (cover image, else emoji, else the title's first two letters; the focus GIF
 * while focused; the title unless hidden); a tile opens its folder.
 */
@Composable
internal fun HomeCollectionRows(sections: List<Any>) {
    // With no LocalOpenFolder provided, a folder tile's click does nothing.
    val openFolder = LocalOpenFolder.current
    val depthStyle = cardDepthStyle()
    // Only CollectionRow entries of sections are drawn; other entries are skipped.
    sections.filterIsInstance<CollectionRow>().forEach { row ->
        val collection = row.collection
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(collection.title, modifier = Modifier.padding(start = 48.dp), color = LocalAppColors.current.textPrimary, style = MaterialTheme.typography.titleMedium)
            LazyRow(contentPadding = PaddingValues(horizontal = 48.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                itemsIndexed(collection.folders, key = { _, folder -> folder.id }) { _, folder ->
                    val focused = remember { mutableStateOf(false) }
                    // Each tile keeps its own focus flag, fed by onFocusChanged.
                    // CollectionCardContent reads it to decide what to show while focused.
                    Card(
                        onClick = { openFolder?.invoke(collection.id, folder.id) },
                        modifier = Modifier.size(180.dp, 240.dp).onFocusChanged { focused.value = it.isFocused },
                        shape = CardDefaults.shape(FolderTileShape),
                    ) {
                        // CollectionCardContent is invoked directly with the Card's content scope,
                        // the current composer and 0 as changed flags.
                        CollectionCardContent(FolderTileShape, depthStyle, folder, focused, 0).invoke(this, currentComposer, 0)
                    }
                }
            }
        }
    }
}

// A folder tile's shape: the card's and the clip of its content.
private val FolderTileShape = RoundedCornerShape(8.dp)

/** The hero: the title's backdrop with its name and description over it. */
@Composable
internal fun HomeHero(item: MetaPreview) {
    Box(Modifier.fillMaxWidth().height(360.dp)) {
        // The backdrop falls back to the poster. A null or blank result leaves the hero without an
        // image.
        val backdrop = item.background ?: item.poster
        if (!backdrop.isNullOrBlank()) {
            AsyncImage(model = backdrop, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The 480 dp end padding keeps the name and description in the left part of the hero.
        Column(Modifier.align(Alignment.BottomStart).padding(start = 48.dp, bottom = 24.dp, end = 480.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(item.name, color = LocalAppColors.current.textPrimary, style = MaterialTheme.typography.headlineLarge)
            // The ratings line appears only when the title has MDBList ratings, and they are shown
            // in the title's rating order.
            item.mdbListRatings?.let { Text(mdbListRatingsText(it, item.mdbListRatingOrder), color = LocalAppColors.current.textSecondary) }
            item.description?.let {
                Text(it, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium, maxLines = 3)
            }
        }
    }
}

/**
 * The continue-watching row: a landscape card per title (its backdrop, name and, for a title in
 * progress, how far it got); a click runs the host's card action (the stream page), else opens the title.
 */
@Composable
internal fun HomeContinueWatchingRow(items: List<HomeContinueWatchingItem>, onItemClick: (String, String, String?) -> Unit) {
    // When a host provides LocalContinueWatchingAction, a click runs it with the whole entry.
    // GeometryUtils provides an ItemActionHandler. Without it, the click falls back to onItemClick
    // with id, type and addon URL.
    val play = LocalContinueWatchingAction.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(R.string.continue_watching_title),
            modifier = Modifier.padding(start = 48.dp),
            color = LocalAppColors.current.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 48.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            itemsIndexed(items) { _, entry ->
                val id: String
                // These vals are assigned in every branch of the when below. That compiles only
                // while the when covers every HomeContinueWatchingItem case, so a new case must
                // get a branch here.
                val type: String
                val name: String
                val picture: String?
                val addonBaseUrl: String?
                val fraction: Float?
                when (entry) {
                    is InProgressItem -> {
                        id = entry.progress.contentId; type = entry.progress.contentType; name = entry.progress.name
                        // A title in progress shows its backdrop, else its poster.
                        picture = entry.progress.backdrop ?: entry.progress.poster; addonBaseUrl = entry.progress.addonBaseUrl
                        // This is used directly as the width fraction of the progress bar, so a
                        // value of 0.4 fills 40% of the card.
                        fraction = entry.progress.progressPercentage
                    }
                    is NextUpItem -> {
                        id = entry.info.contentId; type = entry.info.contentType; name = entry.info.name
                        // Next-up cards prefer the thumbnail, then the backdrop, then the poster.
                        // They carry no addon URL, so the fallback click passes null.
                        picture = entry.info.thumbnail ?: entry.info.backdrop ?: entry.info.poster; addonBaseUrl = null
                        fraction = null
                    }
                }
                Card(onClick = { if (play != null) play(entry) else onItemClick(id, type, addonBaseUrl) }, modifier = Modifier.size(280.dp, 158.dp)) {
                    Box(Modifier.fillMaxSize()) {
                        if (!picture.isNullOrBlank()) {
                            AsyncImage(model = picture, contentDescription = name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        }
                        // The name is drawn on one line at the bottom-left, over the picture.
                        Text(name, modifier = Modifier.align(Alignment.BottomStart).padding(8.dp), color = LocalAppColors.current.textPrimary, maxLines = 1)
                        if (fraction != null) {
                            // The progress bar is 3 dp high in the accent colour along the bottom
                            // edge. It appears only for titles in progress.
                            Box(Modifier.align(Alignment.BottomStart).fillMaxWidth(fraction).height(3.dp).background(LocalAppColors.current.accent))
                        }
                    }
                }
            }
        }
    }
}
