/*
 * Value-style key pairing an owner object with a long compositeKey; equality, hashing and toString
 * all use only these two fields.
 */
package unnamed

class BackHandlerInfo(
    @JvmField val owner: Any,
    @JvmField val compositeKey: Long,
) : Config() {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BackHandlerInfo -> return false
            owner != other.owner -> return false
            compositeKey != other.compositeKey -> return false
            else -> return true
        }
    }

    /**
     * Combines 31 times the owner's hash with the key's hash; for example, owner hash 2 and key 5
     * give 67.
     */
    override fun hashCode(): Int {
        val i = owner.hashCode() * 31
        return i + compositeKey.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder("BackHandlerInfo(owner=").append(owner).append(", compositeKey=")
        return sb.append(compositeKey).append(')').toString()
    }
}
