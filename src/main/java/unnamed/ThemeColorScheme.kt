package unnamed

/** ThemePalettes' name for a theme's palette. */
typealias ThemeColorScheme = ThemePalette
