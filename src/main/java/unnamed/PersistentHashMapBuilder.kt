/*
 * Mutable builder over a persistent hash trie: edits replace the current node and update size, and
 * build wraps the result into a PersistentHashMap snapshot. Single-key edits reset previousValue,
 * pass the key's hash, the key, shift 0 and the builder itself to the node, and then return
 * previousValue.
 */
package unnamed

import kotlin.collections.AbstractMutableMap
import kotlinx.collections.immutable.PersistentMap

open class PersistentHashMapBuilder(root: PersistentHashMap) : AbstractMutableMap<Any?, Any?>(), PersistentMap.Builder<Any?, Any?> {

    var root: PersistentHashMap = root
    var ownership: CollectionFactory = CollectionFactory(8)
    var node: TrieNode = root.node
    final override var size: Int = root.size

    var modCount: Int = 0

    // Filled in by the trie node while a put or remove runs on this builder
    var previousValue: Any? = null

    /**
     * Nodes are compared by identity, so repeated builds with no edits return the same map object.
     * After edits, build caches a new snapshot and replaces ownership with a fresh instance.
     */
    override fun build(): PersistentHashMap {
        if (node !== root.node) {
            ownership = CollectionFactory(8)
            root = PersistentHashMap(node, size)
        }
        return root
    }

    final override val entries: kotlin.collections.MutableSet<kotlin.collections.MutableMap.MutableEntry<Any?, Any?>>
        get() = PersistentEntrySet(0, this)

    final override val keys: kotlin.collections.MutableSet<Any?>
        get() = PersistentEntrySet(1, this)

    final override val values: kotlin.collections.MutableCollection<Any?>
        get() = PersistentValuesCollection(this)

    final override fun put(key: Any?, value: Any?): Any? {
        previousValue = null
        node = node.l(key.hashCode(), key, value, 0, this)
        return previousValue
    }

    final override fun putAll(from: kotlin.collections.Map<out Any?, Any?>) {
        val fromSize = when (from) {
            is PersistentHashMap -> from
            is PersistentHashMapBuilder -> from.build()
            else -> null
        }
        if (fromSize != null) {
            val sizeChanges = MutableInt()
            sizeChanges.value = 0
            val oldSize = size
            node = node.m(fromSize.node, 0, sizeChanges, this)
            // For example, 5 entries here, 3 incoming and a counter of 1 give size 7; size and
            // modCount change only when the total moves.
            val newSize = oldSize + fromSize.size - sizeChanges.value
            if (oldSize != newSize) {
                updateSize(newSize)
            }
        } else {
            super.putAll(from)
        }
    }

    final override fun clear() {
        node = TrieNode.EMPTY
        updateSize(0)
    }

    fun updateSize(newCount: Int) {
        size = newCount
        modCount++
    }

    override fun containsKey(key: Any?): Boolean {
        // A null key hashes as 0 through Kotlin's nullable hashCode.
        return node.d(key.hashCode(), 0, key)
    }

    override fun remove(key: Any?): Any? {
        previousValue = null
        val newNode = node.n(key.hashCode(), key, 0, this)
        // The node can come back null, so it is replaced with EMPTY to keep node non-null.
        node = newNode ?: TrieNode.EMPTY
        return previousValue
    }

    final override fun remove(key: Any?, value: Any?): Boolean {
        val oldSize = size
        val newNode = node.o(key.hashCode(), key, value, 0, this)
        node = newNode ?: TrieNode.EMPTY
        // Success is read from a size change, so this depends on the node updating size through
        // the builder.
        return oldSize != size
    }

    override operator fun get(key: Any?): Any? {
        return node.g(key.hashCode(), 0, key)
    }

}
