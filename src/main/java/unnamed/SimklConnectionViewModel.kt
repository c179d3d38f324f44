package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The Simkl connection screen's view model: connect by PIN, its polling, and a manual sync. */
class SimklConnectionViewModel(
    private val storage: SimklStorage,
    private val auth: SimklAuthRepository,
    private val library: SimklLibraryService,
) : ViewModel() {
    private val state = MutableStateFlow(rz7(a = if (storage.authorization() != null) xt7.CONNECTED else xt7.DISCONNECTED))
    val e: StateFlow<rz7> = state.asStateFlow()

    private val signIn = CodeSignIn(viewModelScope, "The PIN expired", { auth.requestPin() },
        { code -> auth.pollPin(code)?.also { storage.saveAccessToken(it) } != null }, state)

    /** Asks Simkl for a PIN and waits for it to be entered. */
    fun onConnect() = signIn.start()

    /** Polls for the PIN authorisation; [restart] starts over after an expiry or error. */
    fun startPolling(restart: Boolean) = signIn.resume(restart)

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
    fun cancelConnect() = signIn.cancel()

    fun disconnect() {
        cancelConnect()
        storage.clear()
        state.update { it.copy(a = xt7.DISCONNECTED, c = false, e = null, errorMessage = null) }
    }
}
