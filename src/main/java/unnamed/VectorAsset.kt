package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** A cached icon vector. */
typealias VectorAsset = ImageVector
