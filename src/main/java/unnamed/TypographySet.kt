package unnamed

/** The app's text styles under the name some screens give them. */
typealias TypographySet = AppTypography
