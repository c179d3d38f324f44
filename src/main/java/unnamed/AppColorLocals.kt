package unnamed

/** The app's colours local under the name some screens read it by. */
object AppColorLocals {
    val LocalAppColors get() = unnamed.LocalAppColors
}
