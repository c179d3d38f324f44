package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock of a coroutine context, which frame tasks are queued on. */
@OptIn(ExperimentalComposeApi::class)
object QueueProvider {
    @JvmStatic
    fun get(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
