package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.descriptors.SerialDescriptor

// Shared storage used either as a value with a state flow, or as the element marks of a descriptor.
class BitMask {
    @JvmField
    var bits: Long

    @JvmField
    val source: Any

    @JvmField
    val holder: Any

    @JvmField
    val derived: Any

    constructor() {
        val nowMs: () -> Long = { System.currentTimeMillis() }
        bits = 65000L
        source = nowMs
        val state = MutableStateFlow<Any?>(null)
        holder = state
        derived = state.filterNotNull()
    }

    constructor(descriptor: SerialDescriptor, readIfAbsent: (SerialDescriptor, Int) -> Boolean) {
        source = descriptor
        holder = readIfAbsent
        val size = descriptor.elementsCount
        if (size <= 64) {
            // Bits beyond the element count are pre-set.
            bits = if (size != 64) -1L shl size else 0L
            derived = EMPTY_WORDS
        } else {
            bits = 0L
            // Overflow words for elements past the first 64, e.g. 130 elements give 2 words.
            val words = LongArray((size - 1) ushr 6)
            // The shift count is taken mod 64, so 130 elements pre-set all but the low 2 bits of
            // the last word.
            if (size and 0x3F != 0) words[words.lastIndex] = -1L shl size
            derived = words
        }
    }

    companion object {
        @JvmField
        val EMPTY_WORDS = LongArray(0)
    }
}
