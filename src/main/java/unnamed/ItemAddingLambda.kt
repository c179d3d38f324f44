/*
 * Adds the item when invoked and returns an effect holding owner, item and list.
 */
package unnamed

class ItemAddingLambda(
    val items: ItemStateList,
    val item: ListItemModel,
    val owner: ItemOwner,
) : (DisposableScope) -> ItemRemovalEffect {

    override operator fun invoke(scope: DisposableScope) = run {
        items.add(item)
        ItemRemovalEffect(owner, item, items, 0)
    }
}
