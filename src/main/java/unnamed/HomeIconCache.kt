package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.ui.graphics.vector.ImageVector

/** The sidebar's home icon, built once; and the discover icon. */
object HomeIconCache {
    var home: ImageVector? = null

    // The sidebar's discover icon.
    @JvmStatic
    fun discover(): ImageVector = Icons.Filled.Explore
}
