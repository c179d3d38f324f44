/*
 * Collects Boolean values into a growable array that starts from a given buffer, and a() returns a
 * copy trimmed to the count written; add calls hw5.c on itself before each write, then stores at
 * size and advances it.
 */
package unnamed

import java.util.Arrays

import kotlin.ranges.coerceAtLeast

public class BooleanArrayBuilder public constructor(bufferWithData: BooleanArray) : hw5() {
    var data: BooleanArray

    var size: Int

    init {
        data = bufferWithData
        size = bufferWithData.size
        // Capacity is raised to at least 10 up front, while size stays at the buffer length, so
        // added values follow the existing ones.
        b(10)
    }

    override fun a(): Any {
        val withResult = Arrays.copyOf(data, size)
        return withResult
    }

    override fun b(requiredCapacity: Int) {
        if (data.size < requiredCapacity) {
            val capacity = data.size
            // Growth doubles the capacity but never goes below the request: capacity 4 asked for 5
            // gives 8, and capacity 4 asked for 20 gives 20.
            val newSize = capacity * 2
            val newLimit = newSize.coerceAtLeast(requiredCapacity)
            val newArray = Arrays.copyOf(data, newLimit)
            data = newArray
        }
    }

    override fun d(): Int {
        return size
    }

    fun add(value: Boolean) {
        hw5.c(this)
        data.set(size++, value)
    }
}
