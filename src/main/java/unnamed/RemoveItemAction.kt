/*
 * Finds the index of the first item in itemsHolder with a matching id and removes that index from
 * listState. It does nothing when no id matches.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

class RemoveItemAction(
    private val itemsHolder: ItemKindFirst,
    private val listState: StateValueHolder,
    private val kind: Int
) : (MetaPreview) -> Unit {

    override fun invoke(item: MetaPreview) {
        val idx = itemsHolder.items.indexOfFirst { it.id == item.id }
        if (idx >= 0) listState.removeAt(idx)
    }
}
