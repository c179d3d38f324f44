package unnamed

import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Removes the PIN of profile [profileId] once [pin] matches it (ScreenContentLambda2's PIN removal): the backend
 * checks and removes it, then the profile's `pin_enabled_map` entry turns false; [handler] gets the Result of the check.
 */
class RemovePinTask(
    private val viewModel: ProfileViewModel,
    private val profileId: Int,
    private val pin: String,
    private val handler: (Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isBusy = true
        val result = runCatching {
            val check = viewModel.postgrest.rpc("remove_profile_pin", buildJsonObject {
                put("p_profile_id", profileId)
                put("p_pin", pin)
            }).decodeAs<SupabaseProfilePinVerifyResult>()
            if (check.unlocked) viewModel.pinPreferences.setPinEnabled(profileId, false)
            check
        }
        viewModel.isBusy = false
        handler(result)
    }
}
