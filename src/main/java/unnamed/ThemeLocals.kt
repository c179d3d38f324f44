package unnamed

/** The theme's composition locals under the names the screens read them by. */
object ThemeLocals {
    val colors get() = LocalAppColors
    val localColors get() = LocalAppColors
    val COLORS get() = LocalAppColors
}
