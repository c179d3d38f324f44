package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.HomeLayout

/**
 * Router screens: BackPressLayout is the tracking settings page (route trakt), SelectionScreen the
 * first-run choice of the home layout (route layout_selection).
 */
object CollectionScreens {
    @JvmStatic
    fun BackPressLayout(onBack: Function0<*>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        SelectorDialog.TrackingSettingsPage(onBack as () -> Unit, composer, changed)
    }

    /** One entry per home layout; choosing one saves it and hands it to onSelect. A null view model takes the screen's own. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SelectionScreen(viewModel: HomeSettingsViewModel?, onSelect: Function1<*, *>, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val settings = viewModel ?: hiltViewModel<HomeSettingsViewModel>()
            val firstFocus = remember { FocusRequester() }
            BackHandler(onBack = onBack as () -> Unit)
            LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }
            Box(
                modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier.width(520.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                    SettingsHeader(
                        title = stringResource(R.string.option_layout),
                        subtitle = stringResource(R.string.option_layout_message)
                    )
                    HomeLayout.entries.forEachIndexed { index, layout ->
                        SettingsItem(
                            title = layout.name,
                            subtitle = null,
                            onClick = {
                                settings.onEvent(SetHomeLayout(layout))
                                (onSelect as (Any?) -> Unit)(layout)
                            },
                            modifier = if (index == 0) Modifier.fillMaxWidth().focusRequester(firstFocus) else Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
