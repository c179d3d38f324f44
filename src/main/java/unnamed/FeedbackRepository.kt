/*
 * Bundles a Supabase Postgrest client with an AuthManager as public properties.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

class FeedbackRepository(
    val postgrest: Postgrest,
    val authManager: AuthManager,
)
