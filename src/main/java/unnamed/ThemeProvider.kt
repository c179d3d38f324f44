package unnamed

/** The theme's composition locals under the names some screens read them by. */
object ThemeProvider {
    val localTypography get() = LocalAppTypography
    val colorsLocal get() = LocalAppColors
}
