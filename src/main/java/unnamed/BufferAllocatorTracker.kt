package unnamed

import androidx.media3.exoplayer.upstream.Allocator

/** The buffer allocator of the player that is playing now, shared for memory reporting. */
object BufferAllocatorTracker {
    @Volatile
    @JvmStatic
    var activeAllocator: Allocator? = null
}
