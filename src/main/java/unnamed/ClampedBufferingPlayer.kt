/*
 * Wraps an ExoPlayer so the buffered percentage it reports stays within 0 to 100, and reports 100
 * when the wrapped call throws IllegalArgumentException.
 */
package unnamed

import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer

internal class ClampedBufferingPlayer(
    player: ExoPlayer
) : ForwardingPlayer(player) {
    public override fun getBufferedPercentage(): Int {
        return try {
            super.getBufferedPercentage().coerceIn(0, 100)
        } catch (_: IllegalArgumentException) {
            100
        }
    }
}
