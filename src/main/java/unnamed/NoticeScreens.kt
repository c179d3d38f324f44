package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The appearance page (route theme_settings), as the router calls it; the pane takes its own view model. */
object NoticeScreens {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun NoticeScreen(viewModel: ThemeViewModel?, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            SettingsRoutePage(onBack as () -> Unit) {
                AppearanceSettingsContent(remember { FocusRequester() })
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
