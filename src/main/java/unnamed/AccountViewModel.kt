package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The account page: signs in with email and password, then pulls the account's remote data (a
 * failed pull is only logged) and starts the signed-in sync.
 */
class AccountViewModel(
    private val context: Context,
    val authRepository: AuthManager,
    private val startupSyncService: StartupSyncService,
) : ViewModel() {
    val uiState = MutableStateFlow(AccountUiState())

    fun signIn(email: String, password: String) {
        if (uiState.value.isLoading) return
        viewModelScope.launch { AddSourcesJob(this@AccountViewModel, email.trim(), password, 0).invoke(null) }
    }

    /** Pulls the active profile's library from the account; a failure comes back in the result. */
    suspend fun pullRemoteData(): Result<Unit> =
        if (startupSyncService.runStartupSync()) Result.success(Unit) else Result.failure(IllegalStateException("Remote pull failed"))

    fun onSignedIn() {
        startupSyncService.start()
    }

    fun errorMessage(error: Throwable): String =
        error.message?.takeIf { it.isNotBlank() } ?: context.getString(com.sysalin.tv.R.string.auth_error_sign_in_required)

    fun clearError() {
        uiState.value = uiState.value.copy(error = null)
    }
}
