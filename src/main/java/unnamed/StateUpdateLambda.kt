/*
 * Runs one profile or settings change as a coroutine, choosing the branch from kind; the input
 * must be the subtype that branch casts to, or the cast fails. Kinds 0 to 3 each pass an enabled
 * flag to a block run on the dispatcher of the sync store, profile repository or settings
 * repository. Kind 4 saves a count and any other kind resets a password; both first set a busy
 * flag in the model's uiState and then clear it together with a result message.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Coroutine body launched by [ProfileSource]; [kind] selects which [ContinueWatchingInput]
 * is handled.
 */
class StateUpdateLambda(
    val model: ProfileSource,
    val input: ContinueWatchingInput,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                val store = this.model.syncStore
                val enabled = (this.input as SyncEnabledInput).enabled
                AppUtils.runWithScope(store.dispatcher, SyncBlock(store, enabled, null, 0))
            }
            1 -> {
                val store = this.model.syncStore
                val enabled = (this.input as SyncOptionInput).enabled
                AppUtils.runWithScope(store.dispatcher, SyncBlock(store, enabled, null, 1))
            }
            2 -> {
                val repository = this.model.profileRepository
                val enabled = (this.input as ProfileOptionInput).enabled
                AppUtils.runWithScope(ProfileRepository.dispatcherOf(repository), ProfileBlock(repository, enabled, null, 7))
            }
            3 -> {
                val repository = this.model.settingsRepository
                val enabled = (this.input as SettingOptionInput).enabled
                AppUtils.runWithScope(SettingsRepository.dispatcherOf(repository), SettingAction(repository, enabled, null, 7))
            }
            4 -> runStateUpdate()
            else -> runAuthUpdate()
        }
    }

    private suspend fun runStateUpdate() {
        val context = this.model.context
        val uiState = this.model.uiState
        // Sets isSaving and clears any old message before the save starts, so the screen shows
        // progress in place of a stale result.
        uiState.update { it.copy(isSaving = true, saveMessage = null) }
        try {
            // Any Exception thrown by proceed skips the success update and goes to updateMessage,
            // which also clears isSaving.
            ProfileSource.proceed(this.model, (this.input as CountInput).count)
            uiState.update {
                it.copy(
                    isSaving = false,
                    saveMessage = context.getString(R.string.search_entity_set, (this.input as CountInput).count)
                )
            }
        } catch (ex: Exception) {
            updateMessage(uiState, context, ex)
        }
    }

    private suspend fun runAuthUpdate() {
        val context = this.model.context
        val uiState = this.model.uiState
        uiState.update { it.copy(isResetting = true, resetMessage = null) }
        val repository = this.model.authRepository
        val credentials = this.input as CredentialsInput
        // Failures arrive inside the Result rather than as exceptions, so this branch needs no try
        // block.
        val result = repository.resetPassword(credentials.email, credentials.code)
        uiState.update {
            val string = if (result.isSuccess) {
                context.getString(R.string.reset_password_success)
            } else {
                // A failure without a message is formatted with an empty string.
                context.getString(R.string.error_generic, result.exceptionOrNull()?.message ?: "")
            }
            it.copy(isResetting = false, resetMessage = string)
        }
    }

    /**
     * Shared failure path for the save branch: clears isSaving and puts the exception message into
     * the generic error text.
     */
    private fun updateMessage(uiState: MutableStateFlow<ImState>, context: Context, ex: Exception) {
        uiState.update {
            it.copy(
                isSaving = false,
                saveMessage = context.getString(R.string.error_generic, ex.message ?: "")
            )
        }
    }
}
