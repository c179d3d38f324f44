package unnamed

/** A list state that [RemoveItemAction] removes an entry from by index. */
interface StateValueHolder {
    fun removeAt(index: Int)
}
