/*
 * Draws the TMDB entity browse page from the state the caller picks: a spinner, the error with
 * Retry, or the page itself. The page body lays the header and one poster row per section in a
 * single vertical list over a faded backdrop. Focus bookkeeping goes through maps and states the
 * caller owns: each row's scroll state, each row's per-title focus requesters and the index last
 * focused in each row. Up in a row uses those to return to the row above. Long-pressed titles open
 * a small dialog.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A row's titles side by side. The title that focus should go back to carries [targetFocusRequester]; the
 * first carries [rowFocusRequester] (the row's entry point); each title's requester is kept in
 * [focusRequesters] by index. Up from the row goes to [onNavigateUp].
 */
@Composable
internal fun EntityPosterRow(
    section: TmdbBrowseSection,
    rowState: LazyListState,
    contentPadding: PaddingValues,
    rowFocusRequester: FocusRequester,
    targetFocusRequester: FocusRequester,
    focusRequesters: MutableMap<Int, FocusRequester>,
    focusTargetId: String?,
    hasFocusState: MutableState<Any?>,
    libraryIds: Set<*>,
    watchedIds: Set<*>,
    onItemFocused: (Any?) -> Unit,
    onItemSelected: (Any?) -> Unit,
    onItemLongPress: (Any?) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // The card size is a fresh copy of every DefaultCardSize value.
    val cardSize = CardSize(DefaultCardSize.width, DefaultCardSize.height, DefaultCardSize.cornerRadius,
        DefaultCardSize.focusedScale, DefaultCardSize.spacing)
    LazyRow(
        state = rowState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(cardSize.spacing.dp),
        modifier = Modifier.fillMaxWidth().onPreviewKeyEvent { event ->
            val up = event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown
            // Only a key-down of Up is handled; it calls onNavigateUp and returns true, which
            // consumes the event so the row's own upward focus search never runs, while other keys
            // pass through.
            if (up) onNavigateUp()
            up
        },
    ) {
        // Items are keyed by id; loadMore drops ids a row already holds when it appends a page.
        itemsIndexed(section.items, key = { _, item -> item.id }) { index, item ->
            val requester = if (index == 0) rowFocusRequester else focusRequesters.getOrPut(index) { FocusRequester() }
            // Index 0 uses the row's entry requester; every other index gets a requester made once
            // and kept in focusRequesters, so the same one is reused on recomposition.
            var modifier = Modifier.focusRequester(requester)
            // The title whose id equals focusTargetId also carries targetFocusRequester, so
            // requesting that one focuses this title.
            if (item.id == focusTargetId) {
                modifier = modifier.focusRequester(targetFocusRequester)
            }
            modifier = modifier.onFocusChanged { state ->
                if (state.isFocused) {
                    // Any focused title marks the row as holding focus before reporting the item.
                    hasFocusState.value = true
                    onItemFocused(item)
                }
            }
            Box {
                // The card is told whether the title is watched; select and long press pass the
                // item on.
                HomePosterCard(item, cardSize, item.id in watchedIds, modifier, { onItemSelected(item) }, { onItemLongPress(item) })
                if (item.id in libraryIds) {
                    // Titles in the library get a star in the accent colour over the card's
                    // top-left corner.
                    Text("\u2605", modifier = Modifier.align(Alignment.TopStart).padding(6.dp), color = LocalAppColors.current.accent)
                }
            }
        }
    }
}

/**
 * The entity browse page's body: the backdrop, then the header and the rows in one list. Focus moves in a
 * row and between rows; up from a row goes to the title last focused in the row above.
 */
@Composable
internal fun EntityBrowseBody(
    backdropRequest: ImageRequest?,
    data: TmdbEntityBrowseData,
    listState: LazyListState,
    restoreKeyState: MutableState<Any?>,
    focusRequester: FocusRequester,
    selectionState: MutableState<Any?>,
    focusKeyState: MutableState<Any?>,
    padding: PaddingValues,
    libraryIds: Set<*>,
    watchedIds: Set<*>,
    tokenState: MutableIntState,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    onItemLongPress: Function1<Any?, Unit>,
    onLoadMore: Function2<Any?, Any?, Unit>,
    rowStates: MutableMap<Any?, Any?>,
    lastFocused: MutableMap<Any?, Any?>,
    rowRequesters: MutableMap<Any?, Any?>,
) {
    val colors = LocalAppColors.current
    Box(Modifier.fillMaxSize()) {
        if (backdropRequest != null) {
            // The backdrop fills the screen, cropped, at 35% opacity behind the list; a null
            // request draws none.
            AsyncImage(model = backdropRequest, contentDescription = null, modifier = Modifier.fillMaxSize().alpha(0.35f),
                contentScale = ContentScale.Crop)
        }
        LazyColumn(state = listState, contentPadding = padding, verticalArrangement = Arrangement.spacedBy(24.dp),
            modifier = Modifier.fillMaxSize()) {
            // The header has a fixed key so it keeps its place and state as rows change.
            item(key = "entity_header") {
                TmdbEntityHeader(data, Modifier.padding(top = 32.dp), currentComposer, 0)
            }
            // Rows are keyed by media type and sort, as MOVIE_POPULARITY, so each pair forms its
            // own item.
            itemsIndexed(data.sections, key = { _, section -> section.mediaType.name + "_" + section.sort.name }) { index, section ->
                val key = section.mediaType.name + "_" + section.sort.name
                // Scroll state is looked up in rowStates under the same key and only created when
                // missing, so a row keeps its position while the caller holds the map.
                val rowState = rowStates[key] as LazyListState? ?: rememberLazyListState().also { rowStates[key] = it }
                @Suppress("UNCHECKED_CAST")
                val requesters = rowRequesters.getOrPut(index) { LinkedHashMap<Int, FocusRequester>() } as MutableMap<Int, FocusRequester>
                // Only the first row gets the page's focus requester, plus a flag that stays true
                // until the callback below sets selectionState; an empty restore key becomes null.
                EntityBrowseSection(
                    section,
                    if (index == 0) focusRequester else null,
                    index == 0 && !(selectionState.value as Boolean),
                    rowState,
                    requesters,
                    index,
                    PaddingValues(horizontal = mg5.a.j.dp),
                    libraryIds,
                    watchedIds,
                    (restoreKeyState.value as String).ifEmpty { null },
                    tokenState.intValue,
                    { selectionState.value = true },
                    {
                        // Up from row index goes to row index - 1, at the position last focused
                        // there or 0; the first row finds no map at -1, so nothing moves.
                        // runCatching keeps a requester that is not attached to a composed title
                        // from throwing.
                        @Suppress("UNCHECKED_CAST")
                        val above = rowRequesters[index - 1] as MutableMap<Int, FocusRequester>?
                        val target = above?.get(lastFocused[index - 1] as Int? ?: 0)
                        if (target != null) runCatching { target.requestFocus() }
                    },
                    { item ->
                        val preview = item as MetaPreview
                        // Each focus stores the title's id and its position in this row; an id not
                        // found gives -1, which becomes 0.
                        focusKeyState.value = preview.id
                        lastFocused[index] = section.items.indexOfFirst { it.id == preview.id }.coerceAtLeast(0)
                    },
                    { item ->
                        val preview = item as MetaPreview
                        // Selecting a title opens its detail page with its id and api type.
                        onNavigateToDetail(preview.id, preview.apiType, null)
                    },
                    onItemLongPress,
                    onLoadMore,
                    currentComposer,
                    0,
                )
            }
            // With no rows left after empty ones are dropped, a single message stands in their
            // place.
            if (data.sections.isEmpty()) {
                item(key = "entity_empty") {
                    Text(stringResource(R.string.entity_browse_empty), color = colors.textSecondary,
                        modifier = Modifier.padding(horizontal = mg5.a.j.dp))
                }
            }
        }
    }
}

/** The entity browse page by state: 0 loading, 1 the page, 2 the error with Retry. */
@Composable
internal fun EntityBrowseState(
    stateIndex: Int,
    viewModel: TmdbEntityBrowseViewModel,
    uiState: TmdbEntityBrowseUiState,
    libraryIds: Set<*>,
    watchedIds: Set<*>,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
) {
    // Any state index other than 0 or 1 draws the error view.
    when (stateIndex) {
        0 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        1 -> {
            // If the index says 1 but the state holds no data, nothing is drawn.
            val data = (uiState as? TmdbEntityBrowseSuccess)?.data ?: return
            // Long presses cast the item to MetaPreview for the overlay; load-more requests name
            // the row by media type and sort.
            TmdbEntityBrowseContent(
                data, viewModel.sourceType, libraryIds, watchedIds, 48, onNavigateToDetail,
                { item -> viewModel.onItemLongPress(item as MetaPreview) },
                { mediaType, sort -> viewModel.loadMore(mediaType as TmdbMediaType, sort as TmdbBrowseSort) },
                currentComposer, 0,
            )
        }
        else -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The message is empty when the state is not an error.
            Text((uiState as? TmdbEntityBrowseError)?.message.orEmpty(), style = MaterialTheme.typography.bodyLarge)
            // Retry calls load, which first puts the page back into the loading state.
            ActionButton(stringResource(R.string.tracking_action_retry), { viewModel.load() }, Modifier, singleLine = true)
        }
    }
}

/** The item overlay: a long-pressed title's name with Open (its detail page) and Cancel. */
@Composable
internal fun EntityItemOverlay(state: mn6, controller: OverlayController, onNavigate: Function3<Any?, Any?, Any?, Unit>) {
    // Returns early, drawing no dialog, when state.a is null.
    val item = state.a ?: return
    // Dismissing from outside the buttons closes the dialog the same way Cancel does.
    AppDialog(onDismissRequest = { controller.dismiss() }, title = item.name, subtitle = item.releaseInfo, width = 520.dp) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
            ActionButton(stringResource(R.string.tracking_action_cancel), { controller.dismiss() }, Modifier, singleLine = true)
            ActionButton(stringResource(R.string.entity_item_open), {
                // The dialog is dismissed before navigating, so it is not left showing over the
                // detail page.
                controller.dismiss()
                onNavigate(item.id, item.apiType, null)
            }, Modifier, singleLine = true)
        }
    }
}
