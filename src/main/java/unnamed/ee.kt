package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.TrackingSettingsPage (index 3, the one the tree uses): composes it again. */
class ee(private val changed: Int, private val index: Int, private val onBackPress: () -> Unit) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SelectorDialog.TrackingSettingsPage(onBackPress, composer, lf3.b0(changed or 1))
    }
}
