package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Trakt connection screen's view model: the device-code connect and its polling, and the Trakt choices
 * of the tracking settings page (Continue Watching window, "more like this" source, comments).
 */
class TraktConnectionViewModel(
    private val authDataStore: TraktAuthDataStore,
    private val settingsDataStore: TraktSettingsDataStore,
    private val authService: TraktAuthService,
) : ViewModel() {
    private val state = MutableStateFlow(eg9())
    val g: StateFlow<eg9> = state.asStateFlow()

    private val codeSignIn = CodeSignIn(viewModelScope, "The device code expired", authService::requestDeviceCode,
        { code -> authService.pollDeviceToken(code)?.also { authDataStore.saveTokens(it.accessToken, it.refreshToken) } != null }, state)

    init {
        viewModelScope.launch {
            val connected = authDataStore.accessToken() != null
            state.update { it.copy(a = if (connected) l99.CONNECTED else l99.DISCONNECTED) }
        }
        viewModelScope.launch {
            settingsDataStore.preferences.collect { prefs ->
                state.update {
                    it.copy(
                        l = prefs[settingsDataStore.continueWatchingWindowKey] ?: 0,
                        q = prefs[settingsDataStore.moreLikeThisSourceKey]
                            ?.let { name -> c15.entries.firstOrNull { source -> source.name == name } } ?: c15.TRAKT,
                        commentsEnabled = prefs[settingsDataStore.commentsEnabledKey] ?: true,
                    )
                }
            }
        }
    }

    /** Asks Trakt for a device code and waits for it to be approved. */
    fun onConnectClick() = codeSignIn.start()

    /** Polls for the device authorisation; [restart] starts over after an expiry or error. */
    fun startPolling(restart: Boolean) = codeSignIn.resume(restart)

    /** Stops a sign-in that is still awaiting approval. */
    fun cancelConnect() = codeSignIn.cancel()

    fun disconnect() {
        cancelConnect()
        viewModelScope.launch {
            authDataStore.clear()
            state.update { it.copy(a = l99.DISCONNECTED, c = false, f = null, errorMessage = null) }
        }
    }

    fun setCommentsEnabled(enabled: Boolean) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.commentsEnabledKey] = enabled } }
    }

    fun setContinueWatchingWindow(days: Int) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.continueWatchingWindowKey] = days } }
    }

    fun setMoreLikeThisSource(source: c15) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.moreLikeThisSourceKey] = source.name } }
    }
}
