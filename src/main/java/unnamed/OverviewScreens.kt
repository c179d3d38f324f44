package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The TMDB settings page (route tmdb_settings), as the router calls it: Settings › Integration › TMDB alone. */
object OverviewScreens {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun OverviewScreen(viewModel: Any?, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            SettingsRoutePage(onBack as () -> Unit) {
                SecondaryIntegrationSettings(focusRequester = remember { FocusRequester() })
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
