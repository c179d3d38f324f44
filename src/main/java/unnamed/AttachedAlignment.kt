/*
 * Holds a pair of alignments and compares, hashes and prints them as a value. Both fields are the
 * same default instance, so expandedAlignment always equals minimizedAlignment.
 */
package unnamed

class AttachedAlignment {
    val minimizedAlignment: Alignment = AlignmentCompanion.defaultAlignment
    val expandedAlignment: Alignment = minimizedAlignment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachedAlignment) return false
        return minimizedAlignment == other.minimizedAlignment &&
            expandedAlignment == other.expandedAlignment
    }

    // alwaysMinimize is always false and is folded into the hash first.
    override fun hashCode(): Int {
        // The false flag's hash times 31 goes into mixHash with the minimized bias and 31, and the
        // expanded bias hash is added to that result.
        val result = SharedHelpers.mixHash(minimizedAlignment.bias, false.hashCode() * 31, 31)
        return expandedAlignment.bias.hashCode() + result
    }

    override fun toString(): String =
        "Attached(alwaysMinimize=false, minimizedAlignment=$minimizedAlignment, expandedAlignment=$expandedAlignment)"
}
