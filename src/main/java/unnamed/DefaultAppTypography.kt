package unnamed

/** The app's text styles where no theme provider encloses the reader: the default (Inter) family's. */
val DefaultAppTypography: AppTypography by lazy { createAppTextStyles(interFontFamily) }
