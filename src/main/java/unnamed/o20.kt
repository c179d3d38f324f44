package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * AuthScreen's effects by kind, keyed on [flag]: 0 (signed in) drops the sign-in code, which is
 * spent; 1 (the phone approved the code) refreshes the session once loading is over, so the
 * account appears.
 */
class o20(
    private val flag: Boolean, private val viewModel: SettingsViewModel, private val uiState: State<*>,
    private val continuation: Continuation<*>?, private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private fun run() {
        if (!flag) return
        when (kind) {
            0 -> viewModel.clearCode()
            else -> if (!(uiState.value as ProfileUiState).isLoading) viewModel.refreshSession()
        }
    }
}
