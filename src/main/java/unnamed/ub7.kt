/*
 * Suspends while a scrollable state animates by a pixel delta, using the default animation spec.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy

/** ScrollableState.animateScrollBy(pixels) with the default spec. */
object ub7 {
    /**
     * Returns the scroll actually consumed.
     */
    @JvmStatic
    suspend fun b(state: ScrollableState, value: Float): Float = state.animateScrollBy(value)
}
