package unnamed

/** The theme's typography local under the name the screens read it by. */
val LocalAppTypography get() = SysalinThemeProvider.typographyLocal

/** The typography local, as AppThemeLocals names it. */
val AppThemeLocals.typography get() = SysalinThemeProvider.typographyLocal
