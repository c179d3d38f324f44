/*
 * Holds ten dependencies given at construction, from authentication and Postgrest to metadata and
 * caches, as read-only properties, with no logic of its own.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class ResolverLoader(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val profileManager: ProfileManager,
    val appPreferences: AppPreferences,
    val syncClientIdentity: SyncClientIdentity,
    val homeStateSource: HomeStateSource,
    val searchSyncRepository: SearchSyncRepository,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val metaRepository: MetaRepository,
    val cwEnrichmentCache: CwEnrichmentCache,
)
