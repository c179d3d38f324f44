/*
 * Mutable entry for SnapshotMapIterator whose key and starting value are copied from the
 * iterator's current entry when it is built. setValue writes through to the map, then resyncs the
 * iterator's modification count.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class MutableMapEntry<K, V>(
    val owner: SnapshotMapIterator<K, V>
) : MutableMap.MutableEntry<K, V> {

    override val key: K = owner.current!!.key

    private var currentValue: V = owner.current!!.value

    override val value: V
        get() = currentValue

    override fun setValue(newValue: V): V {
        // The map was changed behind this entry's iterator.
        if (owner.map.currentRecord().modification != owner.modification) throw ConcurrentModificationException()
        val oldValue = currentValue
        owner.map.put(key, newValue)
        // Without this refresh, the iterator's next check would treat this entry's own put as a
        // concurrent change and throw.
        owner.modification = owner.map.currentRecord().modification
        currentValue = newValue
        return oldValue
    }
}
