/*
 * An immutable set that keeps insertion order. A persistent hash map links each element to its
 * previous and next neighbours, while the set stores the first and last elements so iteration can
 * start at the head. add and remove return a new set built over the updated map and never change
 * the receiver; AlignmentCompanion.noElement marks a missing neighbour and the first and last of
 * an empty set.
 */
package unnamed

class PersistentLinkedSet(
    @JvmField val firstElement: Any?,
    @JvmField val lastElement: Any?,
    @JvmField val map: PersistentHashMap<Any?, PersistentEntry>
) : AbstractSet<Any?>(), PersistentSetLike {

    /**
     * Adding a duplicate returns this. Otherwise the element is appended after lastElement.
     * Example: for {a}, adding b rewrites a's entry so that its next is b and gives b an entry
     * whose previous is a.
     */
    fun add(element: Any?): PersistentLinkedSet {
        val current = map
        if (current.containsKey(element)) {
            return this
        }
        if (isEmpty()) {
            val withElement = current.put(element, PersistentEntry())
            return PersistentLinkedSet(element, element, withElement)
        }
        val last = lastElement
        val lastLinks = current.get(last)!!
        val updated = current.put(last, PersistentEntry(lastLinks.previous, element)).put(element, PersistentEntry(last))
        return PersistentLinkedSet(firstElement, element, updated)
    }

    fun remove(element: Any?): PersistentLinkedSet {
        var updated = map
        // Removing an absent element returns this.
        val links = updated.get(element) ?: return this
        val previous = links.previous
        val next = links.next
        val root = updated.node
        // The key is removed from the trie root directly, with hash 0 for null; an unchanged root
        // means nothing was removed, so the map is kept. A null root means the map became empty.
        val newRoot = root.remove(element?.hashCode() ?: 0, 0, element)
        if (root !== newRoot) {
            updated = if (newRoot == null) {
                @Suppress("UNCHECKED_CAST")
                (PersistentHashMap.EMPTY as PersistentHashMap<Any?, PersistentEntry>)
            } else {
                PersistentHashMap(newRoot, updated.size - 1)
            }
        }
        // The marker stands for a missing neighbour at either end of the chain
        val marker = AlignmentCompanion.noElement
        // The neighbours are relinked around the removed element. Example: removing b from a, b, c
        // makes a's next c and c's previous a; removing a makes b the new first element.
        if (previous !== marker) {
            val previousLinks = updated.get(previous)!!
            updated = updated.put(previous, PersistentEntry(previousLinks.previous, next))
        }
        if (next !== marker) {
            val nextLinks = updated.get(next)!!
            updated = updated.put(next, PersistentEntry(previous, nextLinks.next))
        }
        val newFirst = if (previous !== marker) firstElement else next
        // Removing the only element leaves both ends as the marker, which matches EMPTY.
        val newLast = if (next !== marker) lastElement else previous
        return PersistentLinkedSet(newFirst, newLast, updated)
    }

    override fun contains(element: Any?): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Any?> {
        // Iteration starts at firstElement and follows the links through the map.
        return PersistentSetIterator(map, firstElement)
    }

    companion object {
        @JvmField
        val EMPTY: PersistentLinkedSet = PersistentLinkedSet(
            AlignmentCompanion.noElement,
            AlignmentCompanion.noElement,
            @Suppress("UNCHECKED_CAST")
            (PersistentHashMap.EMPTY as PersistentHashMap<Any?, PersistentEntry>)
        )
    }
}
