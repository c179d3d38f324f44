package unnamed

/** The app's corner radii, as the skeleton screens read them. */
object AppCornerDefaults {
    val values: AppCorners get() = AppCorners
}
