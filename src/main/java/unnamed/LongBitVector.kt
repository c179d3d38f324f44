/*
 * Keeps a word array with a separate count and defines equality, hashing and printing over only
 * the first size words, so entries past size never matter. words must be set and hold at least
 * size entries before any of these is called.
 */
package unnamed

public abstract class LongBitVector {

    public lateinit var words: LongArray
    @JvmField
    public var size: Int = 0

    public final override fun equals(other: Any?): Boolean {
        if (other is LongBitVector
            && this.size == other.size
        ) {
            val size = this.size
            val words = this.words
            val otherWords = other.words
            repeat(size) { i ->
                if (words[i] != otherWords[i]) return false
            }
            return true
        }
        return false
    }

    public final override fun hashCode(): Int {
        val words = this.words
        val size = this.size
        var hash = 0
        for (i in 0 until size) {
            // Each word adds its hash times 31, so the sum does not depend on word order: [1, 2]
            // and [2, 1] hash alike.
            hash += words[i].hashCode() * 31
        }
        return hash
    }

    public final override fun toString(): String {
        val words = this.words
        val size = this.size
        return buildString {
            append('[')
            for (index in 0 until size) {
                val word = words[index]
                // -1 means no element limit, so this never truncates
                if (index == -1) {
                    append("...")
                    return@buildString
                }
                if (index != 0) append(", ")
                append(word)
            }
            append(']')
        }
    }
}
