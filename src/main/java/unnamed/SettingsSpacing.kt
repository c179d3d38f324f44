package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The settings components' name for the app's spacing scale (AppSpacing), plus its two larger steps and the border width. */
object SettingsSpacing {
    val xs: Dp get() = AppSpacing.xs
    val sm: Dp get() = AppSpacing.sm
    val md: Dp get() = AppSpacing.md
    val lg: Dp get() = AppSpacing.lg
    val xl: Dp get() = AppSpacing.xl
    val xxl: Dp get() = AppSpacing.huge
    val xxxl: Dp = 64.dp
    val borderWidth: Dp get() = AppDimens.borderWidth
}
