package unnamed

/** The theme's typography local under the name the screens read it by. */
val LocalAppTypography get() = SysalinThemeProvider.typographyLocal
