/*
 * Lays the picker out as one column: the error line when there is one, a scrolling block of
 * switches, then the save row. Toggling or saving only reports to the caller, through the tab key
 * or onSave. The switch states come from membership alone and are not changed here.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * The library list picker's body: the save error (if any), one switch per list ([membership] says
 * which lists hold the title) and the save button. While [isSaving] nothing can be changed.
 */
@Composable
fun LibraryListPickerContent(
    error: String?,
    tabs: List<LibraryListTab>,
    membership: Map<String, Boolean>,
    isSaving: Boolean,
    onToggle: (String) -> Unit,
    focusRequester: FocusRequester,
    onSave: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (error != null) Text(error, color = LocalAppColors.current.error, style = MaterialTheme.typography.bodyMedium)
        // Keeps a long list of switches to at most 360 dp, scrolling within that height, so it
        // cannot grow past it above the save row.
        Column(Modifier.fillMaxWidth().heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
            tabs.forEachIndexed { index, tab ->
                Column(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) {
                    // A key missing from membership shows as off.
                    SettingsToggleRow(tab.title, tab.source, membership[tab.key] == true, { onToggle(tab.key) }, enabled = !isSaving)
                }
            }
        }
        settingsItem(title = stringResource(R.string.action_save), onClick = onSave, enabled = !isSaving)
    }
}
