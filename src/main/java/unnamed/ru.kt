package unnamed

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Focus effects by kind: 2 moves focus to the requester once the screen is composed. */
class ru(private val kind: Int, private val focusRequester: FocusRequester, private val continuation: Continuation<*>?) :
    Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private fun run() {
        when (kind) {
            else -> focusRequester.requestFocus()
        }
    }
}
