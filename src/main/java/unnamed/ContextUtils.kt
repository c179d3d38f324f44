package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock that a coroutine context carries. */
@OptIn(ExperimentalComposeApi::class)
object ContextUtils {
    fun resolve(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
