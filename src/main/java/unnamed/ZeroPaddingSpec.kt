/*
 * Defines a zero-padding spec whose base receives nine zero entries. All instances compare equal
 * because equality and the hash use fixed fields.
 */
package unnamed

class ZeroPaddingSpec :
    PaddingSpecBase(
        PaddingType.ZEROS,
        zerosToAdd
    ) {
    val start: Int = 1
    val count: Int = 9

    override fun equals(other: Any?): Boolean {
        if (other is ZeroPaddingSpec) {
            val spec = other
            // start and count are always 1 and 9, so any two ZeroPaddingSpec instances are equal.
            if (start == spec.start && count == spec.count) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val i: Int = start
        // This always gives 1 * 31 + 9 = 40.
        return i * 31 + count
    }

    companion object {
        val zerosToAdd: List<Int> = listOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        val repeatingPattern: List<Int> = listOf(2, 1, 0, 2, 1, 0, 2, 1, 0)
    }
}
