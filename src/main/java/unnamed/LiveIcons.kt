/*
 * Exposes Material's filled LiveTv icon through a static method that Java can call.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.LiveTv. */
object LiveIcons {
    @JvmStatic
    fun liveTv(): ImageVector = Icons.Filled.LiveTv
}
