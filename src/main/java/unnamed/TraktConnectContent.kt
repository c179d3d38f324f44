package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** The Trakt sign-in: the device code, its QR code and countdown, and the buttons under it. */
@Composable
fun TraktConnectContent(
    state: PollingUiState,
    logo: Painter,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
) {
    ProviderConnectionContent(
        providerName = stringResource(R.string.credits_trakt),
        logo = logo,
        logoContentDescription = stringResource(R.string.credits_trakt),
        qrContentDescription = stringResource(R.string.auth_qr_description),
        instruction = stringResource(R.string.simkl_connect_hint),
        userCode = state.userCode,
        verificationUrl = state.verificationUrl,
        qrPayload = state.verificationUrl,
        expiresAtMillis = state.expiresAtMillis,
        isWaiting = state.status == PollingPhase.CONNECTING && state.userCode.isNullOrBlank(),
        isPolling = state.isPolling,
        isLoading = state.isLoading,
        statusMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        missingCredentialsMessage = stringResource(R.string.tracking_trakt_not_connected),
        onStartConnection = onStartConnection,
        onRetryPolling = onRetryPolling,
        onDismiss = onDismiss,
    )
}
