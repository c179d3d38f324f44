package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A sign-in by a code that the user enters on another device (Trakt's device code, Simkl's PIN): asks for the
 * code, shows it, and polls at the code's interval until [approve] answers true (it keeps the token); each
 * step goes into the view model's [state].
 */
class CodeSignIn<S : CodeSignIn.State<S>>(
    private val scope: CoroutineScope,
    private val expiredMessage: String,
    private val request: suspend () -> DeviceAuthInfo,
    private val approve: suspend (DeviceAuthInfo) -> Boolean,
    private val state: MutableStateFlow<S>,
) {
    /**
     * The sign-in's part of a connection screen's state (Simkl's [rz7], Trakt's [eg9]): a the connection, c whether
     * the last step failed, and the code awaiting approval; [with] copies the state with these changed.
     */
    interface State<S> {
        val a: xt7
        val c: Boolean
        val userCode: String?
        val verificationUrl: String?
        val expiresAtMillis: Long?
        val errorMessage: String?

        fun with(
            a: xt7 = this.a, c: Boolean = this.c, userCode: String? = this.userCode, verificationUrl: String? = this.verificationUrl,
            expiresAtMillis: Long? = this.expiresAtMillis, errorMessage: String? = this.errorMessage,
        ): S
    }

    private var pendingCode: DeviceAuthInfo? = null
    private var expiresAtMillis: Long? = null
    private var job: Job? = null

    /** Asks for a new code and waits for it to be approved. */
    fun start() {
        job?.cancel()
        pendingCode = null
        expiresAtMillis = null
        awaiting(null, null)
        job = attempt {
            val code = request()
            pendingCode = code
            expiresAtMillis = code.expiresIn?.toLongOrNull()?.let { seconds -> System.currentTimeMillis() + seconds * 1000 }
            awaiting(code, expiresAtMillis)
            poll(code)
        }
    }

    /** Polls for the pending code again; without one, or with [restart] after it expired, starts over. */
    fun resume(restart: Boolean) {
        val code = pendingCode
        val expiresAt = expiresAtMillis
        if (code == null || (restart && expiresAt != null && expiresAt <= System.currentTimeMillis())) {
            start()
            return
        }
        job?.cancel()
        awaiting(code, expiresAt)
        job = attempt { poll(code) }
    }

    /** Stops a sign-in that is still awaiting approval. */
    fun cancel() {
        job?.cancel()
        job = null
        pendingCode = null
        expiresAtMillis = null
        // Stopped after it connected (a disconnect), the state stays for the caller to change.
        state.update {
            if (it.a == xt7.CONNECTED) it else it.with(a = xt7.DISCONNECTED, userCode = null, verificationUrl = null, expiresAtMillis = null)
        }
    }

    /** Awaiting approval of [code] (null while it is asked for), which expires at [expiresAt]. */
    private fun awaiting(code: DeviceAuthInfo?, expiresAt: Long?) = state.update {
        it.with(a = xt7.AWAITING_APPROVAL, c = false, userCode = code?.userCode, verificationUrl = code?.verificationUri,
            expiresAtMillis = expiresAt, errorMessage = null)
    }

    private fun attempt(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.update { it.with(a = xt7.DISCONNECTED, c = true, errorMessage = e.message) }
        }
    }

    private suspend fun poll(code: DeviceAuthInfo) {
        while (true) {
            delay(code.intervalSeconds.coerceAtLeast(1) * 1000L)
            val expiresAt = expiresAtMillis
            if (expiresAt != null && expiresAt <= System.currentTimeMillis()) throw IllegalStateException(expiredMessage)
            if (!approve(code)) continue
            pendingCode = null
            state.update { it.with(a = xt7.CONNECTED, c = false, userCode = null, verificationUrl = null, errorMessage = null) }
            return
        }
    }
}
