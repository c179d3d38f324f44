package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Chooses the item to focus after a scroll in the given direction, resolves its focus target and the next
// different one among the visible items, and launches the focus move.
class ScrollFocusHandler(val host: CatalogSync, val scope: CoroutineScope, val defaultItem: FocusTarget?, val leftItem: FocusTarget, val rightItem: FocusTarget?, val topItem: FocusTarget?, val bottomItem: FocusTarget?, val startItem: FocusTarget?, val endItem: FocusTarget?, val centerItem: FocusTarget?, val overlayItem: FocusTarget?, val items: List<*>, val footerItem: FocusTarget?, val enabled: Boolean, val headerItem: FocusTarget?, val trailingItem: FocusTarget?, val spacerItem: FocusTarget?, val stateHolder: ObservableValue<*>, val clock: IntProvider, val visibleState: ObservableValue<*>) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val direction: Int = p1 as Int
        val layoutInfo: ListLayoutInfo = host.layoutInfo()
        val visibleItems: List<CollectionItem> = layoutInfo.items
        // An empty list gives -1, so lastFullyVisible stays false.
        val lastIndex: Int = layoutInfo.totalCount - 1
        val viewportEnd: Int = layoutInfo.viewportEnd

        // Whether the last item of the list is laid out and ends inside the viewport
        val lastFullyVisible: Boolean = lastIndex >= 0 && run {
            val last = visibleItems.lastOrNull { (it as CollectionItemData).index == lastIndex } as CollectionItemData?
            last != null && last.offset + last.size <= viewportEnd
        }

        // Scrolling back keeps the first item while at least half of it is visible
        var target: CollectionItem? = null
        if (direction < 0) {
            // The half uses integer division, so an item 201 long still counts while its offset is
            // above -100.
            val first = visibleItems.firstOrNull() as CollectionItemData?
            if (first != null && first.offset > -first.size / 2) {
                target = first
            }
        }

        // A fully visible last item overrides the choice made for a backward scroll.
        if (lastFullyVisible) {
            target = visibleItems.lastOrNull { (it as CollectionItemData).index == lastIndex }
        } else if (target == null) {
            // Otherwise this takes the first item starting inside the viewport, else the first
            // laid-out item. It is null when nothing is laid out, which gives a null key.
            target = visibleItems.firstOrNull {
                (it as CollectionItemData).offset >= 0
            } ?: visibleItems.firstOrNull()
        }

        val key: Any? = (target as CollectionItemData?)?.key

        val current = EpisodeTitleFormatter.resolveFocusTarget(defaultItem, leftItem, rightItem, topItem, bottomItem, startItem, endItem, centerItem, overlayItem, items, footerItem, enabled, headerItem, trailingItem, spacerItem, stateHolder, key)

        // This is the first visible item that resolves to a target other than current, or null
        // when none does.
        val next = visibleItems.firstNotNullOfOrNull { item ->
            EpisodeTitleFormatter.resolveFocusTarget(defaultItem, leftItem, rightItem, topItem, bottomItem, startItem, endItem, centerItem, overlayItem, items, footerItem, enabled, headerItem, trailingItem, spacerItem, stateHolder, (item as CollectionItemData).key)?.takeIf {
                it != current
            }
        }

        // The value is read here, before launch, so the block gets it as it was at this call.
        val currentValue = clock.intValue

        scope.launch(block = LaunchBlock(current, next, currentValue, clock, visibleState, null))

        return null
    }

}
