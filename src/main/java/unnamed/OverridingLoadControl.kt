/*
 * Load control whose target buffer size and back-buffer duration can be replaced at runtime, with
 * negative values falling back to the defaults. Both overrides sit in volatile fields, so a setter
 * called on one thread is seen by the player's next read on another.
 */
package unnamed

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator

internal class OverridingLoadControl(
    minBufferMs: Int,
    maxBufferMs: Int,
    bufferForPlaybackMs: Int,
    bufferForPlaybackAfterRebufferMs: Int,
    backBufferDurationMs: Int,
    private val defaultTargetBufferBytes: Long,
    allocator: DefaultAllocator,
) : DefaultLoadControl(
    allocator,
    minBufferMs,
    maxBufferMs,
    bufferForPlaybackMs,
    bufferForPlaybackAfterRebufferMs,
    DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
    true,
    backBufferDurationMs,
    true
) {
    @Volatile private var backBufferDurationUs: Long = -1L
    @Volatile private var targetBufferBytes: Long = -1L

    fun setBackBufferDurationMs(durationMs: Int) {
        // Stored in microseconds, so 2500 ms becomes 2_500_000 us, and any negative input clears
        // the override.
        backBufferDurationUs = if (durationMs < 0) -1L else durationMs * 1000L
    }

    fun setTargetBufferBytes(bytes: Long) {
        targetBufferBytes = if (bytes < 0L) -1L else bytes
    }

    public override fun calculateTargetBufferBytes(trackSelectionArray: Array<out ExoTrackSelection>): Int {
        // A byte count above Int.MAX_VALUE is clamped before being narrowed to Int.
        return (if (targetBufferBytes >= 0L) targetBufferBytes else defaultTargetBufferBytes)
            .coerceAtMost(Int.MAX_VALUE.toLong())
            .toInt()
    }

    override fun getBackBufferDurationUs(playerId: PlayerId): Long {
        val override = backBufferDurationUs
        // Read once into a local so that the check and the return use the same value.
        return if (override >= 0L) override else super.getBackBufferDurationUs(playerId)
    }
}
