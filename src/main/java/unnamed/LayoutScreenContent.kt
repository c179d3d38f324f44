package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** The layout settings screen's content inside its scaffold: the whole layout settings, with [viewModel]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class LayoutScreenContent(private val viewModel: LayoutSettingsViewModel?, id: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            // Defaults bits 2 and 4: no initial focus, and the full list rather than the home layout page alone.
            HomeLayoutSettingsScreen(viewModel, null, false, currentComposer, 0, 6)
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
