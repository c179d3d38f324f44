package unnamed

import android.util.Log
import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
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
 * Syncs the profile's provider credentials (the debrid services' API keys, MDBList's key and
 * Anime-Skip's client id) with the account: the foreground sync applies the account's ones (debrid
 * keys marked linked), and a changed one is pushed back.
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

    /** The credentials as the last pull left them: the account's own, not pushed back. */
    @Volatile
    private var pulled: ProviderCredentialSnapshot? = null

    /** The active profile's credentials as stored: each debrid provider's key, MDBList's key and Anime-Skip's client id. */
    private val stored: Flow<ProviderCredentialSnapshot> = combine(
        debridSettingsStore.settingsFlow,
        mdbListSettingsDataStore.mdbListSettings.map { it.apiKey },
        skipIntroSettingsDataStore.animeSkipClientId,
    ) { debrid, mdbListKey, animeSkipClientId ->
        val keys = ProviderRegistry3.configuredAccounts(debrid).associate { it.provider.id to it.apiKey }
        ProviderCredentialSnapshot(
            profileManager.activeProfileId.value,
            ProviderRegistry3.allProviders().map { CredentialField(it.id, API_KEY, keys[it.id].orEmpty()) } +
                CredentialField(MDBLIST, API_KEY, mdbListKey.trim()) + CredentialField(ANIME_SKIP, CLIENT_ID, animeSkipClientId),
        )
    }

    /** Applies the account's credentials to the active profile; false when the pull fails. Without an account nothing is read. */
    suspend fun pullCredentials(): Boolean = withContext(Dispatchers.IO) {
        if (authManager.getSyncOwner(false) == null) return@withContext true
        try {
            val rows = postgrest[TABLE_NAME].select().decodeList<SupabaseProviderCredential>()
            val local = stored.first()
            val resolved = local.withResolvedCredentials(rows)
            pulled = resolved
            val changed = resolved.values.zip(local.values)
                .filter { (remote, mine) -> remote.value.isNotBlank() && remote.value != mine.value }
                .associate { (remote, _) -> remote.provider to remote.value }
            changed[MDBLIST]?.let { key -> mdbListSettingsDataStore.edit { it[mdbListSettingsDataStore.textKey] = key } }
            changed[ANIME_SKIP]?.let { skipIntroSettingsDataStore.setAnimeSkipClientId(it) }
            val debridKeys = changed - MDBLIST - ANIME_SKIP
            if (debridKeys.isNotEmpty()) debridSettingsStore.setLinkedApiKeys(debridKeys)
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

    /** From now on, each change of the stored credentials (not the one a pull made) is pushed; a second call changes nothing. */
    @OptIn(FlowPreview::class)
    fun watchCredentialChanges(scope: CoroutineScope) {
        if (watchJob?.isActive == true) return
        watchJob = scope.launch {
            // A pull edits up to three stores one after the other; the wait lets its edits settle into
            // one state, so no half-applied one is pushed.
            stored.distinctUntilChanged().drop(1).debounce(SETTLE_MS).collect { snapshot ->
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
        const val SETTLE_MS = 1_000L
        const val API_KEY = "api_key"
        const val CLIENT_ID = "client_id"
        const val MDBLIST = "mdblist"
        const val ANIME_SKIP = "animeskip"
    }
}
