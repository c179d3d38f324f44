package unnamed

import androidx.compose.ui.unit.Dp

/** The spacing scale (AppSpacing) under the names some screens read it by. */
object SpacingTokens {
    val DEFAULT: AppSpacing get() = AppSpacing
    val current: AppSpacing get() = AppSpacing
    val small: Dp get() = AppSpacing.small
    val large: Dp get() = AppSpacing.large
}
