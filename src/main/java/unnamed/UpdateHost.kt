/*
 * Draws the update banner and the permission dialog above the app content from a single
 * UpdateUiState. Each button only invokes its callback, so what appears next depends on the caller
 * changing the state and on recomposition. The banner's text and buttons follow the state fields
 * in a fixed order of precedence, and a feedback message is toasted once and then reported back.
 */
package unnamed

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.InstallMobile
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/**
 * Places [content] and, over it, the app-update prompts: the banner while an update is offered
 * (download, then install once downloaded, or dismiss) and the dialog that asks to allow app
 * installs (SelectorDialog.SettingsPromptDialog: open the system's page, or cancel). A feedback message shows once.
 */
@Composable
fun UpdateHostContent(
    state: UpdateUiState,
    onDismissBanner: () -> Unit,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onDismissUnknownSources: () -> Unit,
    onOpenUnknownSourcesSettings: () -> Unit,
    onFeedbackShown: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Read during composition, because a composition local can't be read inside the effect's
    // coroutine.
    val context = LocalContext.current
    val feedback = state.feedbackMessage
    if (feedback != null) {
        // Keyed on the message, so recompositions with the same text don't toast again;
        // onFeedbackShown runs right after show(), which doesn't wait for the toast to go away.
        LaunchedEffect(feedback) {
            Toast.makeText(context, feedback, Toast.LENGTH_LONG).show()
            onFeedbackShown()
        }
    }
    // Box draws its children in order, so content lies underneath and the banner and dialog are
    // drawn on top of it.
    Box(Modifier.fillMaxSize()) {
        content()
        if (state.showBanner) {
            Surface(Modifier.align(Alignment.TopEnd).padding(24.dp)) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val progress = state.downloadProgress
                    // The first match wins: a download with known progress outranks a finished
                    // file, which outranks an error. A progress of 0.427f shows 42, since toInt
                    // truncates, and a download with null progress falls through to the later
                    // branches.
                    val status = when {
                        state.isDownloading && progress != null ->
                            stringResource(R.string.update_status_downloading_percent, (progress * 100).toInt())
                        state.downloadedApkPath != null -> stringResource(R.string.update_status_downloaded)
                        state.errorMessage != null -> stringResource(R.string.update_status_failed)
                        else -> stringResource(R.string.update_status_available)
                    }
                    Text(status)
                    // With a file on disk only install is offered; otherwise download is offered
                    // unless one is running, so during a download the row holds just the status
                    // and the close button.
                    if (state.downloadedApkPath != null) {
                        IconButton(onClick = onInstall) {
                            Icon(Icons.Filled.InstallMobile, contentDescription = stringResource(R.string.update_status_downloaded))
                        }
                    } else if (!state.isDownloading) {
                        IconButton(onClick = onDownload) {
                            Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.update_status_available))
                        }
                    }
                    IconButton(onClick = onDismissBanner) {
                        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.cancel))
                    }
                }
            }
        }
        if (state.showUnknownSourcesDialog) {
            // The dialog stays while showUnknownSourcesDialog is true, and both of its actions
            // only report back.
            SelectorDialog.SettingsPromptDialog(onOpenUnknownSourcesSettings, onDismissUnknownSources, currentComposer, 0)
        }
    }
}
