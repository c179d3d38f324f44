package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The tracking settings' provider effect: the service whose sign-in is pending (returnProvider) loses that
 * mark once it is connected, so closing its sheet then no longer stops a sign-in.
 */
class q82(
    private val returnProvider: MutableState<Any?>,
    private val traktState: State<*>,
    private val simklState: State<*>,
    private val mdbListState: State<*>,
    private val activeProvider: MutableState<Any?>,
    private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            val connected = when (returnProvider.value as ServiceBrand?) {
                ServiceBrand.TRAKT -> (traktState.value as eg9).a == l99.CONNECTED
                ServiceBrand.SIMKL -> (simklState.value as rz7).a == xt7.CONNECTED
                ServiceBrand.MDBLIST -> (mdbListState.value as oi4).a
                null -> false
            }
            if (connected) {
                returnProvider.value = null
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
