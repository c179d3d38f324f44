package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** Settings › Account: the sign-in state of the active profile's sync account. */
class ProfileSettingsViewModel(authRepository: AuthRepository) : ViewModel() {
    val uiState: StateFlow<SyncAuthSnapshot> = authRepository.state
}
