/*
 * Calls the connections settings content again with the arguments kept from its previous call.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of the connections settings (ConnectionsSettingsContent; CompositionLambda.java's kind 0 is the same). */
@Suppress("UNCHECKED_CAST")
class ConnectionsContentRestart(
    private val changed: Int, private val kind: Int, private val onNavigateToAddons: Any?, private val onNavigateToPlugins: Any?,
    private val focusRequester: Any?, private val isActive: Boolean,
) : (Composer, Int) -> Unit {
    /**
     * The order differs from the constructor's: first the changed flags with bit 0 set, then the
     * composer, the focus requester, both callbacks and isActive.
     */
    override fun invoke(composer: Composer, force: Int) {
        ConnectionsSettingsContent(
            lf3.b0(changed or 1), composer, focusRequester as FocusTarget, onNavigateToAddons as () -> Unit, onNavigateToPlugins as () -> Unit,
            isActive,
        )
    }
}
