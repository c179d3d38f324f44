/*
 * Shifts the position each render call passes on by the audio delay minus the subtitle delay,
 * never below zero.
 */
package unnamed

import androidx.media3.exoplayer.ForwardingRenderer
import androidx.media3.exoplayer.Renderer

class DelayAdjustingRenderer(
    baseRenderer: Renderer,
    private val subtitleDelayUsProvider: () -> Long,
    private val audioDelayUsProvider: () -> Long
) : ForwardingRenderer(baseRenderer) {
    override fun render(positionUs: Long, elapsedRealtimeUs: Long) {
        // E.g. 1,000,000 + 200,000 − 500,000 = 700,000 µs; both providers are read again on every
        // call.
        val adjustedPosition = (positionUs + audioDelayUsProvider() - subtitleDelayUsProvider())
            .coerceAtLeast(0L)
        super.render(adjustedPosition, elapsedRealtimeUs)
    }
}
