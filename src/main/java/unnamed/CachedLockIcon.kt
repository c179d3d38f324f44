package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** The lock icon, built on first use by LockIcon. */
var cachedLockIcon: ImageVector? = null
