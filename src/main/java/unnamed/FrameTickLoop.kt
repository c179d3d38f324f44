package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Advances the scroll scope once per frame by the elapsed time (capped at 48 ms) times
 * [maxIterations] and [speedMultiplier], until [shouldStop] reports true for a positive
 * [maxIterations] or a non-zero step is no longer consumed.
 */
fun runFrameTicks(
    maxIterations: Int,
    shouldStop: () -> Boolean,
    speedMultiplier: Float,
): suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit = {
    var lastFrameTimeNanos = FrameClocks.of(coroutineContext).withFrameNanos { frameTimeNanos -> frameTimeNanos }
    while (true) {
        val frameTimeNanos = FrameClocks.of(coroutineContext).withFrameNanos { frameTimeNanos -> frameTimeNanos }
        // A 100 ms stall counts as 0.048 s, not 0.1 s, so one late frame cannot cause a large
        // jump. At 60 fps the gap is about 0.0167 s.
        val deltaSeconds = ((frameTimeNanos - lastFrameTimeNanos) / 1_000_000_000f).coerceAtMost(0.048f)
        if (maxIterations > 0 && shouldStop()) {
            break
        }
        // For example, 10 × 1.5 × 0.016 gives a step of 0.24. With maxIterations 0 the step is
        // always 0, so the loop ends only when its coroutine is cancelled.
        val previousProgress = maxIterations * speedMultiplier * deltaSeconds
        val currentProgress = scrollBy(previousProgress)
        if (currentProgress == 0.0f && previousProgress != 0.0f) {
            break
        }
        lastFrameTimeNanos = frameTimeNanos
    }
}
