package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The warning icon of the access banner. */
fun warningIcon(): ImageVector = Icons.Rounded.Warning
