package unnamed

/** Uses the external player by default, or not. */
data class UpdatePlayerSettings(val value: Boolean) : SettingsEvent()

/** Shows posters on the details page, or not. */
data class UpdateContentPreferenceSettings(val value: Boolean) : SettingsEvent()

/** Decodes images as RGB565; the app restarts to apply it. */
data class SetRgb565Enabled(val enabled: Boolean) : SettingsEvent()

/** Changes the player's advanced settings through [transform]. */
class UpdateAdvancedSettings(val transform: (AdvancedSettings) -> AdvancedSettings) : SettingsEvent()
