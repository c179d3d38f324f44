package unnamed

/** The app's text-styles local under the names the screens read it by. */
object TypographyLocals {
    @JvmField val LOCAL = LocalAppTypography
    @JvmField val LOCAL_TYPOGRAPHY = LocalAppTypography
    @JvmField val LocalTypography = LocalAppTypography
    @JvmField val localTypography = LocalAppTypography
    @JvmField val typography = LocalAppTypography
    @JvmField val local = LocalAppTypography
}
