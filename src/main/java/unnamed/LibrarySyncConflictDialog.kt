/*
 * Shows the titles whose library membership differs between this device and the tracking service,
 * each tagged with the side that has it. The last row is a sync action that stays disabled while a
 * save runs.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/** Lists the titles whose library membership differs here and at the service; [onResolve] syncs again. */
@Composable
fun LibrarySyncConflictDialog(
    title: String,
    conflicts: List<LibrarySyncConflict>,
    isSaving: Boolean,
    onResolve: () -> Unit,
    onDismiss: () -> Unit,
) {
    AppDialog(onDismiss, title, stringResource(R.string.home_sync_conflicts_message)) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Both labels are read once, outside the loop, rather than for every conflict row.
            val local = stringResource(R.string.home_sync_conflict_local)
            val remote = stringResource(R.string.home_sync_conflict_remote)
            for (conflict in conflicts) {
                // A title held on both sides is labelled local. A title held on neither side gets
                // no subtitle. The rows themselves do nothing when clicked.
                settingsItem(
                    title = conflict.title,
                    subtitle = if (conflict.inLocalLibrary) local else if (conflict.inRemoteLibrary) remote else null,
                    onClick = {},
                )
            }
            // Disabled while saving, so a second resolve can't start before the first finishes.
            settingsItem(title = stringResource(R.string.home_sync_conflicts_sync), onClick = onResolve, enabled = !isSaving)
        }
    }
}
