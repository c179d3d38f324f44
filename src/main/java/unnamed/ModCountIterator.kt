/*
 * A fail-fast mutable iterator over the owner's map. next rejects changes made since it last
 * synced modCount. remove deletes the last returned element through the owner, syncs modCount
 * again so its own change is not flagged, and shrinks the inherited size.
 */
package unnamed

class ModCountIterator(val owner: CollectionOwner) : BaseIterator(owner.map, owner.head), MutableIterator<Any?> {
    private var canRemove = false
    private var expectedModCount = owner.map.modCount
    private var lastReturned: Any? = null

    public override fun next(): Any? = when {
        owner.map.modCount != expectedModCount -> throw ConcurrentModificationException()
        else -> super.next().also {
            lastReturned = it
            canRemove = true
        }
    }

    public override fun remove() {
        when {
            // remove is allowed once for each next call.
            !canRemove -> throw IllegalStateException()
            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as MutableCollection<Any?>).remove(lastReturned)
                lastReturned = null
                canRemove = false
                expectedModCount = owner.map.modCount
                size--
            }
        }
    }
}
