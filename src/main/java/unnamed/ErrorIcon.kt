/*
 * Returns the outlined ErrorOutline vector from the Material icon set.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.ui.graphics.vector.ImageVector

fun errorIcon(): ImageVector = Icons.Outlined.ErrorOutline
