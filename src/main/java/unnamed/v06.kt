/*
 * Recomposes showSettingsEditor with its captured arguments when its restart scope is invalidated.
 */
package unnamed

import androidx.compose.runtime.Composer

/** The restart block of showSettingsEditor (case 2). */
class v06(
    private val dialog: DialogKind?,
    private val settings: PlaybackSettings,
    private val onUpdate: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val index: Int,
) : (Composer, Int) -> Unit {
    /**
     * Setting bit 1 in the captured flags forces the editor to run again instead of skipping.
     */
    override fun invoke(composer: Composer, force: Int) =
        showSettingsEditor(dialog, settings, onUpdate, onDismiss, composer, lf3.b0(changed or 1))
}
