/*
 * Walks a list held in vector in both directions and edits it through the cursor. Indices below
 * the tail start come from a ki9 trie iterator, and later ones are read from vector.k. Every edit
 * refreshes size and expectedModCount from vector and rebuilds the trie iterator. Any change to
 * vector that is not made through this iterator makes the next call throw
 * ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentListIterator(
    val vector: qy5<Any?>,
    startIndex: Int
) : ListIteratorBase(startIndex, vector.size), MutableListIterator<Any?> {
    var trieIterator: ki9<Any?>? = null
    var expectedModCount: Int = vector.c()
    /**
     * -1 means no element may be removed or set until next or previous is called.
     */
    var lastReturnedIndex: Int = -1

    init {
        resetTrieIterator()
    }

    fun checkForComodification() {
        if (expectedModCount != vector.c()) {
            throw ConcurrentModificationException()
        }
    }

    /**
     * The cursor moves past the new element, so a following previous returns it; clearing
     * lastReturnedIndex blocks remove and set until the cursor moves again.
     */
    override fun add(element: Any?) {
        checkForComodification()
        vector.add(index, element)
        index++
        size = vector.size
        expectedModCount = vector.c()
        lastReturnedIndex = -1
        resetTrieIterator()
    }

    fun resetTrieIterator() {
        // With vector.j null, no trie iterator is used and every element is read from vector.k.
        val root = vector.j ?: run {
            trieIterator = null
            return
        }

        val size = vector.size
        // Index where the tail begins; elements before it live in the trie.
        val maxSize = (size - 1) and 0x1f.inv()
        // A cursor inside the tail is clamped, e.g. index 66 with tail start 64 gives 64.
        val newRootShift = index.coerceAtMost(maxSize)
        // E.g. vector.h of 5 gives 2.
        val newHeight = vector.h / 5 + 1

        val iterator = trieIterator
        if (iterator == null) {
            trieIterator = ki9(root, newRootShift, maxSize, newHeight)
        } else {
            iterator.c = newRootShift
            iterator.e = maxSize
            iterator.g = newHeight
            // The array is reallocated only when it is too short, otherwise reused.
            if (iterator.h.size < newHeight) {
                iterator.h = arrayOfNulls(newHeight)
            }
            iterator.h[0] = root
            val rootShift = if (newRootShift == maxSize) 1 else 0
            iterator.i = (rootShift != 0)
            iterator.b(newRootShift - rootShift, 1)
        }
    }

    override fun next(): Any? {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()
        lastReturnedIndex = index

        val iterator = trieIterator
        if (iterator == null) {
            val tail = vector.k
            return tail[index++]
        }

        return if (iterator.hasNext()) {
            index++
            iterator.next()
        } else {
            // Once the trie is exhausted, reads vector.k at the offset from iterator.e, e.g. index
            // 65 with e 64 reads slot 1.
            vector.k[index++ - iterator.e]
        }
    }

    override fun previous(): Any? {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()
        lastReturnedIndex = index - 1

        val iterator = trieIterator
        if (iterator == null) {
            val tail = vector.k
            return tail[--index]
        }

        // Above the tail start, the previous element is in vector.k at index - 1 - e.
        if (index > iterator.e) {
            val tail = vector.k
            return tail[--index - iterator.e]
        } else {
            index--
            return iterator.previous()
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastReturnedIndex == -1) throw IllegalStateException()

        vector.removeAt(lastReturnedIndex)
        // After next the removed element was before the cursor, so the cursor steps back one, e.g.
        // 5 becomes 4; after previous it stays put.
        if (lastReturnedIndex < index) {
            index = lastReturnedIndex
        }
        size = vector.size
        expectedModCount = vector.c()
        lastReturnedIndex = -1
        resetTrieIterator()
    }

    override fun set(element: Any?) {
        checkForComodification()
        if (lastReturnedIndex == -1) throw IllegalStateException()

        vector.set(lastReturnedIndex, element)
        expectedModCount = vector.c()
        // lastReturnedIndex is kept, so set may be called again on the same element.
        resetTrieIterator()
    }
}
