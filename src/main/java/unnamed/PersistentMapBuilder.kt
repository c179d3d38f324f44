/*
 * A MutableMap that also offers build(), which returns an l55.
 */
package unnamed

public interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
    abstract fun build(): l55
}
