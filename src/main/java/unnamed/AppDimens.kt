package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes the screens share, on the AppSpacing scale; [standard] is the one set of them. */
object AppDimens {
    val spacing: AppSpacing get() = AppSpacing
    val standard: AppDimens get() = this
    val instance: AppDimens get() = this
    val settings: Settings get() = Settings

    /** The settings screens' card and group corners and the least height of a rail entry. */
    object Settings {
        val cardCornerRadius: Dp = 16.dp
        val groupCornerRadius: Dp = 16.dp
        val navItemMinHeight: Dp = 48.dp
    }

    val spacingSmall: Dp get() = AppSpacing.small
    val spacingMedium: Dp get() = AppSpacing.medium
    val spacingLarge: Dp get() = AppSpacing.large
    val itemSpacing: Dp get() = AppSpacing.small
    val itemGap: Dp get() = AppSpacing.small
    val headerGap: Dp get() = AppSpacing.medium
    val textGap: Dp get() = AppSpacing.extraSmall
    val cardPadding: Dp get() = AppSpacing.medium
    val iconTextSpacing: Dp get() = AppSpacing.small
    val contentPadding: Dp get() = AppSpacing.medium
    val listPadding: Dp get() = AppSpacing.extraSmall
    val screenPadding: Dp get() = AppSpacing.huge

    /** The focus border: thin enough to keep the content, wide enough to see from the sofa. */
    val borderWidth: Dp = 2.dp
    val lineWidth: Dp = 1.dp
    val progressBarHeight: Dp = 4.dp
    val barHeight: Dp = 4.dp

    val gapCompact: Dp get() = AppSpacing.small
    val gapStandard: Dp get() = AppSpacing.medium
    val gapMedium: Dp get() = AppSpacing.medium
    val insetTertiary: Dp get() = AppSpacing.small
    val iconButtonSize: Dp = 40.dp
}
