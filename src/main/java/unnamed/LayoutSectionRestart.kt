/*
 * Recomposes DisplaySettingsContent with the captured uiState and onEvent when Compose restarts
 * that scope. It ignores the incoming flags and passes the saved changed value, with its lowest
 * bit set, through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of DisplaySettingsContent: recomposes it with the same arguments. */
class LayoutSectionRestart(
    private val uiState: LayoutUiState,
    private val onEvent: (Any?) -> Unit,
    private val changed: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        DisplaySettingsContent(uiState, onEvent, composer, updateChangedFlags(changed or 1))
    }
}
