/*
 * Each panel wraps its content in SettingsRoutePage with the router's onBack. It then invokes that
 * composable lambda directly with the caller's Composer and changed flags, so the page composes as
 * part of the router's own call.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/**
 * The router's two panels: PrimaryPanel is the playback settings page (route playback_settings),
 * SecondaryPanel the licences and attributions page (route licenses_attributions).
 */
object PanelScreens {
    /**
     * viewModel is ignored, and onBack must really be a () -> Unit because the cast is unchecked.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun PrimaryPanel(viewModel: Any?, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            SettingsRoutePage(onBack as () -> Unit) {
                // remember keeps a single FocusRequester across recompositions of the page.
                PlaybackSettingsContent(focusRequester = remember { FocusRequester() })
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SecondaryPanel(viewModel: Any?, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            SettingsRoutePage(onBack as () -> Unit) {
                // This page is built without a focus requester.
                LicencesContent()
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
