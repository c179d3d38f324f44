package unnamed

/** The theme's composition locals under the names the screens read them by. */
object AppThemeLocals {
    val colors get() = LocalAppColors
    val LocalAppColors get() = unnamed.LocalAppColors
    val extras get() = LocalAppThemeExtras
    val typography get() = LocalAppTypography
}
