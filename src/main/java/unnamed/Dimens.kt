package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing scale under its short names (the same steps as AppSpacing), and the focus border. */
object Dimens {
    val tiny: Dp get() = AppSpacing.xxs
    val xs: Dp get() = AppSpacing.extraSmall
    val sm: Dp get() = AppSpacing.small
    val md: Dp get() = AppSpacing.medium
    val lg: Dp get() = AppSpacing.large
    val xl: Dp get() = AppSpacing.extraLarge
    val xxl: Dp get() = AppSpacing.huge
    val xxxl: Dp = 64.dp
    val small: Dp get() = AppSpacing.small
    val medium: Dp get() = AppSpacing.medium
    val large: Dp get() = AppSpacing.large
    val extraLarge: Dp get() = AppSpacing.extraLarge
    val spacingXxs: Dp get() = AppSpacing.xxs
    val spacingXs: Dp get() = AppSpacing.extraSmall
    val spacingSm: Dp get() = AppSpacing.small
    val focusBorderWidth: Dp get() = AppDimens.borderWidth
    val borderWidth: Dp get() = AppDimens.borderWidth
    /** How far a row that depends on the one above it is set in. */
    val indent: Dp get() = AppSpacing.large
}

/** The spacing scale as the player's controls read it. */
val appDimens: Dimens get() = Dimens
