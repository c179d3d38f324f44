/*
 * Compose calls this when StreamBadgeSettings alone must be redrawn. It re-enters the function
 * with the arguments captured at the last call, so those inputs stay in use until the parent
 * composes again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of StreamBadgeSettings: recomposes it with the same arguments. */
class StreamBadgeSettingsRestart(
    private val streamBadgeUiState: StreamBadgeUiState,
    private val onShowFileSizeBadgesChange: (Boolean) -> Unit,
    private val onShowAddonLogoChange: (Boolean) -> Unit,
    private val onBadgePlacementSelected: (Any?) -> Unit,
    private val onConfigureBadges: () -> Unit,
    private val onShowInPlayerChange: (Boolean) -> Unit,
    private val onPlayerBadgeSourceSelected: (String) -> Unit,
    private val configureBadgesFocusRequester: FocusTarget,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags Compose passes in are not used; the captured changed value drives the call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 0 marks the call as forced, so the body runs instead of skipping on
        // unchanged arguments; updateChangedFlags adjusts the remaining argument bits for a
        // restart.
        StreamBadgeSettings(
            streamBadgeUiState, onShowFileSizeBadgesChange, onShowAddonLogoChange, onBadgePlacementSelected, onConfigureBadges,
            onShowInPlayerChange, onPlayerBadgeSourceSelected, configureBadgesFocusRequester, composer, updateChangedFlags(changed or 1),
        )
    }
}
