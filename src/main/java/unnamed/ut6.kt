package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.ui.graphics.vector.ImageVector

/** Material icons: G the filled minus sign. */
object ut6 {
    @JvmStatic
    fun G(): ImageVector = Icons.Filled.Remove
}
