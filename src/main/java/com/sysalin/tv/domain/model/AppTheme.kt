package com.sysalin.tv.domain.model

enum class AppTheme(val premium: Boolean = false) {
    WHITE,
    CRIMSON,
    OCEAN,
    VIOLET,
    EMERALD,
    AMBER,
    ROSE,
    GOLD(premium = true),
    JADE(premium = true),
    ROSE_GOLD(premium = true),
    ARCTIC_BLUE(premium = true),
    GRAPHITE(premium = true),
    CUSTOM(premium = true),
}

enum class AppFont {
    INTER,
    DM_SANS,
    OPEN_SANS,
}

enum class AppIconOption {
    ORIGINAL,
    ARCTIC_BLUE,
    EMERALD,
    ROSE_GOLD,
    COPPER,
    GRAPHITE,
}

data class ThemeSelection(
    val theme: AppTheme = AppTheme.WHITE,
    val customColors: CustomThemeColors = CustomThemeColors.default,
)

/** The themes a member may pick: the free ones, and the premium ones with the theme entitlement. */
fun availableAppThemes(entitlements: CosmeticEntitlements): List<AppTheme> =
    AppTheme.entries.filter { !it.premium || entitlements.includes(CosmeticEntitlement.PREMIUM_THEMES) }

/** The chosen theme when it is available, else the default theme. */
fun resolveAppTheme(theme: AppTheme, entitlements: CosmeticEntitlements): AppTheme =
    if (theme in availableAppThemes(entitlements)) theme else AppTheme.WHITE

/**
 * Custom colors as the tier allows them: a gradient needs the highest tier, a supporter keeps a solid
 * color (the second), and without a tier the default colors apply.
 */
fun resolveCustomThemeColors(colors: CustomThemeColors, tier: MemberTier?): CustomThemeColors = when (tier) {
    MemberTier.SUPPORTER_PLUS -> colors
    MemberTier.SUPPORTER -> if (colors.isSolid()) colors else CustomThemeColors.solid(colors.second)
    null -> CustomThemeColors.default
}

/** An RGB color as "#RRGGBB"; bits above the low 24 are ignored. */
fun formatHexColor(rgb: Int): String = "#%06X".format(rgb and 0xFFFFFF)
