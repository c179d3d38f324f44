/*
 * Fills the shared connected-service card with Trakt's brand, logo and texts, and passes the
 * polling state's status, error and cached stats through unchanged; when the state has no
 * username, a localized unknown-user label takes its place.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** The connected Trakt sheet: the account card with its watch stats. */
@Composable
fun TraktConnectedContent(
    logo: Painter,
    state: PollingUiState,
    isSyncing: Boolean,
    onDisconnect: () -> Unit,
) {
    // Disconnect goes straight to the caller's callback, and the syncing flag comes from the
    // parameter rather than from the polling state.
    ConnectedServiceCard(
        brand = ServiceBrand.TRAKT,
        logo = logo,
        logoContentDescription = stringResource(R.string.credits_trakt),
        connectedLabel = stringResource(
            R.string.tracking_trakt_connected,
            state.username ?: stringResource(R.string.tracking_trakt_user_unknown),
        ),
        connectedDescription = stringResource(R.string.credits_trakt_desc),
        statusMessage = state.statusMessage,
        errorMessage = state.errorMessage,
        isSyncing = isSyncing,
        onDisconnect = onDisconnect,
        cachedStats = state.cachedStats,
        isLoadingStats = state.isLoadingStats,
    )
}
