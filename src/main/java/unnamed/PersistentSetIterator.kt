/*
 * Iterates a set kept as a chain inside a map: each key's entry holds the following key, and
 * iteration stops after as many steps as the map has entries.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator(
    private val map: Map<Any?, PersistentEntry>,
    private var nextKey: Any?
) : Iterator<Any?> {

    private var index = 0

    final override fun hasNext(): Boolean = index < map.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val key = nextKey
        index++
        val elementEntry = map[key] ?: throw ConcurrentModificationException(
            "Hash code of an element ($key) has changed after it was added to the persistent set."
        )
        // Advances along the chain.
        nextKey = elementEntry.next
        return key
    }
}
