/*
 * ImmutableEntry is a read-only Map.Entry whose equals and hashCode follow the Map.Entry contract,
 * so it equals any entry from any map with an equal key and value.
 */
package unnamed

open class ImmutableEntry<K, V>(
    final override val key: K,
    private val entryValue: V,
) : Map.Entry<K, V> {
    override val value: V
        get() = entryValue

    final override fun equals(other: Any?): Boolean {
        val entry = other as? Map.Entry<*, *>
        return entry != null && entry.key == key && entry.value == value
    }

    final override fun hashCode(): Int {
        val keyHash = key?.hashCode() ?: 0
        val currentValue = value
        // Null key or value hashes as 0, so an entry with both null hashes to 0.
        return (currentValue?.hashCode() ?: 0) xor keyHash
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
