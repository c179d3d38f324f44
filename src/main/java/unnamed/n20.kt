package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * AuthScreen's state effect: once the user has asked to leave while signed out, the pending
 * sign-in code is dropped.
 */
class n20(
    private val signedIn: Boolean, private val viewModel: SettingsViewModel, private val exitRequested: MutableState<*>,
    private val uiState: State<*>, private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private fun run() {
        val state = uiState.value as ProfileUiState
        if (!signedIn && exitRequested.value as Boolean && state.code != null) viewModel.clearCode()
    }
}
