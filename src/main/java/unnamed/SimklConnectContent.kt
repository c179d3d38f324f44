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
    ProviderConnectionContent(
        providerName = stringResource(R.string.simkl_brand),
        logo = logo,
        logoContentDescription = stringResource(R.string.simkl_brand),
        qrContentDescription = stringResource(R.string.auth_qr_description),
        instruction = stringResource(R.string.simkl_connect_hint),
        userCode = state.userCode,
        verificationUrl = state.verificationUrl,
        qrPayload = state.verificationUrl,
        expiresAtMillis = state.expiresAtMillis,
        isWaiting = state.status == ConnectionPhase.CONNECTING && state.userCode.isNullOrBlank(),
        isPolling = state.isPolling,
        isLoading = state.isLoading,
        statusMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        missingCredentialsMessage = stringResource(R.string.tracking_simkl_not_connected),
        onStartConnection = onStartConnection,
        onRetryPolling = onRetryPolling,
        onDismiss = onDismiss,
    )
}
