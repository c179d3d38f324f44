package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.ui.graphics.vector.ImageVector

/** The cache behind Icons.Filled.Movie: the library builds the icon once and keeps it. */
object MovieIconCache {
    var movie: ImageVector?
        get() = Icons.Filled.Movie
        set(@Suppress("UNUSED_PARAMETER") value) {}
}
