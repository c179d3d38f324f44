package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.ui.graphics.vector.ImageVector

/** The cache behind Icons.Filled.Tv: the library builds the icon once and keeps it. */
object TvIconCache {
    var tv: ImageVector?
        get() = Icons.Filled.Tv
        set(@Suppress("UNUSED_PARAMETER") value) {}
}
