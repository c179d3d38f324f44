/*
 * Fetches display info for the addon at one URL and removes that addon, both through the service's
 * repository; fetch allows up to 15 seconds and returns null on timeout, non-success or exception.
 */
package unnamed

import com.sysalin.tv.core.server.AddonInfo
import com.sysalin.tv.domain.model.Addon

import kotlinx.coroutines.withTimeoutOrNull

class AddonInfoFetcher(
    private val addonService: AddonService,
    private val url: String
) {
    suspend fun fetch(): AddonInfo? {
        return try {
            // A timeout makes withTimeoutOrNull yield null, which matches no success case and
            // falls to the else branch.
            when (val result = withTimeoutOrNull(15_000L) {
                (addonService.addonRepository as AddonRepositoryImpl).fetchAddon(url)
            }) {
                is AddonSuccess -> {
                    val addon = result.data as Addon
                    AddonInfo(
                        addon.baseUrl,
                        addon.name.ifBlank { url },
                        addon.description
                    )
                }
                else -> null
            }
        } catch (e: Exception) { null }
    }

    suspend fun remove() {
        (addonService.addonRepository as AddonRepositoryImpl).removeAddon(url)
    }
}
