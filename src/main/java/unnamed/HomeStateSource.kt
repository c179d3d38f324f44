package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class HomeStateSource(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val profileManager: ProfileManager,
    val debridSettingsStore: DebridSettingsStore,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val skipIntroSettingsDataStore: SkipIntroSettingsDataStore,
    val syncClientIdentity: SyncClientIdentity,
)
