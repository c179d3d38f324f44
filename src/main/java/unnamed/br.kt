/*
 * Recomposes SelectorDialog.TrackingSettingsScreen with the captured view models and focus
 * requester when Compose restarts it. Each of these may be null and is passed exactly as captured,
 * with lf3.b0(changed or 1) as the flags.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.TrackingSettingsScreen (index 5, the one the tree uses): composes it again. */
class br(
    private val traktViewModel: mg9?, private val simklViewModel: vz7?, private val mdbListViewModel: ti4?,
    private val trackingViewModel: j69?, private val initialFocusRequester: tg2?, private val changed: Int,
    private val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SelectorDialog.TrackingSettingsScreen(
            traktViewModel, simklViewModel, mdbListViewModel, trackingViewModel, initialFocusRequester, composer,
            lf3.b0(changed or 1),
        )
    }
}
