@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** The restart block of SettingsScreenHeader (the layout settings screen): recomposes it with the same arguments. */
class SettingsScreenRestart(
    private val viewModel: LayoutSettingsViewModel?,
    private val onBackPress: () -> Unit,
    private val changed: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SettingsScreenHeader(viewModel, onBackPress, composer, updateChangedFlags(changed or 1))
    }
}
