package unnamed

/** The theme's colour local under the name some card contents read it by. */
object ColorProvider {
    val localColors get() = LocalAppColors
}
