package unnamed

import androidx.lifecycle.ViewModel
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.StateFlow

/** Settings › Account: the app account's sign-in state, as the start gate and the account page read it. */
class ProfileSettingsViewModel(authManager: AuthManager) : ViewModel() {
    val uiState: StateFlow<AuthState> = authManager.authState
}
