package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

/**
 * The settings pages' contents by index, as ColumnScope lambdas: 1 the tracking settings page, the tracking
 * screen with the page's focus requester on its first row (its view models come from the owner in scope).
 */
class vv3(private val focusRequester: FocusRequester, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        SelectorDialog.TrackingSettingsScreen(null, null, null, null, focusRequester, composer as Composer, 0)
    }
}
