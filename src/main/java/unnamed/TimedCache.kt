/*
 * Holds keyed pages with page and item counts and the updatedAtMs stamp.
 */
package unnamed

data class TimedCache<K, V>(
    val pages: Map<K, V>,
    val pageCount: Int,
    val itemCount: Int,
    val updatedAtMs: Long
)
