package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * AuthScreen's continue effect: a caller that passed onAuthenticated gets it once, as soon as the
 * account is signed in, unless the user is already leaving.
 */
class p20(
    private val hasAuthenticatedCallback: Boolean, private val signedIn: Boolean, private val viewModel: SettingsViewModel,
    private val onAuthenticated: Function0<*>?, private val continueHandled: MutableState<Any?>,
    private val exitRequested: MutableState<*>, private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private fun run() {
        if (!hasAuthenticatedCallback || !signedIn || continueHandled.value as Boolean || exitRequested.value as Boolean) return
        continueHandled.value = true
        onAuthenticated?.invoke()
    }
}
