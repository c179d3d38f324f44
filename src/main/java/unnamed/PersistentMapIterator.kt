/*
 * Iterates a mutable trie-backed map and supports removal through the iterator. next compares the
 * builder's modCount with expectedModCount, records the key under the current cursor, and lets
 * MapPathIterator advance. remove deletes lastKey from the builder. If entries remain, it walks
 * the trie again from the root so the cursor path points at the entry that was next before the
 * removal. expectedModCount is refreshed after each remove, so only changes made outside this
 * iterator trip the check.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentMapIterator(
    @JvmField val map: TrieMapBuilder<Any?, Any?>,
    cursors: Array<NodeCursor>
) : MapPathIterator(map.node, cursors), MutableIterator<Any?> {

    @JvmField
    var lastKey: Any? = null

    @JvmField
    var canRemove: Boolean = false

    @JvmField
    var expectedModCount: Int = map.modCount

    /** Rebuilds the cursor path from [depth] down to the entry holding [key]. */
    fun removeFromNode(hash: Int, node: HashTrieNode, key: Any?, depth: Int) {
        // Each trie level consumes 5 hash bits. From depth 7 on (shift 35) the node is searched
        // linearly as a collision node.
        val shift = depth * 5
        val cursors = this.path
        if (shift > 30) {
            val cursor = cursors[depth]
            val buffer = node.buffer
            cursor.reset(buffer.size, 0, buffer)
            // Steps two slots at a time because keys and values alternate in the buffer; the loop
            // requires key to be present in it.
            while (true) {
                val current = cursors[depth]
                if (current.buffer[current.index] == key) {
                    break
                }
                cursors[depth].index += 2
            }
            this.index = depth
            return
        }
        val bit = 1 shl BitUtils.indexOf(hash, shift)
        if (node.hasBit(bit)) {
            val entryIndex = node.indexOfBit(bit)
            val cursor = cursors[depth]
            val buffer = node.buffer
            // The cursor length is twice the bitmap's entry count, so it covers key/value pairs
            // only.
            cursor.reset(Integer.bitCount(node.bitmap) * 2, entryIndex, buffer)
            this.index = depth
            return
        }
        // The bit is not a direct entry, so the key lies in a child: the cursor at this depth is
        // set on that child and the search recurses one level deeper.
        val childIndex = node.childIndex(bit)
        val child = node.child(childIndex)
        val cursor = cursors[depth]
        val buffer = node.buffer
        cursor.reset(Integer.bitCount(node.bitmap) * 2, childIndex, buffer)
        removeFromNode(hash, child, key, depth + 1)
    }

    override fun next(): Any? {
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
        if (!hasMore) {
            throw NoSuchElementException()
        }
        val cursor = path[index]
        lastKey = cursor.buffer[cursor.index]
        canRemove = true
        return super.next()
    }

    override fun remove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
        // hasMore is read before deleting, because the path is rebuilt afterwards only when there
        // is a next entry to return to.
        val hadNext = this.hasMore
        val builder = map
        if (hadNext) {
            if (!hadNext) {
                throw NoSuchElementException()
            }
            val cursor = path[index]
            // The key that next() would return is saved before the removal and then used to find
            // its position in the updated builder.node.
            val key = cursor.buffer[cursor.index]
            val removedKey = lastKey
            (builder as MutableMap<Any?, Any?>).remove(removedKey)
            // A null key is searched with hash 0.
            removeFromNode(key?.hashCode() ?: 0, builder.node, key, 0)
        } else {
            // With no following entry, there is no position to restore after the removal.
            val removedKey = lastKey
            (builder as MutableMap<Any?, Any?>).remove(removedKey)
        }
        lastKey = null
        canRemove = false
        expectedModCount = builder.modCount
    }
}
