/*
 * Holds eight dependencies, each exposed as a public read-only property, for code that reaches
 * them through this one owner.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class SuspendOwner(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val progressSaver: ProgressSaver,
    val sourceSetHolder: SourceSetHolder,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
    val watchProgressStore2: WatchProgressStore2,
)
