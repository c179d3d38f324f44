package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock of a coroutine context; i waits for its next frame. */
object o05 {
    @OptIn(ExperimentalComposeApi::class)
    @JvmStatic
    fun a(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

suspend fun <R> MonotonicFrameClock.i(onFrame: (Long) -> R): R = withFrameNanos(onFrame)
