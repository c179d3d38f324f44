/*
 * Wraps ExoPlayer's DefaultLoadControl and delegates everything to it except two decisions: the
 * back-buffer duration and whether to keep loading. Both can be overridden through setters while
 * playback runs. Each override stays at -1 until it is set, and while it is -1 the base's own
 * answer is used. The other callbacks are forwarded explicitly so that the base sees the player's
 * whole lifecycle.
 */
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

    /**
     * A value of zero or below turns the byte cap off; see shouldContinueLoading.
     */
    @Volatile
    private var targetBytes: Long = -1L

    fun setBackBufferDurationSeconds(seconds: Int) {
        // The multiplication is done in Long, so 600 s becomes 600_000_000 µs with no Int
        // overflow. A negative number of seconds gives a negative value, which restores the base's
        // duration.
        backBufferUs = seconds * 1_000_000L
    }

    fun setTargetBufferBytes(bytes: Long) {
        // Passing 0 or a negative number removes the cap.
        targetBytes = bytes
    }

    override fun getBackBufferDurationUs(playerId: androidx.media3.exoplayer.analytics.PlayerId): Long =
        if (backBufferUs >= 0) backBufferUs else base.getBackBufferDurationUs(playerId)

    // Kotlin's `by` hands on no Java default method: the player's calls go to the base here.
    override fun onPrepared(playerId: androidx.media3.exoplayer.analytics.PlayerId) = base.onPrepared(playerId)
    override fun onTracksSelected(
        parameters: LoadControl.Parameters,
        trackGroups: androidx.media3.exoplayer.source.TrackGroupArray,
        trackSelections: Array<out androidx.media3.exoplayer.trackselection.ExoTrackSelection?>
    ) = base.onTracksSelected(parameters, trackGroups, trackSelections)
    override fun onStopped(playerId: androidx.media3.exoplayer.analytics.PlayerId) = base.onStopped(playerId)
    override fun onReleased(playerId: androidx.media3.exoplayer.analytics.PlayerId) = base.onReleased(playerId)
    override fun retainBackBufferFromKeyframe(playerId: androidx.media3.exoplayer.analytics.PlayerId): Boolean =
        base.retainBackBufferFromKeyframe(playerId)
    override fun shouldStartPlayback(parameters: LoadControl.Parameters): Boolean = base.shouldStartPlayback(parameters)
    override fun shouldContinuePreloading(
        timeline: androidx.media3.common.Timeline,
        mediaPeriodId: androidx.media3.exoplayer.source.MediaSource.MediaPeriodId,
        bufferedDurationUs: Long
    ): Boolean = base.shouldContinuePreloading(timeline, mediaPeriodId, bufferedDurationUs)

    /**
     * Loading continues only when the base agrees and, if a cap is set, the allocator holds less
     * than the cap. For example, with a 50 MB cap and 52 MB allocated, loading stops even though
     * the base would go on. The cap can only stop loading; it never makes loading continue where
     * the base would stop.
     */
    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean =
        base.shouldContinueLoading(parameters) &&
            (targetBytes <= 0 || base.allocator.totalBytesAllocated < targetBytes)
}
