package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** The sidebar's series icon, built once. */
object TvIconCache {
    var tv: ImageVector? = null
}
