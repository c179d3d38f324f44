package unnamed

import androidx.compose.runtime.MonotonicFrameClock

/** Runs [onFrame] on the next frame of this clock: [MonotonicFrameClock.withFrameNanos]. */
suspend fun <R> MonotonicFrameClock.dispatch(onFrame: (Long) -> R): R = withFrameNanos(onFrame)
