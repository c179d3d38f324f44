/*
 * Looks up the MonotonicFrameClock held in a coroutine context. All six methods read
 * context.monotonicFrameClock identically, and they are static so Java callers need no instance.
 */
package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The MonotonicFrameClock of a coroutine context. */
@OptIn(ExperimentalComposeApi::class)
object FrameClocks {
    /**
     * Throws IllegalStateException when the context holds no frame clock, such as a plain
     * Dispatchers.Default context.
     */
    @JvmStatic
    fun of(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic
    fun fromContext(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic
    fun clockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic
    fun from(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic
    fun frameClockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic
    fun clockFor(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
