package unnamed

class ReversedArrayIterator(@JvmField val source: ItemArray) : Iterator<Any?> {
    @JvmField var remaining: Int = source.count

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): Any? {
        // Iteration runs forward. With count 3 and remaining 3, the first call returns index 0,
        // then 1, then 2.
        val i = source.count - remaining
        remaining--
        return source.items[i]
    }
}
