/*
 * Holds the Supabase Postgrest client plus the auth, profile, stream-preference and sync-identity
 * dependencies.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class SearchSyncRepository(
    val postgrest: Postgrest,
    val authManager: AuthManager,
    val profileManager: ProfileManager,
    val streamPreferences: StreamPreferences,
    val syncClientIdentity: SyncClientIdentity,
)
