/*
 * Data-class wrapper that sends every Map call to the wrapped map.
 */
package unnamed

internal data class StableMap<K, V>(
    val map: Map<K, V>
) : Map<K, V> by map {
    public constructor() : this(emptyMap())
}
