package unnamed

/** A list of items of one [type], from [start] to [end]; [items] gives its items. */
abstract class ItemListBase(val type: ItemType, val start: Int, val end: Int) {
    abstract fun items(): List<*>
}
