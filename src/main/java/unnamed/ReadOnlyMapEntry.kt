/*
 * Map entry with a fixed key and value. Only when kind is 0 do equality, hash and text follow the
 * Map.Entry rules; any other kind falls back to identity-based Any behaviour.
 */
package unnamed

open class ReadOnlyMapEntry(final override val key: Any?, override val value: Any?, @JvmField val kind: Int) : Map.Entry<Any?, Any?> {

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                val entry = other as? Map.Entry<*, *>
                entry != null && entry.key == key && entry.value == value
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Null keys and values hash as 0, so a key and value with equal hashes XOR to 0.
            0 -> (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> "$key=$value"
            else -> super.toString()
        }
    }
}
