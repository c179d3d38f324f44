package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The MonotonicFrameClock of a coroutine context. */
@OptIn(ExperimentalComposeApi::class)
object FrameClocks {
    fun of(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    fun fromContext(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    fun clockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    fun from(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    fun frameClockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    fun clockFor(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
