package unnamed

import android.util.Log
import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential
import com.sysalin.tv.domain.model.DebridSettings
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Syncs the profile's provider credentials (the debrid services' API keys) with the account: the
 * foreground sync applies the account's keys, marked linked, and a changed key is pushed back.
 */
class HomeStateSource(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val profileManager: ProfileManager,
    val debridSettingsStore: DebridSettingsStore,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val skipIntroSettingsDataStore: SkipIntroSettingsDataStore,
    val syncClientIdentity: SyncClientIdentity,
) {
    private var watchJob: Job? = null

    /** The keys as the last pull left them; that change is the account's own and is not pushed back. */
    @Volatile
    private var pulled: ProviderCredentialSnapshot? = null

    /** The active profile's debrid keys in [settings], one entry per provider (blank where none is stored). */
    private fun snapshotOf(settings: DebridSettings): ProviderCredentialSnapshot {
        val keys = ProviderRegistry3.configuredAccounts(settings).associate { it.provider.id to it.apiKey }
        return ProviderCredentialSnapshot(
            profileManager.activeProfileId.value,
            ProviderRegistry3.allProviders().map { CredentialField(it.id, API_KEY, keys[it.id].orEmpty()) },
        )
    }

    /** Applies the account's credentials to the active profile; false when the pull fails. Without an account nothing is read. */
    suspend fun pullCredentials(): Boolean = withContext(Dispatchers.IO) {
        if (authManager.getSyncOwner(false) == null) return@withContext true
        try {
            val rows = postgrest[TABLE_NAME].select().decodeList<SupabaseProviderCredential>()
            val local = snapshotOf(debridSettingsStore.settingsFlow.first())
            val resolved = local.withResolvedCredentials(rows)
            pulled = resolved
            val changed = resolved.values.zip(local.values)
                .filter { (remote, mine) -> remote.value.isNotBlank() && remote.value != mine.value }
                .associate { (remote, _) -> remote.provider to remote.value }
            if (changed.isNotEmpty()) debridSettingsStore.setLinkedApiKeys(changed)
            true
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.w(TAG, "Credential pull failed", e)
            false
        }
    }

    /** Pushes the active profile's credentials to the account; without an account nothing is sent. */
    suspend fun pushCredentials(snapshot: ProviderCredentialSnapshot) {
        if (authManager.getSyncOwner(false) == null) return
        val params = buildJsonObject {
            put("p_profile_id", snapshot.profileId)
            put("p_credentials", JsonArray(snapshot.values.filter { it.value.isNotBlank() }.map { entry ->
                buildJsonObject {
                    put("provider", entry.provider)
                    put("credential_json", buildJsonObject { put(entry.field, entry.value) })
                }
            }))
            put("p_origin_client_id", syncClientIdentity.clientId())
        }
        SyncPushAction(10, this, params).invoke()
    }

    /** From now on, each change of the stored keys (not the one a pull made) is pushed; a second call changes nothing. */
    fun watchCredentialChanges(scope: CoroutineScope) {
        if (watchJob?.isActive == true) return
        watchJob = scope.launch {
            debridSettingsStore.settingsFlow.map { snapshotOf(it) }.distinctUntilChanged().drop(1).collect { snapshot ->
                if (snapshot == pulled) return@collect
                try {
                    pushCredentials(snapshot)
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    Log.w(TAG, "Credential push failed", e)
                }
            }
        }
    }

    private companion object {
        const val TAG = "ProviderCredentialSync"
        const val TABLE_NAME = "provider_credentials"
        const val API_KEY = "api_key"
    }
}
