package unnamed

/** The Advanced pane's switches, each read from its own store. */
data class SettingsState(
    val rgb565Enabled: Boolean,
    val predictiveBackAnimationsEnabled: Boolean,
    val player: Boolean,
    val content: Boolean,
    val parentalGuide: Boolean,
    val advanced: Boolean,
    val developer: Boolean,
)
