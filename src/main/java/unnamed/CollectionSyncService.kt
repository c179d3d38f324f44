package unnamed

import com.sysalin.tv.data.local.CollectionsDataStore
import io.github.jan.supabase.postgrest.Postgrest

class CollectionSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val collectionsDataStore: CollectionsDataStore,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
)
