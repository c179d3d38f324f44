package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The corner radii of cards and chips. */
class AppCorners(val small: Dp, val medium: Dp, val large: Dp)

/** The app's corner radii. */
object AppCornerDefaults {
    val values = AppCorners(small = 8.dp, medium = 12.dp, large = 16.dp)
}
