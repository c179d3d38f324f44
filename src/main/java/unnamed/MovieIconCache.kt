package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** The sidebar's movies icon, built once. */
object MovieIconCache {
    var movie: ImageVector? = null
}
