/*
 * Holds the arguments of one PlayerBadgeSourcePicker call, so the Compose runtime can re-run that
 * call with them when its scope is invalidated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of PlayerBadgeSourcePicker: recomposes it with the same arguments. */
class BadgePickerRestart(
    private val changed: Int,
    private val id: Int,
    private val badgeState: StreamBadgeUiState,
    private val onSelect: (Any?) -> Unit,
    private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // ORing 1 into the mask marks the re-run as forced, so the picker's body runs instead of
        // being skipped.
        PlayerBadgeSourcePicker(badgeState, onSelect, onBack, composer, updateChangedFlags(changed or 1))
    }
}
