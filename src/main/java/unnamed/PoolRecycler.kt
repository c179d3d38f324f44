/*
 * Returns a freed buffer to the pool for its key, creating that pool's deque on first use. When
 * maxSize is not positive or the deque is already full, the buffer goes to ObjectPool2.release
 * instead.
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedDeque

class PoolRecycler(private val key: Long, private val maxSize: Int) : (RefCountedBuffer) -> Unit {
    override fun invoke(it: RefCountedBuffer) {
        val registryFactory = PoolRegistry.defaultFactory
        if (maxSize > 0) {
            val map = PoolRegistry.pools
            val factory = IndexedFactory(29)
            val deque =
                map.computeIfAbsent(key, FunctionAdapter(factory, 4)) as ConcurrentLinkedDeque<RefCountedBuffer>
            // ConcurrentLinkedDeque.size walks the whole deque, so this check takes time linear in
            // the pool's length.
            if (deque.size < maxSize) {
                deque.offerLast(it)
            } else {
                ObjectPool2.release(it)
            }
        } else {
            ObjectPool2.release(it)
        }
    }
}
