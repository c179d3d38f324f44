package unnamed

import androidx.compose.runtime.DisposableEffectResult

/** The effect that takes [item] out of [items] again when it is disposed. */
class ItemRemovalEffect(
    val owner: ItemOwner,
    val item: ListItemModel,
    val items: ItemStateList,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        items.remove(item)
    }
}
