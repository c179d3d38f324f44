package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing scale. The tree states no values: a plain 4dp-based scale, each step clearly
 * larger than the one before.
 */
object AppSpacing {
    val xxs: Dp = 2.dp
    val extraSmall: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 16.dp
    val large: Dp = 24.dp
    val extraLarge: Dp = 32.dp
    val huge: Dp = 48.dp

    /** The scale itself, for the screens that read it as the current spacing. */
    val current: AppSpacing get() = this
    val DEFAULT: AppSpacing get() = this

    // Short names for the same steps.
    val xs: Dp get() = extraSmall
    val sm: Dp get() = small
    val md: Dp get() = medium
    val lg: Dp get() = large
    val xl: Dp get() = extraLarge
    val xLarge: Dp get() = extraLarge

    // Named uses of the scale.
    val cardPadding: Dp get() = medium
    val horizontalPadding: Dp get() = huge
    val screenHorizontalPadding: Dp get() = huge
    val screenVerticalPadding: Dp get() = extraLarge
    val sectionGap: Dp get() = extraLarge
    val sectionSpacing: Dp get() = extraLarge
    val rowSpacing: Dp get() = large
    val columnSpacing: Dp get() = medium
    val headerTextSpacing: Dp get() = extraSmall
    val headerBottomPadding: Dp get() = medium
    val itemSpacing: Dp get() = small
    val contentSpacing: Dp get() = medium
    val rowPadding: Dp get() = small
    val chipWidth: Dp = 96.dp
    val controlSize: Dp = 48.dp
    val compactSize: Dp get() = large
    val screenPadding: Dp get() = huge
    val contentGap: Dp get() = medium
    val itemGap: Dp get() = small
    val titleInset: Dp get() = small
    val iconSize: Dp = 24.dp
    val lineWidth: Dp = 120.dp
}
