/*
 * Holds eight constructor dependencies, among them authentication, Postgrest, profiles and watch
 * progress, as read-only properties, with no logic of its own.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class ResultOwner(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val seriesItem: SeriesItem,
    val sourceSetHolder: SourceSetHolder,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
    val watchProgressStore2: WatchProgressStore2,
)
