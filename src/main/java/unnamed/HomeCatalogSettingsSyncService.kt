package unnamed

import com.sysalin.tv.data.local.CollectionsDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class HomeCatalogSettingsSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val profileManager: ProfileManager,
    val addonRepository: AddonRepository,
    val collectionsDataStore: CollectionsDataStore,
    val syncClientIdentity: SyncClientIdentity,
) {
    // Every field is sent, defaults too: a shown catalog and a cleared switch are settings as well.
    private val payloadJson = Json { encodeDefaults = true }

    /** Pushes the active profile's home catalog settings to the account ([reason] for the log); without an account nothing is sent. */
    suspend fun pushSettings(reason: String): Result<Unit> = withContext(Dispatchers.IO) { PushProfileLambda(this@HomeCatalogSettingsSyncService, reason).invoke(this) }

    /** The profile whose settings the signed-in account may write, or null when no account owns the sync. */
    fun resolveAuth(profileId: Int): Int? = profileId.takeIf { authManager.getSyncOwner(false) != null }

    /** The stored settings: the ordered catalogs first, then hidden ones not yet ordered. */
    suspend fun loadPayload(): SyncHomeCatalogPayload {
        val order = layoutPreferenceDataStore.catalogOrder.first()
        val disabled = layoutPreferenceDataStore.disabledCatalogs.first()
        val items = (order + disabled.filterNot { it in order }).map { SyncHomeCatalogItem(it, it !in disabled) }
        return SyncHomeCatalogPayload(layoutPreferenceDataStore.hideUnreleasedContent.first(), items)
    }

    suspend fun pushPayload(profileId: Int, payload: SyncHomeCatalogPayload) {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_settings", payloadJson.encodeToJsonElement(SyncHomeCatalogPayload.serializer(), payload))
            put("p_origin_client_id", syncClientIdentity.clientId())
        }
        SyncPushAction(7, this, params).invoke()
    }
}
