package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

/** The tracking sheets' pieces, called with the composer: connectedAccount is ConnectedServiceCard. */
@Suppress("UNCHECKED_CAST")
object TrackingDialogs {
    // ConnectedServiceCard's fifteen parameters in its order (the callers give the last five their defaults).
    @JvmStatic
    fun connectedAccount(
        brand: ServiceBrand, logo: Painter, logoContentDescription: String, connectedLabel: String, connectedDescription: String,
        statusMessage: String?, errorMessage: String?, isSyncing: Boolean, onDisconnect: () -> Unit, onSync: (() -> Unit)?,
        profileName: String?, cachedStats: TraktCachedStats?, isLoadingStats: Boolean, onPrimaryAction: (() -> Unit)?,
        onExtraAction: (() -> Unit)?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val card: @Composable () -> Unit = {
            ConnectedServiceCard(
                brand, logo, logoContentDescription, connectedLabel, connectedDescription, statusMessage, errorMessage, isSyncing,
                onDisconnect, onSync, profileName, cachedStats, isLoadingStats, onPrimaryAction, onExtraAction,
            )
        }
        (card as (Composer, Int) -> Unit)(composer, 0)
    }
}
