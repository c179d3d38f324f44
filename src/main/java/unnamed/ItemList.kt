/*
 * Copies the vararg items into a list and bases equality and hash code on its contents, in order.
 */
package unnamed

class ItemList(vararg items: Item) {
    val items: List<Item>

    init {
        this.items = items.toList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemList) return false
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()
}
