package unnamed

import kotlin.math.max

/**
 * A growable list of [Int] values backed by a sized [IntArray].
 */
class IntList(initialCapacity: Int = 16) : IntListBase() {
  init {
    // A zero capacity uses the shared EmptyArray and allocates nothing until the first push.
    content = if (initialCapacity == 0) {
      EmptyArray
    } else {
      IntArray(initialCapacity)
    }
  }

  fun set(index: Int, value: Int) {
    // set only replaces existing values and never grows the list. Valid indexes are 0 to count -
    // 1.
    if (index < 0 || index >= count) {
      throwIndexOutOfBoundsException("Index must be between 0 and size")
    }
    content[index] = value
  }

  fun removeAt(index: Int) {
    if (index in 0..<count) {
      // Elements after index shift one place left. Removing the last element skips the copy.
      if (index != count - 1) {
        content.copyInto(
          content, index, index + 1,
          count
        )
      }
      count--
      return
    }
    throwIndexOutOfBoundsException("Index must be between 0 and size")
  }

  /**
   * Ensures the backing array can hold at least [newElementCount] values.
   */
  fun ensureCapacity(newElementCount: Int) {
    val currentData = content
    if (currentData.size < newElementCount) {
      // Capacity grows by half, or straight to the request if that is larger. Example: a full list
      // of 16 grows to 24 on push.
      val newSize = max(newElementCount, currentData.size * 3 / 2)
      content = currentData.copyOf(newSize)
    }
  }

  /**
   * Add [element] to the vector.
   */
  fun push(element: Int) {
    ensureCapacity(count + 1)
    content[count] = element
    count++
  }
}
