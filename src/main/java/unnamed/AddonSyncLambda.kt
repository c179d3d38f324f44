/*
 * Resolves the sync owner, picks which profile's addons to read, fetches them remotely and caches
 * their names and enabled flags on the preset repository's I/O dispatcher, keyed by normalized
 * URL. The result lists the addons' own URLs ordered by sortOrder. Any Exception in these steps,
 * including one from the remote fetch, is logged and returned as Result.failure instead of being
 * thrown.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Loads the remote addon list, stores addon names and enabled states locally
// and returns the addon URLs in sorted order
class AddonSyncLambda(
    val addonSyncService: AddonSyncService
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<List<String>> {
        val presetRepository = addonSyncService.presetRepository
        val profileManager = addonSyncService.profileManager
        return try {
            // A null owner stops here with a failure, before the profile lookup or any remote
            // call.
            val resolvedSyncOwner = addonSyncService.authManager.getSyncOwner(false)
                ?: return Result.failure(
                    IllegalStateException("Unable to resolve sync owner for addon sync")
                )

            val resolvedUserProfile = profileManager.getActiveProfile()

            // Profiles that share the primary profile's addons read the addons of profile 1
            val profileId = if (resolvedUserProfile != null && !resolvedUserProfile.isPrimary && resolvedUserProfile.usesPrimaryAddons) {
                1
            } else {
                profileManager.selectedIndex.value
            }

            val remoteAddons: List<SupabaseAddon> = addonSyncService.runRemoteCall {
                addonSyncService.fetchRemoteAddons(resolvedSyncOwner, profileId)
            }

            // Insertion order follows the remote list; if two addons normalize to the same URL,
            // the later one's values replace the earlier one's.
            val urlToNameMap = LinkedHashMap<String, String>()
            val urlToEnabledMap = LinkedHashMap<String, Boolean>()
            remoteAddons.forEach { addon ->
                val normalizedUrl = addonSyncService.normalizeUrl(addon.url)
                val name = addon.name
                // Null or blank names are skipped, so the name map can hold fewer entries than the
                // enabled map.
                if (name != null && !name.isBlank()) {
                    urlToNameMap[normalizedUrl] = name
                }
                urlToEnabledMap[normalizedUrl] = addon.enabled
            }

            // With no remote addons nothing is saved and the call still succeeds with an empty
            // list.
            if (remoteAddons.isNotEmpty()) {
                withContext(presetRepository.ioDispatcher) {
                    presetRepository.saveAddonNames(urlToNameMap)
                }
                // Profiles that use the primary profile's addons keep their enabled states untouched
                val activeProfile = presetRepository.profileManager.getActiveProfile()
                if (!(activeProfile != null && !activeProfile.isPrimary && activeProfile.usesPrimaryAddons)) {
                    withContext(presetRepository.ioDispatcher) {
                        presetRepository.saveAddonEnabledStates(urlToEnabledMap)
                    }
                }
            }

            // sortedBy is stable, so addons with equal sortOrder keep their remote order; the
            // returned URLs are not normalized.
            Result.success(remoteAddons.sortedBy { it.sortOrder }.map { it.url })
        } catch (e: Exception) {
            Log.e("AddonSyncService", "Failed to get remote addon URLs", e)
            Result.failure(e)
        }
    }
}
