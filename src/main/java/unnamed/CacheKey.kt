/*
 * A key whose equality needs the same hasher, values that hasher calls equivalent, and equal extra
 * data; hashCode mixes the same three parts.
 */
package unnamed

class CacheKey(
    val value: Any?,
    val hasher: Equivalence,
    val extra: ExtraData,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CacheKey) {
            val otherHasher = other.hasher
            val hasher = this.hasher
            if (hasher == otherHasher && hasher.equivalent(value, other.value) && extra == other.extra) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val hasher = this.hasher
        // Example: hasher hash 2, value hash 5, extra hash 7 give (2*31+5)*31+7 = 2084.
        return (hasher.hashCode() * 31 + hasher.hash(this.value)) * 31 + this.extra.hashCode()
    }
}
