package unnamed

import androidx.media3.exoplayer.upstream.Allocation
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * A byte buffer, optionally backed by an [Allocation], shared by reference count.
 *
 * The low bit of the count is set while the buffer can still be retained; each holder
 * adds 2. When [release] brings the count to zero, the callback in [releaseCallback]
 * is invoked with this buffer.
 */
class RefCountedBuffer(val allocation: Allocation?, val byteBuffer: ByteBuffer) {
    val refCount = AtomicInteger(1) // low bit set: still retainable
    val releaseCallback = AtomicReference<((RefCountedBuffer) -> Unit)?>(null)

    /** Increment refcount if not already retired. */
    fun tryRetain(): Boolean {
        while (true) {
            val current = refCount.get()
            if (current and 1 == 0) return false // already retired
            // Adding 2 leaves the low bit untouched; a failed CAS means another thread changed the
            // count, so it rereads and retries.
            if (refCount.compareAndSet(current, current + 2)) return true
        }
    }

    fun release() {
        // While the low bit is set the count stays odd, so zero is reached only after that bit is
        // cleared; 1, retain to 3, release back to 1.
        val newValue = refCount.addAndGet(-2)
        if (newValue == 0) {
            // Last holder gone: notify the registered callback.
            val cb = releaseCallback.get()
            cb?.invoke(this)
        }
    }
}
