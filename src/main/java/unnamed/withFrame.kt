package unnamed

import androidx.compose.runtime.MonotonicFrameClock

/** MonotonicFrameClock.withFrameNanos under the name the decompiled callers use. */
suspend fun <R> MonotonicFrameClock.withFrame(onFrame: (Long) -> R): R = withFrameNanos(onFrame)
