/*
 * Exposes profile and access state as StateFlows collected eagerly in the view model's scope, and
 * asks the access manager to refresh on creation.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class ProfileSyncViewModel(
    profileManager: ProfileManager,
    profileSyncService: ProfileSyncService,
    chatakaAccess: AccessManager,
) : BaseViewModel() {
    /**
     * Starts from the access state's current isEnabled value until the mapped flow emits.
     */
    val chatakaEnabled: StateFlow<Boolean> = MappedFlow2(chatakaAccess.stateFlow, 24)
        .stateIn(ViewModelScopes.scopeOf(this), SharingStarted.Eagerly, chatakaAccess.stateFlow.value.isEnabled)

    init {
        chatakaAccess.refresh()
    }

    val activeProfile = profileManager.activeProfile

    val profileReady: StateFlow<Boolean> = MappedFlow2(profileManager.profiles, 25)
        .stateIn(ViewModelScopes.scopeOf(this), SharingStarted.Eagerly, true)

    /**
     * Private writable state; outside code reads it through enabled.
     */
    private val mutableEnabled = MutableStateFlow(false)
    val enabled = mutableEnabled.asStateFlow()
}
