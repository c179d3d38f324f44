package unnamed

abstract class ArrayIterator : Iterator<Any?> {
    /** The number of elements in the array that should be enumerated. */
    @JvmField var size: Int = 0
    
    /** The current index for the next value to be returned. */
    @JvmField var position: Int = 0
    
    /** The array that is being iterated. */
    @JvmField var array: Array<Any?> = HashNode.EMPTY.buffer
    
    /**
     * The bound is size, not the array length, so the array may be larger than the enumerated
     * part. Empty until size is set.
     */
    override public fun hasNext(): Boolean = position < size
}
