package unnamed

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
                    .map { it.toStremioAddon() }
            }
        }
    }

}
