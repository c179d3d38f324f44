/*
 * Only holds four dependencies, a Postgrest client among them, and declares no behaviour.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class MetaLoader2(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val profileManager: ProfileManager,
    val syncClientIdentity: SyncClientIdentity,
)
