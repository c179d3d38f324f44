/*
 * Reads the stored collections once and packs them into JSON parameters with the profile and
 * client ids. It then hands them to SyncPushAction to send to the account.
 */
package unnamed

import com.sysalin.tv.data.local.CollectionsDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CollectionSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val collectionsDataStore: CollectionsDataStore,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
) {
    /** Pushes the active profile's collections to the account; without an account nothing is sent. */
    suspend fun pushCollections() {
        if (authManager.getSyncOwner(false) == null) return
        // `first()` takes the current stored list once instead of following later changes.
        val collections = collectionsDataStore.collections.first()
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            // The collections are mapped to entities and serialized into one JSON string
            // parameter.
            put("p_collections_json", collectionsDataStore.entityMapper.toJson(collections.map { CollectionsDataStore.toEntity(it) }))
            put("p_origin_client_id", syncClientIdentity.clientId())
        }
        SyncPushAction(2, this, params).invoke()
    }
}
