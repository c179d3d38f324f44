package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The profile management screen: the selected profile, and a busy flag while a profile change is saved. */
class ProfileViewModel(
    val profileManager: ProfileManager,
    val postgrest: Postgrest,
    val pinPreferences: PinPreferences,
) : ViewModel() {
    val uiState = MutableStateFlow(ProfileState())

    /** True while a profile change runs; new changes are dropped meanwhile. */
    val busy = MutableStateFlow(false)
    val busyState: StateFlow<Boolean> get() = busy

    var isBusy: Boolean
        get() = busy.value
        set(value) {
            busy.value = value
        }

    /** Which profiles ask for their PIN before they open, by profile id. */
    @Suppress("UNCHECKED_CAST")
    val pinEnabled: Flow<Map<Int, Boolean>> get() = pinPreferences.pinEnabledFlow as Flow<Map<Int, Boolean>>

    /** Has the backend check [pin] for the profile; [onResult] gets the Result of the check. */
    fun submitPin(pin: String, profileId: Int, onResult: (Any?) -> Any?) {
        viewModelScope.launch {
            busy.value = true
            val result = runCatching {
                postgrest.rpc("verify_profile_pin", buildJsonObject {
                    put("p_profile_id", profileId)
                    put("p_pin", pin)
                }).decodeAs<SupabaseProfilePinVerifyResult>()
            }
            busy.value = false
            onResult(result)
        }
    }
}
