package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.ui.graphics.vector.ImageVector

/** The cache behind Icons.Filled.Home: the library builds the icon once and keeps it. */
object HomeIconCache {
    var home: ImageVector?
        get() = Icons.Filled.Home
        set(@Suppress("UNUSED_PARAMETER") value) {}

    // The sidebar's discover icon.
    @JvmStatic
    fun discover(): ImageVector = Icons.Filled.Explore
}
