package unnamed

/** A map that keeps at most [maxEntries] entries, dropping the eldest (in access order when [accessOrder]). */
class LruCache<K, V>(loadFactor: Float, initialCapacity: Int, private val maxEntries: Int, accessOrder: Boolean) :
    LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxEntries
}
