package unnamed

/** The app's text-styles local under the names some screens read it by. */
object TypographyLocal {
    @JvmField val LOCAL = LocalAppTypography
    @JvmField val local = LocalAppTypography
    @JvmField val current = LocalAppTypography
}
