/*
 * Static Modifier.testTag, so Java code can tag nodes for UI tests.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Modifier.testTag(tag). */
object xp2 {
    @JvmStatic
    fun z(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}
