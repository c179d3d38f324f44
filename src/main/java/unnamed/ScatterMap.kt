package unnamed

/**
 * Open-addressed map: a metadata byte below 128 marks a full slot whose key and value sit at the
 * same index.
 */
abstract class ScatterMap {
    // Number of entries in the map
    var size: Int = 0
    // The allocated keys array
    lateinit var keys: Array<Any?>
    // The allocated values array
    lateinit var values: IntArray
    // The metadata for every bucket in the map
    // Each long holds the metadata for 8 buckets, 1 byte per bucket
    // Each byte stores either the empty probe sequence, or the control hash
    lateinit var metadata: LongArray
    // The mask to narrow down indices to the currently available capacity
    var capacityMask: Int = 0

    /**
     * Returns the index of the key in the map, or -1 if the key is not in the map.
     */
    fun findKeyIndex(key: Any?): Int {
        val hashcode = key.hashCode()

        // Spread the hash code so that its higher bits can be used for indexing
        val hash1 = hashcode * 0xcc9e2d51.toInt()
        // Mixes low bits upward, since indexing uses the bits above the seven control bits.
        val hash2 = hash1 xor (hash1 shl 16)
        // hash3 stores the control hash in the lower bits
        val hash3 = hash2 and 0x7F
        val capacityMask = capacityMask
        // The starting bucket comes from bits 7 and up; the low seven bits are compared against
        // metadata bytes.
        var index = (hash2 ushr 7) and capacityMask
        // quad is used to quadratic probe through the array
        var quad = 0

        while (true) {
            val slot = index shr 3
            // Index 11 gives slot 1 and shift 24, starting the group at its fourth byte.
            val shift = (index and 7) shl 3

            val d1 = metadata[slot]
            val isolated1 = d1 ushr shift
            // The next long is always read, so metadata must hold at least one long past the last
            // group.
            val d2 = metadata[slot + 1]
            // When shift is 0, we don't want to read the next long, so make a mask that is
            // all bits set when shift is not 0, and no bits set when shift is 0
            val shift2 = (-shift.toLong()) shr 63
            // Kotlin masks a shift of 64 to 0, so without shift2 the whole next long would be
            // merged in when shift is 0.
            val isolated2 = d2 shl (64 - shift) and shift2
            val metadataValue = isolated1 or isolated2

            // Broadcast the control hash to every byte and xor it with the metadata, so that
            // bytes holding the control hash become zero
            val controlHashMask = hash3 * 0x0101010101010101L
            val matchControlHash1 = controlHashMask xor metadataValue
            // Then, keep the high bit of each byte that became zero
            val matchControlHash2 = matchControlHash1.inv() and
                (matchControlHash1 - 0x0101010101010101) and
                // Zero-byte test: every matching byte gets its high bit set. A spurious hit is
                // possible, which the key comparison below rejects.
                0x8080808080808080uL.toLong()

            // Iterate over each candidate match one by one.
            var matchMask = matchControlHash2
            while (matchMask != 0uL.toLong()) {
                val bitIndex = matchMask.countTrailingZeroBits()
                // The bit index divided by 8 is the byte offset, so bit 23 is the third bucket of
                // the group.
                val indexWithDiff = bitIndex shr 3
                val kIndex = (index + indexWithDiff) and capacityMask

                if (keys[kIndex] == key) {
                    // We found equality while searching, return this index!
                    return kIndex
                }
                // Clear the lowest match we've just checked
                matchMask = matchMask and (matchMask - 1)
            }
            // A byte with bit 7 set and bit 1 clear ends the probe, so the key cannot lie further
            // along.
            val slotsWithErasure = (metadataValue.inv() shl 6) and metadataValue and
                0x8080808080808080uL.toLong()
            if (slotsWithErasure != 0uL.toLong()) {
                // Key was not found
                return -1
            }
            quad += 8
            // The offset grows by 8, 16, 24, and so on, giving total jumps of 8, 24 and 48 from
            // the start.
            index = ((index + quad) and capacityMask)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ScatterMap) {
            return false
        }
        // Equal sizes plus every local entry found with the same value in other means the maps are
        // equal.
        if (other.size != size) {
            return false
        }
        val otherValues = other.values
        val md = metadata
        // The last long of the metadata is not read
        val lastIndex = md.size - 2
        for (i in 0..lastIndex) {
            var slot = md[i]
            // Mask to check for full slots per byte
            val mask = slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80

            if (mask == -0x7f7f7f7f7f7f7f80) {
                continue
            }

            // We will read each slot to check if they match in the other map, we can stop when we
            // no longer see full slots, or when empty slots are the only ones left
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0..<bitCount) {
                if ((slot and 0xFFL) < 128L) {
                    val index = (i shl 3) + j

                    val k = keys[index]
                    val v: Int = values[index]

                    // Layouts may differ, so each key is looked up in other rather than compared
                    // by index.
                    val matchedIndex: Int = other.findKeyIndex(k)
                    if (matchedIndex < 0 || v != otherValues[matchedIndex]) {
                        return false
                    }
                }
                slot = slot shr 8
            }
            if (bitCount != 8) {
                return true
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        val keys: Array<Any?> = keys
        val values = values
        val md = metadata
        // The last long of the metadata is not read
        val lastIndex = md.size - 2
        for (i in 0..lastIndex) {
            var slot = md[i]
            // Mask to check for full slots per byte
            val mask = slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80

            if (mask == -0x7f7f7f7f7f7f7f80) {
                continue
            }

            // We can stop when we no longer see full slots, or when empty slots are the only
            // ones left
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0..<bitCount) {
                if ((slot and 0xFFL) < 128L) {
                    val index = (i shl 3) + j

                    val k = keys[index]
                    val v = values[index]

                    // A sum of key-xor-value terms does not depend on order, so equal maps with
                    // different layouts hash the same.
                    hash += k.hashCode() xor v.hashCode()
                }
                slot = slot shr 8
            }

            if (bitCount != 8) {
                return hash
            }
        }

        return hash
    }

    override fun toString(): String {
        if (this.size == 0) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')
        val keys: Array<Any?> = keys
        val values = values
        val md = metadata
        var counter = 0
        // The last long of the metadata is not read
        val lastIndex = md.size - 2
        for (i in 0..lastIndex) {
            var slot = md[i]
            // Mask to check for full slots per byte
            val mask = slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80

            if (mask == -0x7f7f7f7f7f7f7f80) {
                continue
            }

            // We can stop when we no longer see full slots, or when empty slots are the only
            // ones left
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0..<bitCount) {
                if ((slot and 0xFFL) < 128L) {
                    val index = (i shl 3) + j

                    var k: Any? = keys[index]
                    val v: Int = values[index]

                    // A map held as its own key would recurse forever through toString.
                    if (k === this) {
                        k = "(this)"
                    }
                    s.append(k).append('=').append(v)
                    counter++
                    if (counter < size) {
                        s.append(", ")
                    }
                }
                slot = slot shr 8
            }
            if (bitCount != 8) {
                break
            }
        }
        s.append('}')
        return s.toString()
    }
}
