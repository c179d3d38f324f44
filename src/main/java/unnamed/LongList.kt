/*
 * Appends primitive longs to the array and size inherited from LongBuffer; the default capacity is
 * 16.
 */
package unnamed

import java.util.Arrays

class LongList(capacity: Int) : LongBuffer() {
    init {
        array = if (capacity == 0) EmptyArrays.EMPTY_LONGS else LongArray(capacity)
    }

    constructor() : this(capacity = 16)

    fun add(element: Long) {
        val length = size + 1
        if (array.size < length) {
            // Grows by half, so 16 becomes 24; from capacity 0, max picks the needed length 1.
            array = Arrays.copyOf(array, Integer.max(length, array.size * 3 / 2))
        }
        array[size++] = element
    }
}
