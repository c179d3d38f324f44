/*
 * Lays out a device sign-in's buttons in Compose, choosing which to show from the code, waiting,
 * polling and error inputs.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * The buttons under a device sign-in: Cancel always; Connect until a code is shown; Retry once
 * polling for a shown code has failed.
 */
@Composable
fun ProviderConnectionActions(
    onDismiss: () -> Unit,
    isWaiting: Boolean,
    userCode: String?,
    onStartConnection: () -> Unit,
    isLoading: Boolean,
    isPolling: Boolean,
    errorMessage: String?,
    onRetryPolling: () -> Unit,
) {
    ActionButton(
        text = stringResource(R.string.tracking_action_cancel),
        onClick = onDismiss,
        modifier = Modifier,
        singleLine = true,
    )
    // Connect shows only when there is no code and nothing is awaited, and it is disabled while
    // loading, so it can't be tapped during a load.
    if (userCode.isNullOrBlank() && !isWaiting) {
        ActionButton(
            text = stringResource(R.string.tracking_action_connect),
            onClick = onStartConnection,
            modifier = Modifier,
            enabled = !isLoading,
            singleLine = true,
        )
    } else if (!userCode.isNullOrBlank() && errorMessage != null && !isPolling) {
        // Retry shows only for a shown code after an error, and not while polling still runs.
        ActionButton(
            text = stringResource(R.string.tracking_action_retry),
            onClick = onRetryPolling,
            modifier = Modifier,
            singleLine = true,
        )
    }
}
