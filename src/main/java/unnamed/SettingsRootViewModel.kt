package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * What the settings rail hides: the account and profile categories outside the primary profile,
 * and the locked categories while the access check locks settings.
 */
class SettingsRootViewModel(
    accessManager: AccessManager,
    private val profileManager: ProfileManager,
) : ViewModel() {
    val isSharedProfile: StateFlow<Boolean> = profileManager.profileChangesFlow
        .map { profile -> profile?.isPrimary ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), profileManager.getActiveProfile()?.isPrimary ?: true)

    val editLocked: StateFlow<Boolean> = accessManager.stateFlow
        .map { it.settingsLocked }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), accessManager.stateFlow.value.settingsLocked)
}
