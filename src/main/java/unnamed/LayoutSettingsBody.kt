/*
 * Compose content that reads selectedSection on each run to choose between the section list and a
 * single page. Writing that state, from a row's click or from Back, swaps what is shown. uiState
 * and badgeState are read and cast to LayoutUiState and StreamBadgeUiState only while a page is
 * shown. posterFocus and badgesFocus pass straight through to LayoutSettingsPage.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource

/**
 * The layout settings card: the list of [sections] until one is chosen, then that page. Back
 * returns from a page to the list, unless the screen shows only one page. Focus starts on the
 * first row of the list ([initialFocus], when given), and moves to a page's first row when it opens.
 */
@Suppress("UNCHECKED_CAST")
class LayoutSettingsBody(
    private val initialFocus: FocusTarget?,
    private val posterFocus: FocusTarget,
    private val badgesFocus: FocusTarget,
    private val viewModel: LayoutSettingsViewModel,
    private val selectedSection: MutableState<Any?>,
    private val uiState: State<Any?>,
    private val badgeState: State<Any?>,
    private val sections: List<Any?>,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            val section = selectedSection.value as LayoutSection?
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                // A null section means no page is chosen; the list shows the entries of sections
                // in the order they are given.
                if (section == null) {
                    sections.forEachIndexed { index, entry ->
                        val page = entry as LayoutSection
                        // Clicking a row writes its page into selectedSection, which reruns this
                        // content with the page in place of the list; only the first row carries
                        // initialFocus.
                        settingsItem(
                            title = stringResource(page.titleRes),
                            icon = stringResource(page.descriptionRes),
                            onClick = { selectedSection.value = page },
                            modifier = if (index == 0 && initialFocus != null) Modifier.focusRequester(initialFocus) else Modifier,
                        )
                    }
                } else {
                    // With a single section the handler is disabled, so Back goes to whatever
                    // handler lies outside this screen.
                    BackHandler(enabled = sections.size > 1) { selectedSection.value = null }
                    // While a page is open, the same initialFocus requester is attached to the
                    // page's wrapper column instead of the first list row.
                    Column(if (initialFocus != null) Modifier.focusRequester(initialFocus) else Modifier) {
                        LayoutSettingsPage(
                            section, uiState.value as LayoutUiState, badgeState.value as StreamBadgeUiState, viewModel, posterFocus, badgesFocus,
                            currentComposer, 0,
                        )
                    }
                }
                if (initialFocus != null) {
                    // Keyed on section, so the effect reruns after each switch between the list
                    // and a page; any failure of requestFocus is swallowed, and focus then stays
                    // where it was.
                    LaunchedEffect(section) { runCatching { initialFocus.requestFocus() } }
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
