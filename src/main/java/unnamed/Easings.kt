/*
 * Exposes Compose's LinearEasing as LINEAR, which returns its input fraction unchanged.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

object Easings {
    val LINEAR: Easing get() = LinearEasing
}
