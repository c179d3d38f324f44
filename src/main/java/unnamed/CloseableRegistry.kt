/*
 * Collects AutoCloseable resources under a lock until the registry is marked closed; anything
 * added after that is closed at once instead of stored. closeQuietly ignores null and rethrows any
 * exception from closing wrapped in a RuntimeException.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    
    /**
     * Volatile so that addCloseable sees a closed flag set on another thread without taking the
     * lock.
     */
    @Volatile
    var closed = false
    
    val lock = ExtraKey(6)
    val taggedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()
    
    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
        } else {
            synchronized(lock) {
                closeables.add(closeable)
            }
        }
    }
    
    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable == null) {
                return
            }
            try {
                CloseableUtils.closeChecked(closeable)
            } catch (exception: Exception) {
                throw RuntimeException(exception)
            }
        }
    }
}
