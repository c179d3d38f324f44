package unnamed

/** A list of items held as state, that items join and leave. */
interface ItemStateList {
    fun add(item: ListItemModel)

    fun remove(item: ListItemModel)
}
