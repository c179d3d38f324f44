package unnamed

/** A one-off notice from the debrid settings to their screen. */
sealed interface DebridSettingsEvent
