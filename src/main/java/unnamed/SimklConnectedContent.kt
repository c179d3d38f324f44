/*
 * Switches the connected Simkl sheet between the account card and the import intro, driven by the
 * shared [showIntro] flag. The card's extra action sets the flag. The intro's confirm and cancel
 * both clear it and the error flag, but only confirm calls onSync, so a cancelled intro starts no
 * sync.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.R

/**
 * The connected Simkl sheet: the account card, or, after Import, the intro that asks to confirm
 * it. Confirming runs a sync; the intro's error chip shows while [showIntroError] is set.
 */
@Composable
fun SimklConnectedContent(
    showIntro: MutableState<Boolean>,
    logo: AsyncImagePainter,
    showIntroError: MutableState<Boolean>,
    context: Context,
    state: ConnectionUiState,
    onDisconnect: () -> Unit,
    onSync: () -> Unit,
) {
    // Reading the state's value here makes the sheet recompose whenever either button flips the
    // flag.
    if (showIntro.value) {
        TraktProfileSheet(
            logo = logo,
            showError = showIntroError.value,
            onConfirm = {
                showIntro.value = false
                showIntroError.value = false
                onSync()
            },
            onCancel = {
                showIntro.value = false
                showIntroError.value = false
            },
        )
    } else {
        // The label falls back to the unknown-user string while the state has no username.
        ConnectedServiceCard(
            brand = ServiceBrand.SIMKL,
            logo = logo,
            logoContentDescription = context.getString(R.string.simkl_brand),
            connectedLabel = context.getString(
                R.string.tracking_simkl_connected,
                state.username ?: context.getString(R.string.tracking_simkl_user_unknown),
            ),
            connectedDescription = context.getString(R.string.credits_simkl_desc),
            statusMessage = state.statusMessage,
            errorMessage = state.errorMessage,
            isSyncing = state.isSyncing,
            onDisconnect = onDisconnect,
            onSync = onSync,
            onExtraAction = { showIntro.value = true },
        )
    }
}
