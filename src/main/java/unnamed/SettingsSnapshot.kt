package unnamed

/** The settings that a settings page combines from five flows, in the order they are combined. */
data class SettingsSnapshot(
    val firstCount: Int,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val firstInt: Int,
    val secondCount: Int,
)
