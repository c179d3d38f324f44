package unnamed

import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import com.sysalin.tv.domain.model.Addon
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Addon sync repository backed by a Postgrest table.
 */
class PostgrestSyncRepository(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val addonPreferences: AddonPreferences,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
) {

    /**
     * Strips surrounding whitespace and a trailing `/manifest.json` from the path,
     * keeping any query string as it was.
     */
    private fun normalizeManifestUrl(url: String): String {
        val trimmed = url.trim().trimEnd(*charArrayOf())
        val queryStart = trimmed.indexOf('?')
        val base = if (queryStart >= 0) trimmed.substring(0, queryStart) else trimmed
        val query = if (queryStart >= 0) trimmed.substring(queryStart) else ""
        val path = if (base.endsWith("/manifest.json", ignoreCase = true)) {
            base.dropLast(14).trimEnd(*charArrayOf())
        } else {
            base.trimEnd(*charArrayOf())
        }
        return path + query
    }

    /** Runs [block]; on failure, retries it once if the auth layer could recover from the error. */
    private suspend fun <T> runWithAuthRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            if (!authManager.recoverFromAuthError(e)) {
                throw e
            }
            block()
        }
    }

    suspend fun getRemoteAddonUrls(): Result<Set<String>> = withContext(Dispatchers.IO) {
        runCatching {
            runWithAuthRetry {
                postgrest[SupabaseAddonDataSource.TABLE_NAME].select()
                    .decodeList<LegacyTransportUrlJson>()
                    .mapNotNull { row -> row.transportUrl?.let { normalizeManifestUrl(it) } }
                    .toSet()
            }
        }
    }

    suspend fun pullAllMetadata(): Result<List<StremioAddon>> = withContext(Dispatchers.IO) {
        runCatching {
            runWithAuthRetry {
                postgrest[SupabaseAddonDataSource.TABLE_NAME].select()
                    .decodeList<SupabaseRestNetworkJson>()
                    .sortedBy { it.sortOrder }
                    .map { it.toStremioAddon() }
            }
        }
    }

    // Every field is sent, defaults too: the row's on/off state and order are what the account keeps.
    private val rowJson = Json { encodeDefaults = true }

    /** Pushes the active profile's addons, in their order, to the account; without an account nothing is sent. */
    suspend fun pushAddons(addons: List<Addon>) {
        if (authManager.getSyncOwner(false) == null) return
        val rows = addons.mapIndexed { index, addon -> SupabaseAddon("${addon.baseUrl}/manifest.json", addon.name, addon.enabled, index) }
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            put("p_addons", rowJson.encodeToJsonElement(ListSerializer(SupabaseAddon.serializer()), rows))
            put("p_origin_client_id", syncClientIdentity.clientId())
        }
        SyncPushAction(0, this, params).invoke()
    }
}
