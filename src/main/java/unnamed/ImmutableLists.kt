package unnamed

/** Coil's immutable copy of a component list. */
object ImmutableLists {
    fun <T> copyOf(list: List<T>): List<T> = list.toList()
}
