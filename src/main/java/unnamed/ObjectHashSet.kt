package unnamed

/**
 * Base of an open-addressed hash set of objects that scans its slots in groups of 8.
 *
 * With this implementation, here is how [containsKey] operates:
 * - Hash key
 * - Use a short value of the hash for the control byte
 * - Quickly scan 8 keys simultaneously using a single Long compare
 * - If match is found, then check (using equals) if it is actually the right object
 * - If not found, then we terminate the scan if there is an empty key. Otherwise, resume 8 fast group scanning
 *
 * @property keys The elements of this set, indexed by slot.
 * @property controlBytes One control byte per slot; a byte below 0x80 marks a full slot.
 * @property nextIndices Per slot, the index of the following slot, read starting from [head].
 * @property head The slot of the first element; Int.MAX_VALUE means no elements.
 * @property mask The mask of calculating the index from the hashes.
 */
abstract class ObjectHashSet {
    @JvmField
    var keys: Array<Any?>? = null
    @JvmField
    var controlBytes: LongArray? = null
    @JvmField
    var nextIndices: LongArray? = null
    @JvmField
    var head: Int = 0
    @JvmField
    var mask: Int = 0
    @JvmField
    var growthLeft: Int = 0

    @JvmField
    var size: Int = 0

    /**
     * Returns true if this hash set is semantically equals to the [other] object.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ObjectHashSet) {
            return false
        }
        if (other.size != size) {
            return false
        }

        val keys = keys
        val controlBytes = controlBytes!!

        var group = 0
        // Word indices run from 0 to size - 2. i is 8 for every word before the last and 7 for the
        // last (group == slotCapacity), after which the loop stops.
        var slotCapacity = controlBytes.size - 2
        while (group <= slotCapacity) {
            var slot = controlBytes[group]
            // -9187201950435737472L is 0x8080808080808080: the highest bit of every byte
            val special = (slot.inv() shl 7) and slot and -9187201950435737472L
            val i = 8 - ((group - slotCapacity).inv() ushr 31)
            // special equals the full high-bit mask only when every byte has bit 7 set and bit 0
            // clear; such a word holds no full slot and is skipped.
            if (special != -9187201950435737472L) {
                repeat(i) { index: Int ->
                    if ((slot and 0xFFL) < 128L) {
                        // Only full slots, whose control byte is below 0x80, are looked up; with
                        // equal sizes, finding every element in other makes the sets equal.
                        if (!other.containsKey(keys!![(group shl 3) + index])) return false
                    }
                    slot = slot shr 8
                }
                if (i != 8) break
            }
            group += 1
        }
        return true
    }

    /**
     * Returns the hash code value for this set.
     */
    override fun hashCode(): Int {
        val keys = keys
        val controlBytes = controlBytes!!
        // Each element adds its hashCode to the start value, so the result does not depend on slot
        // order; a null element adds 0.
        var result = mask * 31 + size
        var group = 0
        var slotCapacity = controlBytes.size - 2
        while (group <= slotCapacity) {
            var slot = controlBytes[group]
            val special = (slot.inv() shl 7) and slot and -9187201950435737472L
            val i = 8 - ((group - slotCapacity).inv() ushr 31)
            if (special != -9187201950435737472L) {
                repeat(i) { index: Int ->
                    if ((slot and 0xFFL) < 128L) {
                        val element = keys!![(group shl 3) + index]
                        // Elements equal to this set are skipped, so this hashCode is not
                        // re-entered from inside itself.
                        if (element != this) {
                            result += element.hashCode()
                        }
                    }
                    slot = slot shr 8
                }
                if (i != 8) break
            }
            group += 1
        }
        return result
    }

    /**
     * Returns string representation of this set.
     */
    override fun toString(): String {
        val transform: (Any?) -> CharSequence = { element ->
            if (element === this) "(this)" else element.toString()
        }
        val sb = StringBuilder().append('[')
        val keys = keys
        val nextIndices = nextIndices
        var index = 0
        var slot = head
        // Int.MAX_VALUE ends the chain of slots
        while (slot != Int.MAX_VALUE) {
            // Bits 31..61 of each entry hold the next slot; head is Int.MAX_VALUE when the set is
            // empty.
            val nextSlot = ((nextIndices!![slot] shr 31) and 0x7FFFFFFFL).toInt()
            val key = keys!![slot]
            if (index != 0) sb.append(", ")
            sb.append(transform(key))
            index++
            slot = nextSlot
        }
        return sb.append(']').toString()
    }

    /**
     * Checks if an [element] is present in this set.
     * @return true if the element is in the set, false otherwise.
     */
    fun containsKey(element: Any?): Boolean {
        // A null element hashes as 0, so null can be stored and found like any key.
        val hash = (element?.hashCode() ?: 0) * -862048943
        val h = hash xor (hash shl 16)

        // low7 is 0..127 and is what a full slot stores, which keeps full control bytes below
        // 0x80.
        val high7 = h ushr 7
        val low7 = h and 0x7F

        val mask = mask
        var group = high7 and mask

        val controlBytes = controlBytes!!
        var probeCount = 0

        do { // Group quick scan loop
            // Calculate slot from the hash and use it to get control bytes
            val slot = group shr 3
            // group is a slot index. For example, slot 13 reads word 1 starting at bit offset 40,
            // which is byte 5.
            val offset = (group and 7) shl 3

            // Load 8 control bytes starting at group into one Long
            val o0 = controlBytes[slot] ushr offset
            // The JVM masks the shift count, so shifting by 64 when offset is 0 would keep the
            // whole next word. ANDing with (-offset shr 63), which is 0 for offset 0 and all ones
            // otherwise, drops it.
            val o1 = (controlBytes[slot + 1] shl (64 - offset)) and ((-offset.toLong()) shr 63)

            val slot1 = o0 or o1

            // Bytes of convert are zero where the control byte equals low7;
            // the next line sets the highest bit of exactly those bytes
            val convert = slot1 xor (low7 * 0x0101010101010101L)
            // This zero-byte test can also flag the byte just above a real match; the equals check
            // below rejects those.
            var e_candidates = (convert.inv() and (convert - 0x0101010101010101L)) and -9187201950435737472L

            // Check every slot whose control byte matches
            while (e_candidates != 0L) {
                // The byte index of the lowest remaining candidate.
                val offset = (e_candidates.countTrailingZeroBits() shr 3)
                val slot = (group + offset) and mask

                if (keys!![slot] == element) return true

                // Clears the lowest set bit, moving on to the next candidate.
                e_candidates = e_candidates and (e_candidates - 1)
            }

            // Find all empty slots in the group. If there is at least one, we can stop.
            val empty = ((slot1) and (slot1.inv() shl 6)) and -9187201950435737472L
            // A byte with bit 7 set and bit 1 clear counts as empty; other bytes with bit 7 set do
            // not stop the probe.
            if (empty != 0L) return false

            // Move on to the next group with a growing step
            probeCount += 8
            // The step grows by 8 each round, so probes advance 8, 16, 24 slots, wrapping through
            // mask.
            group = (group + probeCount) and mask
        } while (true)
    }
}
