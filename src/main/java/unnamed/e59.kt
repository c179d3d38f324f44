package unnamed

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Focus effects by kind: 1 moves focus to the tracking settings page's first row once it is composed. */
class e59(private val kind: Int, private val focusRequester: FocusRequester, private val continuation: Continuation<*>?) :
    Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { focusRequester.requestFocus(); Unit }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
