package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.ui.graphics.vector.ImageVector

/** The skip button's icon. */
val SkipIcon: ImageVector get() = Icons.Filled.SkipNext
