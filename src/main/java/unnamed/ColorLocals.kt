package unnamed

/** The app's colours local under the names the screens read it by, and the content colour local. */
object ColorLocals {
    val LOCAL get() = LocalAppColors
    val local get() = LocalAppColors
    val colors get() = LocalAppColors

    /** The colour of the content drawn on the enclosing surface. */
    val current get() = androidx.compose.material3.LocalContentColor
}
