package unnamed

/** The spacing scale, as the skeleton screens read it. */
object AppSpacingDefaults {
    val values: AppSpacing get() = AppSpacing
}
