package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/**
 * The options of a title on the home screen: open its details, add it to the library or take it
 * out, and (for films and series) mark it watched or not. A change still on its way disables its
 * row. [focusRequester] marks the first row.
 */
@Composable
fun ItemOptionsContent(
    onOpenDetails: () -> Unit,
    focusRequester: FocusRequester,
    isLibraryPending: Boolean,
    onToggleLibrary: () -> Unit,
    isMovie: Boolean,
    isSeries: Boolean,
    isWatchedPending: Boolean,
    onToggleWatched: () -> Unit,
    isRemoteLibrary: Boolean,
    isInLibrary: Boolean,
    isWatched: Boolean,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        settingsItem(title = stringResource(R.string.action_details), onClick = onOpenDetails, modifier = Modifier.focusRequester(focusRequester))
        settingsItem(
            title = stringResource(if (isInLibrary) R.string.library_remove else R.string.library_menu_add),
            icon = if (isRemoteLibrary) stringResource(R.string.library_list_sync_message) else null,
            onClick = onToggleLibrary,
            enabled = !isLibraryPending,
        )
        if (isMovie || isSeries) {
            settingsItem(
                title = stringResource(if (isWatched) R.string.media_overlay_mark_unwatched else R.string.media_overlay_mark_watched),
                onClick = onToggleWatched,
                enabled = !isWatchedPending,
            )
        }
    }
}
