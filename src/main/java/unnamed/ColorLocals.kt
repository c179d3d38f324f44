package unnamed

/** The app's colours local under the names the screens read it by. */
object ColorLocals {
    val LOCAL get() = LocalAppColors
    val local get() = LocalAppColors
    val colors get() = LocalAppColors
}
