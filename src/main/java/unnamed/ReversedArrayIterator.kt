package unnamed

class ReversedArrayIterator(@JvmField val source: ItemArray) : Iterator<Any?> {
    @JvmField var remaining: Int = source.count

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): Any? {
        // Iteration runs backward. With count 3 and remaining 3, the first call returns index 2,
        // then 1, then 0.
        val i = remaining - 1
        remaining--
        return source.items[i]
    }
}
