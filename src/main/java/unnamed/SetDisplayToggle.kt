package unnamed

/** Turns one option of the layout settings' display section on or off. */
data class SetDisplayToggle(val toggle: DisplayToggle, val enabled: Boolean) : SettingsAction()
