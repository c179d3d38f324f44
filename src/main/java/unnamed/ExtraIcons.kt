/*
 * Picks the Material filled icons for the two optional sidebar sections, ott and serials, as
 * ImageVectors to draw.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

/** Sidebar icons of the optional sections. */
object ExtraIcons {
    fun ott(): ImageVector = Icons.Filled.Subscriptions

    fun serials(): ImageVector = Icons.Filled.VideoLibrary
}
