/*
 * Holds the arguments of one LayoutSettingsPage call so the page can be composed again with them.
 * The suppressed errors let it call updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of LayoutSettingsPage: recomposes it with the same arguments. */
class LayoutSettingsPageRestart(
    private val section: LayoutSection,
    private val uiState: LayoutUiState,
    private val badgeState: StreamBadgeUiState,
    private val viewModel: LayoutSettingsViewModel,
    private val posterFocus: FocusTarget,
    private val badgesFocus: FocusTarget,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The runtime's flags argument is ignored. Or-ing 1 into the stored changed bits sets
        // their lowest bit before updateChangedFlags adjusts them for this new call.
        LayoutSettingsPage(section, uiState, badgeState, viewModel, posterFocus, badgesFocus, composer, updateChangedFlags(changed or 1))
    }
}
