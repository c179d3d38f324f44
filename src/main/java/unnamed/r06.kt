package unnamed

/**
 * The pick callbacks of the settings editor: hand onUpdate the edit that stores the picked value
 * (case 20 the subtitle font, 21 the audio language, 22 the layout), then close the dialog.
 */
class r06(private val index: Int, private val onDismiss: () -> Unit, private val onUpdate: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val edit: (PlaybackSettings) -> PlaybackSettings = when (index) {
            20 -> { s -> s.copy(subtitleFont = value as String) }
            21 -> { s -> s.copy(audioLanguage = value as String) }
            else -> { s -> s.copy(profile = value as ProfileChoice) }
        }
        onUpdate(edit)
        onDismiss()
    }
}
