/*
 * Sends the active profile's plugin repository URLs to the account through the sync_push_plugins
 * Postgrest RPC, tagged with this client's id; nothing is sent when getSyncOwner(false) returns
 * null.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PluginSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val pluginSettingsHolder: PluginSettingsHolder,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
) {
    /** Pushes the active profile's repository list to the account; without an account nothing is sent. */
    suspend fun pushRepositoryUrls(urls: List<String>) {
        if (authManager.getSyncOwner(false) == null) return
        // The keys are the RPC's named parameters, and the urls go as one JSON array of strings in
        // the caller's order.
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            put("p_repo_urls", JsonArray(urls.map { JsonPrimitive(it) }))
            put("p_origin_client_id", syncClientIdentity.clientId())
        }
        postgrest.rpc("sync_push_plugins", params)
    }
}
