package unnamed

import com.sysalin.tv.data.local.CollectionsDataStore
import io.github.jan.supabase.postgrest.Postgrest

class HomeCatalogSettingsSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val profileManager: ProfileManager,
    val addonRepository: AddonRepository,
    val collectionsDataStore: CollectionsDataStore,
    val syncClientIdentity: SyncClientIdentity,
)
