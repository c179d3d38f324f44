package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A sign-in by a code that the user enters on another device (Trakt's device code, Simkl's PIN): asks for the
 * code, shows it, and polls at the code's interval until [approve] answers true (it keeps the token); [show]
 * puts each step into the view model's state.
 */
class CodeSignIn(
    private val scope: CoroutineScope,
    private val expiredMessage: String,
    private val request: suspend () -> DeviceAuthInfo,
    private val approve: suspend (DeviceAuthInfo) -> Boolean,
    private val show: (Step) -> Unit,
) {
    sealed interface Step

    /** Awaiting approval of [code] (null while it is asked for), which expires at [expiresAtMillis]. */
    data class Awaiting(val code: DeviceAuthInfo?, val expiresAtMillis: Long?) : Step
    data object Connected : Step
    data class Failed(val message: String?) : Step

    /** Stopped while awaiting approval (or after it). */
    data object Cancelled : Step

    private var pendingCode: DeviceAuthInfo? = null
    private var expiresAtMillis: Long? = null
    private var job: Job? = null

    /** Asks for a new code and waits for it to be approved. */
    fun start() {
        job?.cancel()
        pendingCode = null
        expiresAtMillis = null
        show(Awaiting(null, null))
        job = attempt {
            val code = request()
            pendingCode = code
            expiresAtMillis = code.expiresIn?.toLongOrNull()?.let { seconds -> System.currentTimeMillis() + seconds * 1000 }
            show(Awaiting(code, expiresAtMillis))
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
        show(Awaiting(code, expiresAt))
        job = attempt { poll(code) }
    }

    /** Stops a sign-in that is still awaiting approval. */
    fun cancel() {
        job?.cancel()
        job = null
        pendingCode = null
        expiresAtMillis = null
        show(Cancelled)
    }

    private fun attempt(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            show(Failed(e.message))
        }
    }

    private suspend fun poll(code: DeviceAuthInfo) {
        while (true) {
            delay(code.intervalSeconds.coerceAtLeast(1) * 1000L)
            val expiresAt = expiresAtMillis
            if (expiresAt != null && expiresAt <= System.currentTimeMillis()) throw IllegalStateException(expiredMessage)
            if (!approve(code)) continue
            pendingCode = null
            show(Connected)
            return
        }
    }
}
