/*
 * Restarts HomeLayoutSettingsScreen after invalidation. It passes the same view model, focus
 * target, home-layout flag and defaults mask, plus the composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of HomeLayoutSettingsScreen: recomposes it with the same arguments and defaults. */
class HomeLayoutScreenRestart(
    private val viewModel: LayoutSettingsViewModel?,
    private val initialFocus: FocusTarget?,
    private val homeLayoutOnly: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 1 in the changed flags forces the restarted call to run its body instead of
        // skipping on unchanged arguments.
        HomeLayoutSettingsScreen(viewModel, initialFocus, homeLayoutOnly, composer, updateChangedFlags(changed or 1), defaults)
    }
}
