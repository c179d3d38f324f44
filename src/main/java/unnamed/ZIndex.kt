/*
 * Exposes Modifier.zIndex as a static method taking the modifier first.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

/** Modifier.zIndex. */
object ZIndex {
    @JvmStatic
    fun zIndex(modifier: Modifier, zIndex: Float): Modifier = modifier.zIndex(zIndex)
}
