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

/** The Simkl connection screen's view model: connect by PIN, its polling, and a manual sync. */
class StateOwner2(
    private val storage: SimklStorage,
    private val auth: SimklAuthRepository,
    private val library: SimklLibraryService,
) : ViewModel() {
    private val state = MutableStateFlow(rz7(a = if (storage.authorization() != null) xt7.CONNECTED else xt7.DISCONNECTED))
    val e: StateFlow<rz7> = state.asStateFlow()

    private var pendingCode: DeviceAuthInfo? = null
    private var connectJob: Job? = null

    /** Asks Simkl for a PIN and waits for it to be entered. */
    fun onConnect() {
        connectJob?.cancel()
        pendingCode = null
        state.update {
            it.copy(a = xt7.AWAITING_APPROVAL, c = false, errorMessage = null, userCode = null, verificationUrl = null,
                expiresAtMillis = null)
        }
        connectJob = viewModelScope.launch {
            try {
                val code = auth.requestPin()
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

    /** Polls for the PIN authorisation; [restart] starts over after an expiry or error. */
    fun startPolling(restart: Boolean) {
        val code = pendingCode
        val expiresAt = state.value.expiresAtMillis
        if (code == null || (restart && expiresAt != null && expiresAt <= System.currentTimeMillis())) {
            onConnect()
            return
        }
        connectJob?.cancel()
        state.update { it.copy(a = xt7.AWAITING_APPROVAL, c = false, errorMessage = null) }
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

    /**
     * Reads the Simkl library and playbacks again and the sign-in of this device; while it runs the
     * sheet shows the sync as busy, and a failed read shows its error.
     */
    suspend fun syncNow() {
        state.update { it.copy(isSyncing = true) }
        val error = try {
            library.sync()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
        val connected = storage.authorization() != null
        state.update { it.copy(isSyncing = false, a = if (connected) xt7.CONNECTED else xt7.DISCONNECTED, errorMessage = error) }
    }

    /** Stops a sign-in that is still awaiting approval. */
    fun cancelConnect() {
        connectJob?.cancel()
        connectJob = null
        pendingCode = null
        if (state.value.a != xt7.CONNECTED) {
            state.update { it.copy(a = xt7.DISCONNECTED, userCode = null, verificationUrl = null, expiresAtMillis = null) }
        }
    }

    fun disconnect() {
        cancelConnect()
        storage.clear()
        state.update { it.copy(a = xt7.DISCONNECTED, c = false, e = null, errorMessage = null) }
    }

    private suspend fun poll(code: DeviceAuthInfo) {
        while (true) {
            delay(code.intervalSeconds.coerceAtLeast(1) * 1000L)
            val expiresAt = state.value.expiresAtMillis
            if (expiresAt != null && expiresAt <= System.currentTimeMillis()) {
                throw IllegalStateException("The PIN expired")
            }
            val token = auth.pollPin(code) ?: continue
            storage.saveAccessToken(token)
            pendingCode = null
            state.update { it.copy(a = xt7.CONNECTED, c = false, userCode = null, verificationUrl = null, errorMessage = null) }
            return
        }
    }

    private fun fail(error: Exception) {
        state.update { it.copy(a = xt7.DISCONNECTED, c = true, errorMessage = error.message) }
    }
}
