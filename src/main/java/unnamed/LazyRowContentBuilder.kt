/*
 * Captures everything one lazy row needs and, when applied to a list scope, registers one item per
 * element of items. It passes providers built from key and the list, and each item's content is
 * drawn by LazyRowItemContent from the captured state.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class LazyRowContentBuilder(
    val items: List<Any?>,
    val key: String,
    val count: Int,
    val initialIndex: Int?,
    val startState: FocusRequestHandle,
    val endState: FocusRequestHandle,
    val reverseLayout: Boolean,
    val horizontalAlignment: RowLayoutConfig,
    val verticalAlignment: RowItemConfig,
    val scrollState: ObservableState<Any?>,
    val contentTypes: Map<Any?, Any?>,
    val visibleState: FocusRequestHandle,
    val itemProvider: Function1<Any?, Any?>,
    val keyProvider: Function1<Any?, Any?>,
    val focusState: ObservableState<Any?>,
    val onScrolled: Function0<Any?>,
    val onItemClick: Function1<Any?, Any?>,
    val modifierHolder: MutableFloatStateImpl,
) : Function1<ListContentScope, Unit> {

    override fun invoke(scope: ListContentScope) {
        // The key-prefix lambda is rebuilt on every invocation instead of being stored.
        val effectiveContentTypeProvider = KeyPrefixLambda(key, 7)
        // The count is items.size, so an empty list registers no items; the key provider, the item
        // lambda and the content block all share the same list.
        scope.items(
            items.size,
            ListKeyProvider(effectiveContentTypeProvider, items, 23),
            ListItemLambda(items, 0),
            ComposableBlock(
                2039820996,
                LazyRowItemContent(
                    items,
                    count,
                    initialIndex,
                    startState,
                    endState,
                    reverseLayout,
                    horizontalAlignment,
                    verticalAlignment,
                    scrollState,
                    contentTypes,
                    visibleState,
                    itemProvider,
                    keyProvider,
                    focusState,
                    onScrolled,
                    onItemClick,
                    modifierHolder,
                ),
                true,
            ),
        )
    }
}
