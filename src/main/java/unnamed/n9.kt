package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * A sheet's close by index (21 Trakt, 22 Simkl, 23 MDBList): a sign-in that is still pending for the service
 * is stopped, then the sheet closes.
 */
class n9(
    private val viewModel: Any,
    private val state: State<*>,
    private val activeProvider: MutableState<Any?>,
    private val returnProvider: MutableState<Any?>,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        val brand = activeProvider.value as ServiceBrand?
        if (brand != null && returnProvider.value == brand) {
            when (index) {
                21 -> if ((state.value as eg9).a != l99.CONNECTED) (viewModel as mg9).cancelConnect()
                22 -> if ((state.value as rz7).a != xt7.CONNECTED) (viewModel as vz7).cancelConnect()
                else -> if (!(state.value as oi4).a) (viewModel as ti4).cancelConnect()
            }
        }
        returnProvider.value = null
        activeProvider.value = null
    }
}
