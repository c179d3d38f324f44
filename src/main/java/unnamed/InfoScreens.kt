package unnamed

import androidx.compose.runtime.Composer

/** The layout settings screen (route layout_settings), as the router calls it; a null view model takes the screen's own. */
object InfoScreens {
    @JvmStatic
    fun InfoScreen(viewModel: Nothing?, onBack: Function0<*>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        SettingsScreenHeader(viewModel, onBack as () -> Unit, composer, changed)
    }
}
