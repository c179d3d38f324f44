package unnamed

/**
 * Event carrying the [NightMode] the user selected.
 */
data class OnSetNightMode(val mode: NightMode) : SettingsEvent()
