/*
 * Holds the arguments of a SubtitleSettingsSection call and calls the section again with them when
 * invoked.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of the connections settings' section (SubtitleSettingsSection). */
@Suppress("UNCHECKED_CAST")
class ConnectionsSectionRestart(
    private val onAddonsClick: Any?, private val onPluginsClick: Any?, private val onServersClick: Any?, private val isActive: Boolean,
    private val firstFocus: Any?, private val restoreFocus: Boolean, private val serversFocus: Any?, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The untyped fields are cast back here, so a field that does not hold the expected type fails
     * at this call. The changed flags go last, with bit 0 set.
     */
    override fun invoke(composer: Composer, force: Int) {
        SubtitleSettingsSection(
            onAddonsClick as () -> Unit, onPluginsClick as () -> Unit, onServersClick as () -> Unit, isActive, firstFocus as FocusTarget,
            restoreFocus, serversFocus as FocusTarget, composer, lf3.b0(changed or 1),
        )
    }
}
