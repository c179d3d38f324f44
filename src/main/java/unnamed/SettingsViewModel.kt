/*
 * Backs the settings and account screens. It keeps the MDBList settings, a saving flag and one-off
 * events as flows, and mirrors the backend session into the account screen's state. onEvent maps
 * settings events to handlers passed to updateSettings, while rating moves are computed here
 * first. Account actions such as sign-in, sign-out, session refresh and content-profile choice
 * each run in viewModelScope and write their outcome into mutableUiState. All launched work is
 * tied to viewModelScope, so it stops when the view model is cleared.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.domain.model.MDBListSettings
import io.github.jan.supabase.auth.providers.builtin.Email
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    val dataStore: MdbListSettingsDataStore,
    val mdbListApi: MDBListApi,
    authStore: AuthRepository,
    val authManager: AuthManager,
    val accessManager: AccessManager,
    val profileManager: ProfileManager,
) : ViewModel() {

    /**
     * moveItem reads ratingOrder from whatever this flow currently holds, starting from
     * MDBListSettings.DEFAULT_RATING_ORDER.
     */
    val mutableSettingsState = MutableStateFlow(
        MdbListSettingsState(
            false, "", false, true, true, true, true, true, true, true, true,
            false, MDBListSettings.DEFAULT_RATING_ORDER
        )
    )
    val settingsState: StateFlow<MdbListSettingsState> = mutableSettingsState.asStateFlow()

    val mutableIsSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = mutableIsSaving.asStateFlow()

    /**
     * One spare buffer slot lets tryEmit succeed once while no collector is ready; a further
     * tryEmit returns false until that event is taken.
     */
    val mutableEvents = MutableSharedFlow<ScreenEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ScreenEvent> = mutableEvents.asSharedFlow()

    /** The account screen's state (AuthScreen): the backend session's account, follows [AuthManager.authState]. */
    private val mutableUiState = MutableStateFlow(ProfileUiState(authState = authManager.authState.value))
    @JvmField val uiState: StateFlow<ProfileUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch(block = CapturingBlock(24, this, authStore, null) as suspend CoroutineScope.() -> Unit)
        // Only authState is replaced, so loading flags, errors and code fields survive each auth
        // change.
        viewModelScope.launch { authManager.authState.collect { state -> mutableUiState.update { it.copy(authState = state) } } }
    }

    /** The account's access as the backend last gave it: its content profiles (catalogs) and each profile's choice. */
    val accessState: StateFlow<AccessState> = accessManager.stateFlow

    /**
     * Picks the content profile [catalogProfileId] for the active profile (RPC chataka_set_profile); the backend
     * decides, and a refusal leaves the access state as it was and shows content_profile_error.
     */
    fun setContentProfile(catalogProfileId: Int) {
        viewModelScope.launch {
            // Reads the active profile id when the coroutine runs, not when the method is called.
            val changed = accessManager.setContentProfile(profileManager.activeProfileId.value, catalogProfileId)
            // A later accepted choice sets showProfileError back to false, so an earlier error
            // disappears.
            mutableUiState.update { it.copy(showProfileError = !changed) }
        }
    }

    /** Signs in to the backend with an e-mail address and password; a failure shows as the screen's error. */
    fun signIn(email: String, password: String) {
        // Set before launching, so the screen shows loading and drops the old error at once.
        mutableUiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            val error = try {
                authManager.auth.signInWith(Email) {
                    this.email = email
                    this.password = password
                }
                null
            } catch (e: Exception) {
                // Cancellation is rethrown, so a cleared view model stops the call instead of
                // showing it as a sign-in error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // Falls back to toString when the exception has no message, so errorMessage is
                // never null after a failure.
                e.message ?: e.toString()
            }
            // Success writes a null errorMessage; either way, isLoading goes back to false.
            mutableUiState.update { it.copy(isLoading = false, errorMessage = error) }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            try {
                authManager.auth.signOut()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                // A successful sign-out leaves uiState alone here; the new auth state reaches it
                // through the authState collector.
                mutableUiState.update { it.copy(errorMessage = e.message ?: e.toString()) }
            }
        }
    }

    /** Reads the session again, so an approval made elsewhere shows up. */
    fun refreshSession() {
        viewModelScope.launch { authManager.refreshSession() }
    }

    /** Drops the pending sign-in code with its QR image, expiry and status. */
    fun clearCode() {
        mutableUiState.update {
            it.copy(code = null, displayCode = null, webUrl = null, qrBitmap = null, expiresAtMillis = null, statusMessage = null)
        }
    }

    /**
     * Moves id by delta places in ratingOrder, clamped to the ends. For example, [a, b, c] with id
     * c and delta 1 gives 3, clamped to 2, which equals the old index, so nothing is saved.
     */
    fun moveItem(delta: Int, id: String) {
        val currentOrder = mutableSettingsState.value.ratingOrder.toMutableList()
        val oldIndex = currentOrder.indexOf(id)
        // An id not in the list returns at once, and so does an empty list, so lastIndex below is
        // never -1.
        if (oldIndex < 0) return
        val newIndex = (oldIndex + delta).coerceIn(0, currentOrder.lastIndex)
        if (newIndex == oldIndex) return
        // Removal shifts later items down by one, and inserting at newIndex still lands on the
        // intended spot; for example, [a, b, c] moving a by 1 gives [b, c] and then [b, a, c].
        currentOrder.removeAt(oldIndex)
        currentOrder.add(newIndex, id)
        // The reordered copy goes to updateSettings; mutableSettingsState is not changed here.
        updateSettings(SyncPushAction(8, this, currentOrder)::invoke as Function1<Any?, Any?>)
    }

    fun onEvent(event: AppUiUtils) {
        // SyncEvent10 passes handler index 0, not 10, and events 11 and 12 move a rating up or
        // down one place instead of going through a handler. The when has no else, so any other
        // event type does nothing.
        when (event) {
            is SyncEvent1 -> updateSettings(SettingsEventHandler(this, event, null, 1))
            is SyncEvent2 -> updateSettings(SettingsEventHandler(this, event, null, 2))
            is SyncEvent3 -> updateSettings(SettingsEventHandler(this, event, null, 3))
            is SyncEvent4 -> updateSettings(SettingsEventHandler(this, event, null, 4))
            is SyncEvent5 -> updateSettings(SettingsEventHandler(this, event, null, 5))
            is SyncEvent6 -> updateSettings(SettingsEventHandler(this, event, null, 6))
            is SyncEvent7 -> updateSettings(SettingsEventHandler(this, event, null, 7))
            is SyncEvent8 -> updateSettings(SettingsEventHandler(this, event, null, 8))
            is SyncEvent9 -> updateSettings(SettingsEventHandler(this, event, null, 9))
            is SyncEvent10 -> updateSettings(SettingsEventHandler(this, event, null, 0))
            is SyncEvent11 -> moveItem(-1, event.ratingKey)
            is SyncEvent12 -> moveItem(1, event.ratingKey)
        }
    }

    fun updateSettings(function: Function1<Any?, Any?>) {
        // Every update runs in its own coroutine in viewModelScope, and this method returns at
        // once.
        viewModelScope.launch(block = FunctionBlock(function, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    fun saveApiKey(value: String, onSuccess: () -> Unit) {
        // The key is trimmed before the check and before saving, so a key of only spaces counts as
        // blank.
        val cleanKey = value.trim()
        if (cleanKey.isBlank()) {
            // A blank key launches CoroutineBlock with 11 and then calls onSuccess right away,
            // without waiting for that coroutine.
            viewModelScope.launch(block = CoroutineBlock(11, this, null) as suspend CoroutineScope.() -> Unit)
            onSuccess()
            return
        }
        // A non-blank key hands onSuccess to CallbackBlock, so calling it is left to that block.
        viewModelScope.launch(block = CallbackBlock(this, cleanKey, onSuccess, null, 26) as suspend CoroutineScope.() -> Unit)
    }
}
