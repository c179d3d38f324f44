package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Trakt connection screen's view model: the device-code connect and its polling, and the Trakt choices
 * of the tracking settings page (Continue Watching window, "more like this" source, comments).
 */
class WatchNextViewModel(
    private val authDataStore: TraktAuthDataStore,
    private val settingsDataStore: TraktSettingsDataStore,
    private val signIn: TrackingSignIn,
) : ViewModel() {
    private val state = MutableStateFlow(eg9())
    val g: StateFlow<eg9> = state.asStateFlow()

    private var pendingCode: DeviceAuthInfo? = null
    private var connectJob: Job? = null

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
    fun onConnectClick() {
        connectJob?.cancel()
        pendingCode = null
        state.update {
            it.copy(a = l99.AWAITING_APPROVAL, c = false, errorMessage = null, userCode = null, verificationUrl = null,
                expiresAtMillis = null)
        }
        connectJob = viewModelScope.launch {
            try {
                val code = signIn.start(ServiceBrand.TRAKT)
                pendingCode = code
                state.update {
                    it.copy(userCode = code.userCode, verificationUrl = code.verificationUri,
                        expiresAtMillis = code.expiresIn?.toLongOrNull()?.let { seconds -> System.currentTimeMillis() + seconds * 1000 })
                }
                poll(code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** Polls for the device authorisation; [restart] starts over after an expiry or error. */
    fun startPolling(restart: Boolean) {
        val code = pendingCode
        val expiresAt = state.value.expiresAtMillis
        if (code == null || (restart && expiresAt != null && expiresAt <= System.currentTimeMillis())) {
            onConnectClick()
            return
        }
        connectJob?.cancel()
        state.update { it.copy(a = l99.AWAITING_APPROVAL, c = false, errorMessage = null) }
        connectJob = viewModelScope.launch {
            try {
                poll(code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** Stops a sign-in that is still awaiting approval. */
    fun cancelConnect() {
        connectJob?.cancel()
        connectJob = null
        pendingCode = null
        if (state.value.a != l99.CONNECTED) {
            state.update { it.copy(a = l99.DISCONNECTED, userCode = null, verificationUrl = null, expiresAtMillis = null) }
        }
    }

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

    private suspend fun poll(code: DeviceAuthInfo) {
        while (true) {
            delay(code.intervalSeconds.coerceAtLeast(1) * 1000L)
            val expiresAt = state.value.expiresAtMillis
            if (expiresAt != null && expiresAt <= System.currentTimeMillis()) {
                throw IllegalStateException("The device code expired")
            }
            val tokens = signIn.pollTrakt(code) ?: continue
            authDataStore.saveTokens(tokens.accessToken, tokens.refreshToken)
            pendingCode = null
            state.update { it.copy(a = l99.CONNECTED, c = false, userCode = null, verificationUrl = null, errorMessage = null) }
            return
        }
    }

    private fun fail(error: Exception) {
        state.update { it.copy(a = l99.DISCONNECTED, c = true, errorMessage = error.message) }
    }
}
