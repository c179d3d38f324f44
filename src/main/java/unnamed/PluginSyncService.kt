package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class PluginSyncService(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val pluginSettingsHolder: PluginSettingsHolder,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
)
