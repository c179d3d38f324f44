package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.SettingsPromptDialog (index 1, the one the tree uses): composes it again. */
class an5(private val changed: Int, private val index: Int, private val onOpenSettings: () -> Unit, private val onDismiss: () -> Unit) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SelectorDialog.SettingsPromptDialog(onOpenSettings, onDismiss, composer, lf3.b0(changed or 1))
    }
}
