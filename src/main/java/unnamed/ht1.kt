/*
 * Exposes FastOutSlowInEasing as a static field for Java callers.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** The standard easing curves. */
object ht1 {
    @JvmField val a: Easing = FastOutSlowInEasing
}
