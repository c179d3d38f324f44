package unnamed

/** The multibound sets of the graph: the elements in the order they are contributed. */
object ComponentSet {
    @JvmStatic
    fun <T> of(vararg elements: T): Set<T> = LinkedHashSet(elements.asList())
}
