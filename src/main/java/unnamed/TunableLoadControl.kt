package unnamed

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

/**
 * ExoPlayer's default load control with a back buffer and a byte target that can change while
 * playing (Dolby Vision conversion needs less buffer on low-RAM devices).
 */
class TunableLoadControl(private val base: DefaultLoadControl) : LoadControl by base {
    @Volatile
    private var backBufferUs: Long = -1L

    @Volatile
    private var targetBytes: Long = -1L

    fun setBackBufferDurationSeconds(seconds: Int) {
        backBufferUs = seconds * 1_000_000L
    }

    fun setTargetBufferBytes(bytes: Long) {
        targetBytes = bytes
    }

    override fun getBackBufferDurationUs(playerId: androidx.media3.exoplayer.analytics.PlayerId): Long =
        if (backBufferUs >= 0) backBufferUs else base.getBackBufferDurationUs(playerId)

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean =
        base.shouldContinueLoading(parameters) &&
            (targetBytes <= 0 || base.allocator.totalBytesAllocated < targetBytes)
}
