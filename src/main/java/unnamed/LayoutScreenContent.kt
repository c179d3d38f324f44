package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The layout settings screen's content inside its scaffold: the whole layout settings, with [viewModel]. */
fun LayoutScreenContent(viewModel: LayoutSettingsViewModel?, id: Int): @Composable () -> Unit = {
    // Defaults bits 2 and 4: no initial focus, and the full list rather than the home layout page alone.
    HomeLayoutSettingsScreen(viewModel, null, false, currentComposer, 0, 6)
}
