/*
 * Shows the About settings content inside the settings route frame, wiring up its supporters,
 * licences and back actions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The About page (route about), as the router calls it: supporters, licences, and back. */
object StepScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun StepScreen(onSupporters: Function0<*>, onLicences: Function0<*>, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            SettingsRoutePage(onBack as () -> Unit) {
                // remember keeps one FocusRequester across recompositions, so focus requests keep
                // targeting the same node.
                AboutSettingsContent(onSupporters as () -> Unit, onLicences as () -> Unit, remember { FocusRequester() })
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
