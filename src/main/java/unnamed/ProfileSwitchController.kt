package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The profile picker: the account's profiles with their avatars, and the switch to one of them
 * (select it, resync its session, then reload the list), flagged by [isSwitching] while it runs.
 */
class ProfileSwitchController(
    val profileManager: ProfileManager,
    val syncManager: ProfileSessionCoordinator,
    val avatarRepository: AvatarRepository,
    val imagePreloader: ImagePreloader,
) : ViewModel() {
    val profiles: StateFlow<List<UserProfile>> = profileManager.profiles
    val isSwitching = MutableStateFlow(false)
    val avatars = MutableStateFlow(avatarRepository.cachedAvatars())
    val preloadEnabled = MutableStateFlow(true)

    /** Per-profile extras that the picker shows beside each tile, keyed by profile id. */
    val mapState = MutableStateFlow<Map<*, *>>(emptyMap<Any?, Any?>())

    init {
        viewModelScope.launch { avatars.value = avatarRepository.loadAvatars() }
    }

    /** Switches to [profile] unless a switch is already running. */
    fun selectProfile(profile: UserProfile) {
        if (isSwitching.value) return
        viewModelScope.launch { MultiStateSuspendLambda(7, this@ProfileSwitchController, profile).invoke(null) }
    }

    suspend fun refreshProfiles() {
        profileManager.refreshProfiles()
    }
}
