/*
 * Invokes a Postgrest RPC picked by kind with the given payload: 0 copies profile setup, 1 pulls
 * the settings blob, any other kind pushes it.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest

// --- Profile Sync RPCs ---
class ProfileSyncRpcCall(
    private val kind: Int,
    private val syncRepository: ResolverLoader,
    private val payload: IdMap,
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> syncRepository.postgrest.rpc("sync_copy_profile_setup", payload)
        1 -> syncRepository.postgrest.rpc("sync_pull_profile_settings_blob", payload)
        else -> syncRepository.postgrest.rpc("sync_push_profile_settings_blob", payload)
    }
}
