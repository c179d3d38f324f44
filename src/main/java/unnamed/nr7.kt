/*
 * Appends shorts to a growable buffer: append writes at size after calling vp6.c(this), b grows
 * storage to at least double its length, and a returns a copy trimmed to size.
 */
package unnamed

import java.util.Arrays

import kotlin.ranges.coerceAtLeast

class nr7(bufferWithData: ShortArray) : vp6() {
  var buffer: ShortArray
  var size: Int

  init {
    buffer = bufferWithData
    size = buffer.size
    // size starts at the full array length, so b(10) replaces only arrays shorter than 10; for
    // length 4, max(10, 8) gives 10.
    b(10)
  }

  override fun a(): Any {
    return Arrays.copyOf(buffer, size)
  }

  override fun b(capacity: Int) {
    if (buffer.size < capacity) {
      buffer = Arrays.copyOf(
        buffer,
        capacity.coerceAtLeast(buffer.size * 2)
      )
    }
  }

  override fun d(): Int {
    return size
  }

  fun append(value: Short) {
    vp6.c(this)
    buffer[size++] = value
  }
}
