/*
 * An item list over a type and range whose items are always one shared empty list.
 */
package unnamed

class EmptyItemList(type: ItemType, start: Int, end: Int) : ItemListBase(type, start, end) {

    override fun items(): List<*> {
        return EMPTY_ITEMS
    }

    companion object {
        @JvmField
        val EMPTY_ITEMS = ArrayList<Any?>(0)
    }
}
