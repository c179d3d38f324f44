/*
 * An open-addressed set of Long values, with one control byte per slot packed eight to a long in
 * groups. contains probes eight control bytes at a time, starting from a position derived from the
 * element's hash. equals, hashCode and toString walk the control bytes in order and visit each
 * slot whose byte is below 128. Subclasses must assign groups, slots, mask and size before any
 * method runs, since groups and slots are lateinit.
 */
package unnamed

abstract class LongHashSet {
    /**
     * Byte k of long n, counted from the low byte, describes slots[n * 8 + k].
     */
    lateinit var groups: LongArray
    lateinit var slots: LongArray
    /**
     * Every probe index is ANDed with mask, so slots needs at least mask + 1 entries, and groups
     * needs one long beyond index shr 3 for each such index.
     */
    var mask: Int = 0
    /**
     * equals trusts this count: sets of different size are unequal without any scan.
     */
    var size: Int = 0

    fun contains(element: Long): Boolean {
        // Scrambles the element's hash. The low 7 bits (0 to 127) become the value sought among
        // control bytes, and the remaining bits pick the start index.
        val hash = element.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash2 = spread and 0x7f
        val mask = this.mask
        var index = (spread ushr 7) and mask
        var stride = 0
        while (true) {
            val groups = this.groups
            val offset = index shr 3
            val shift = (index and 7) shl 3
            // Reads eight control bytes starting at index, spanning two longs when unaligned.
            val low = groups[offset] ushr shift
            // When shift is 0, the mask term is 0 and discards the shifted neighbour; otherwise it
            // is all ones. Index 13 gives offset 1 and shift 40, taking three bytes from groups[1]
            // and five from groups[2].
            val g = ((groups[offset + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            val m = hash2 * 72340172838076673L xor g
            var match = m.inv() and (m - 72340172838076673L) and -9187201950435737472L
            while (match != 0L) {
                // The lowest flagged bit gives byte position j = trailing zeros shr 3, and slot
                // index + j wraps through mask. Each candidate is confirmed against slots, so a
                // false flag costs only one comparison.
                val slot = ((java.lang.Long.numberOfTrailingZeros(match) shr 3) + index) and mask
                if (slots[slot] == element) {
                    return true
                }
                match = match and (match - 1L)
            }
            // An empty control byte in the group ends the probe sequence.
            if ((g and (g.inv() shl 6) and -9187201950435737472L) != 0L) {
                return false
            }
            stride += 8
            // The stride grows by 8 per group: from index 5 with mask 63, the probe visits 13, 29,
            // 53, then 21.
            index = (index + stride) and mask
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is LongHashSet) {
            return false
        }
        if (other.size != this.size) {
            return false
        }
        val slots = this.slots
        val groups = this.groups
        // The long at groups.size - 1 is never scanned, and the last scanned long contributes 7
        // bytes, not 8.
        val last = groups.size - 2
        if (last >= 0) {
            var i = 0
            while (true) {
                var g = groups[i]
                if (((g.inv() shl 7) and g and -9187201950435737472L) != -9187201950435737472L) {
                    val count = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until count) {
                        // Equal sizes, plus every element of this being found in other, make the
                        // two sets equal.
                        if ((g and 0xffL) < 128L && !other.contains(slots[(i shl 3) + j])) {
                            return false
                        }
                        g = g shr 8
                    }
                    if (count != 8) {
                        return true
                    }
                }
                if (i == last) {
                    return true
                }
                i++
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        val slots = this.slots
        val groups = this.groups
        val last = groups.size - 2
        if (last >= 0) {
            var i = 0
            var result = 0
            while (true) {
                var g = groups[i]
                if (((g.inv() shl 7) and g and -9187201950435737472L) != -9187201950435737472L) {
                    val count = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((g and 0xffL) < 128L) {
                            // Sums the element hash codes, so slot order does not change the
                            // result. When groups holds fewer than two longs, the result is 0.
                            result += slots[(i shl 3) + j].hashCode()
                        }
                        g = g shr 8
                    }
                    if (count != 8) {
                        return result
                    }
                }
                if (i == last) {
                    return result
                }
                i++
            }
        }
        return 0
    }

    final override fun toString(): String {
        var appended = 0
        val sb = StringBuilder()
        // Elements appear in slot order, joined with a comma and space inside brackets; an empty
        // set prints [].
        sb.append("[")
        val slots = this.slots
        val groups = this.groups
        val last = groups.size - 2
        if (last >= 0) {
            var i = 0
            while (true) {
                var m = groups[i]
                if (((m.inv() shl 7) and m and -9187201950435737472L) != -9187201950435737472L) {
                    val count = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((m and 0xffL) < 128L) {
                            val value = slots[(i shl 3) + j]
                            if (appended == -1) {
                                sb.append("...")
                                return sb.toString()
                            }
                            if (appended != 0) {
                                sb.append(", ")
                            }
                            sb.append(value)
                            appended++
                        }
                        m = m shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (i == last) {
                    break
                }
                i++
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
