/*
 * Gives the outlined flag material icon through s.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.ui.graphics.vector.ImageVector

object x29 {
    fun s(): ImageVector = Icons.Outlined.Flag
}
