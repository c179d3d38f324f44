/*
 * Supplies the body of a lazy row by casting its argument to LazyListBuilderScope and registering
 * one entry per element of items in a single items call. Per-entry keys come from
 * IndexedKeyFunction over keyFunction and the list, and content types come from ListLambda over
 * the same list. Every constructor argument is forwarded unchanged to LazyRowItemContent, which is
 * wrapped in a ComposableLambdaHolder and draws each entry.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

/** Body of the continue-watching LazyRow: registers one item per entry of [items]. */
class LazyRowItemsContent(
    @JvmField val items: List<*>,
    @JvmField val mpvSession: Map<*, *>,
    @JvmField val titleLookup: ParcelableIntState,
    @JvmField val progressByStream: Function1<Any?, Any?>,
    @JvmField val continueWatchingCardStyle: ContinueWatchingCardStyle,
    @JvmField val outerHeight: DpComparator,
    @JvmField val totalHeight: DpComparator,
    @JvmField val autoPlayTrailers: Boolean,
    @JvmField val autoPlayTrailerWithDelay: Boolean,
    @JvmField val trailerAutoplayDelaySeconds: Float,
    @JvmField val streamNavHandlerProvider: Function1<Any?, Any?>,
    @JvmField val isTrailerPlayingState: StateHolder<Any?>
) : Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? {
        // Any scope that is not a LazyListBuilderScope fails this cast with ClassCastException.
        val listScope = scope as LazyListBuilderScope
        val keyFunction = KeyFunction(5)
        val items = this.items
        // An empty list registers zero entries, so the row shows nothing.
        val size = items.size
        val itemKey = IndexedKeyFunction(keyFunction, items, 1)
        val contentType = ListLambda(items, 11)
        // The twelve fields reach each entry only through this object, so a new field must be
        // added here as well as to the constructor.
        val itemContent = LazyRowItemContent(
            items, mpvSession, titleLookup, progressByStream, continueWatchingCardStyle, outerHeight,
            totalHeight, autoPlayTrailers, autoPlayTrailerWithDelay, trailerAutoplayDelaySeconds,
            streamNavHandlerProvider, isTrailerPlayingState
        )
        listScope.items(size, itemKey, contentType, ComposableLambdaHolder(2039820996, itemContent, true))
        // Returns Unit to satisfy the Function1<Any?, Any?> contract.
        return Unit
    }
}
