package unnamed

import kotlinx.coroutines.CoroutineScope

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
) : (jp3) -> Unit {
    override fun invoke(scope: jp3) {
        val streams = state.episodeFilteredStreams
        val indexLambda = IndexedListLambda(items, 2, 0.toByte())
        val size = streams.size
        val itemKey = ItemKeyLambda(indexLambda, streams, 28)
        val contentType = ListSelectorLambda(streams, 7)
        // this.scope is the CoroutineScope property; the invoke parameter also named scope shadows
        // it.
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
        // Item count, key and content-type lambdas all index the same [streams] value read once
        // above, so positions line up.
        scope.T(size, itemKey, contentType, KeyedComposableLambda(2039820996, itemContent, true))
    }
}
