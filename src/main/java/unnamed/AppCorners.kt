package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii the screens share. */
object AppCorners {
    /** The radii themselves, for the screens that read them as the default set. */
    val DEFAULT: AppCorners get() = this
    val button: Dp = 12.dp
    val extraSmall: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 12.dp
    val large: Dp = 16.dp
    val item: Dp get() = medium
    val card: Dp get() = medium
}
