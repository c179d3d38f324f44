package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Sets [pin] as the PIN of profile [profileId] (ScreenContentLambda2's PIN entry): the backend stores it, then the
 * profile's `pin_enabled_map` entry turns true, so the picker asks for it; [handler] gets the Result.
 */
class SavePinTask(
    private val viewModel: ProfileViewModel,
    private val profileId: Int,
    private val pin: String,
    private val label: String?,
    private val handler: (Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isBusy = true
        val result = runCatching {
            viewModel.postgrest.rpc("set_profile_pin", buildJsonObject {
                put("p_profile_id", profileId)
                put("p_pin", pin)
                put("p_current_pin", label)
            })
            viewModel.pinPreferences.setPinEnabled(profileId, true)
        }
        viewModel.isBusy = false
        handler(result)
    }
}
