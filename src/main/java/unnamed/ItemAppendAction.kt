/*
 * Jumps to the end of the item list when a key is given and not yet present, counting one extra
 * slot when hasExtra is set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ItemAppendAction(
    private val key: String?,
    private val items: List<Any?>,
    private val hasExtra: Boolean,
    private val scope: CoroutineScope,
    private val onItem: (Any?) -> Any?,
    private val leftState: n45<Any?>,
    private val rightState: n45<Any?>,
    private val callback: CarouselState2,
    private val extraItems: List<Any?>
) {
    fun run() {
        if (key == null || items.contains(key)) return

        val countItems = items.size + if (hasExtra) 1 else 0
        // Example: three items with hasExtra give a target of 4.
        val target = countItems.coerceAtLeast(if (hasExtra) 1 else 0)

        ActionRunner.navigateToIndex(hasExtra, scope, items, onItem, leftState, rightState, callback, extraItems, target)
    }
}
