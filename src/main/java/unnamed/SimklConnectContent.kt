package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** The Simkl sign-in: the device code, its QR code and countdown, and the buttons under it. */
@Composable
fun SimklConnectContent(
    logo: Painter,
    state: ConnectionUiState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
) {
    CodeSignInContent(
        stringResource(R.string.simkl_brand), logo, state.userCode, state.verificationUrl, state.expiresAtMillis,
        isWaiting = state.status == ConnectionPhase.CONNECTING && state.userCode.isNullOrBlank(),
        isPolling = state.isPolling,
        errorMessage = state.errorMessage,
        missingCredentialsMessage = stringResource(R.string.tracking_simkl_not_connected),
        onConnect = onStartConnection, onRetry = onRetryPolling, onClose = onDismiss,
        isLoading = state.isLoading, statusMessage = state.statusMessage,
    )
}
