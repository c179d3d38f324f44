/*
 * Emits the items of a lazy list from one of two captured configurations. Each secondary
 * constructor fixes kind and packs its arguments into the shared generic fields. invoke then
 * branches on kind, casts the fields back to the types that constructor stored, and registers one
 * item per stream with a key, a content type and composable content built from them. Only kind 0
 * can append a trailing loading-more item.
 */
package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

/**
 * The same field holds different things for each kind, so its real type depends on kind; changing
 * what a constructor stores in a field requires the matching cast in invoke.
 */
class LazyListContent private constructor(
    val kind: Int,
    val source: Any?,
    val items: Any?,
    val focusRequester: FocusRequester,
    val itemKeys: Map<*, *>,
    val columns: Int,
    val onItemClick: Function1<*, *>,
    val listState: MutableState<Any>,
    val filters: Any?,
    val selections: Collection<*>,
    val itemContent: Any?,
    val footerContent: Any?,
    val emptyContent: Any?,
    val scope: Any?,
    val headerContent: Any?,
) : (LazyListScope) -> Unit {

    /**
     * Kind 0 lists the streams of a UI state and passes the filtered lists, the focus requester
     * and the state holders through to each item.
     */
    constructor(
        uiState: PlayerUiState,
        filteredStreams: List<*>,
        lazyGridFocusRequester: FocusRequester,
        currentShortcutQualityById: Map<*, *>,
        columns: Int,
        onSourceStreamSelected: Function1<*, *>,
        scope: MutableState<Any>,
        sourceFilteredStreams: List<*>,
        groups: List<*>,
        coroutineScope: CoroutineScope,
        confirmationCarouselState: CarouselState2,
        recentlyPlayedStreamIds: MutableState<Any>,
        guideEpisode: MutableState<Any>,
        guideTvContentAppearance: MutableState<Any>,
    ) : this(
        kind = 0,
        source = uiState,
        items = filteredStreams,
        focusRequester = lazyGridFocusRequester,
        itemKeys = currentShortcutQualityById,
        columns = columns,
        onItemClick = onSourceStreamSelected,
        listState = scope,
        filters = sourceFilteredStreams,
        selections = groups,
        itemContent = coroutineScope,
        footerContent = confirmationCarouselState,
        emptyContent = recentlyPlayedStreamIds,
        scope = guideEpisode,
        headerContent = guideTvContentAppearance,
    )

    /**
     * Kind 1 lists the streams of grouped data; the String filter goes into items and the optional
     * shortcut focus requester into filters, and both are cast back in the else branch.
     */
    constructor(
        selected: GroupedStreamsData,
        streamFilter: String,
        initialFocusRequester: FocusRequester,
        initialShortcutFocusRequester: FocusRequester?,
        currentShortcutQualityById: Map<*, *>,
        filteredStreams: Set<*>,
        groups: Set<*>,
        onSourceStreamSelected: Function1<*, *>,
        lazyGridState: LazyGridState,
        onStreamFocused: Function1<*, *>,
        onGroupToggled: Function1<*, *>,
        columns: Int,
        listState: MutableState<Any>,
        onGroupTriggerFocused: Function0<*>,
    ) : this(
        kind = 1,
        source = selected,
        items = streamFilter,
        focusRequester = initialFocusRequester,
        itemKeys = currentShortcutQualityById,
        columns = columns,
        onItemClick = onSourceStreamSelected,
        listState = listState,
        filters = initialShortcutFocusRequester,
        selections = filteredStreams,
        itemContent = onGroupToggled,
        footerContent = onGroupTriggerFocused,
        emptyContent = groups,
        scope = lazyGridState,
        headerContent = onStreamFocused,
    )

    override fun invoke(listScope: LazyListScope) {
        // Every kind other than 0 takes the else branch and is read as kind 1, so a mismatched
        // kind makes the casts throw ClassCastException.
        when (kind) {
            0 -> {
                val uiState = source as PlayerUiState
                val filteredStreams = items as List<*>
                val sourceFilteredStreams = filters as List<*>
                val groups = selections as List<*>
                val coroutineScope = itemContent as CoroutineScope
                val confirmationCarouselState = footerContent as CarouselState2
                val recentlyPlayedStreamIds = emptyContent as MutableState<*>
                val guideEpisode = scope as MutableState<*>
                val guideTvContentAppearance = headerContent as MutableState<*>
                // The item count comes from uiState.streams, not from filteredStreams, which only
                // feeds the key selector and the item content.
                val streams = uiState.streams
                val keySelector = FilteredStreamKey(filteredStreams, 4, 0.toByte())
                val count = streams.size
                // Key and content type are computed per index from the same list the count is
                // taken from, so all three stay in step.
                val key = IndexedItemKey(keySelector, streams, 11)
                val contentType = IndexedContentType(streams, 10)
                val content =
                    StreamItemContent(
                        streams,
                        focusRequester,
                        itemKeys,
                        filteredStreams,
                        columns,
                        uiState,
                        onItemClick,
                        listState,
                        sourceFilteredStreams,
                        groups,
                        coroutineScope,
                        confirmationCarouselState,
                        recentlyPlayedStreamIds,
                        guideEpisode,
                        guideTvContentAppearance,
                    )
                // Wraps content as a tracked composable lambda and registers count items; the same
                // composable key is used in both branches.
                listScope.items(count, key, contentType, composableLambdaInstance(2039820996, true, content).asLambda())
                // The loading-more row is added after the stream items under a fixed string key,
                // which must differ from every stream key because lazy list keys have to be
                // unique.
                if (uiState.isLoadingMore) {
                    listScope.item(key = "loading-more", content = StreamListSingletons.loadingMore)
                }
            }
            else -> {
                // Kind 1 reads its streams from the grouped data and, unlike kind 0, adds no
                // trailing item.
                val selected = source as GroupedStreamsData
                val streamFilter = items as String
                // Nullable cast, so kind 1 accepts a missing shortcut focus requester.
                val initialShortcutFocusRequester = filters as FocusRequester?
                val filteredStreams = selections as Set<*>
                val groups = emptyContent as Set<*>
                val lazyGridState = scope as LazyGridState
                val onStreamFocused = headerContent as Function1<*, *>
                val onGroupToggled = itemContent as Function1<*, *>
                val onGroupTriggerFocused = footerContent as Function0<*>
                val streams = selected.streams
                // The key selector here takes only a fixed argument and none of the filter or
                // focus state.
                val keySelector = GroupStreamKey(19)
                val count = streams.size
                val key = IndexedItemKey(keySelector, streams, 16)
                val contentType = IndexedContentType(streams, 16)
                val content =
                    StreamItemContent(
                        streams,
                        streamFilter,
                        focusRequester,
                        initialShortcutFocusRequester,
                        itemKeys,
                        selected,
                        filteredStreams,
                        groups,
                        onItemClick,
                        lazyGridState,
                        onStreamFocused,
                        onGroupToggled,
                        columns,
                        listState,
                        onGroupTriggerFocused,
                    )
                listScope.items(count, key, contentType, composableLambdaInstance(2039820996, true, content).asLambda())
            }
        }
    }
}
