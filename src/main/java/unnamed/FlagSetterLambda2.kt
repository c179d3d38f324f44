package unnamed

// Writes the captured value to one of three boolean preferences, chosen by mode.
class BadgeFlagSetter(private val holder: StreamBadgeSettingsHolder, private val value: Boolean, private val mode: Int) {
    suspend operator fun invoke(editor: PreferenceEditor) {
        // Any mode other than 0 or 1 writes the tertiary key.
        val booleanPreferenceContainer = when (mode) {
            0 -> holder.primaryToggleKey
            1 -> holder.secondaryToggleKey
            else -> holder.tertiaryToggleKey
        }
        editor.set(booleanPreferenceContainer, value)
    }
}
