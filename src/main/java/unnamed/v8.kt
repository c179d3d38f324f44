/*
 * Runs when a tracking service row is clicked. It records the row to refocus later, opens that
 * service's sheet and drops any pending disconnect confirmation. It then checks the service's
 * connection state: a connected service clears the pending sign-in marker, and any other state
 * sets the marker to the service. For Trakt and Simkl, a disconnected state with its c flag set is
 * cancelled. For MDBList, cancelConnect runs whenever a is false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Opens a tracking service's sheet from its row: the row is remembered for focus, the sheet shows, and a
 * service that is not connected is marked as the one whose sign-in is pending (a failed sign-in is reset first).
 */
class v8(
    private val traktViewModel: mg9,
    private val simklViewModel: vz7,
    private val mdbListViewModel: ti4,
    private val focusTarget: MutableState<Any?>,
    private val activeProvider: MutableState<Any?>,
    private val confirmProvider: MutableState<Any?>,
    private val traktState: State<*>,
    private val returnProvider: MutableState<Any?>,
    private val simklState: State<*>,
    private val mdbListState: State<*>,
) : Function1<Any?, Unit> {
    override fun invoke(provider: Any?) {
        val brand = provider as ServiceBrand
        // Maps the brand to its v39 row so focus can return there when the sheet closes.
        focusTarget.value = when (brand) {
            ServiceBrand.TRAKT -> v39.TRAKT
            ServiceBrand.SIMKL -> v39.SIMKL
            ServiceBrand.MDBLIST -> v39.MDBLIST
        }
        activeProvider.value = brand
        // Any confirmation left from before is dropped when a sheet opens.
        confirmProvider.value = null
        when (brand) {
            ServiceBrand.TRAKT -> {
                // Each cast assumes the State holds its service's state type; any other type
                // throws ClassCastException.
                val state = traktState.value as eg9
                if (state.a == l99.CONNECTED) {
                    // A connected service has no sign-in pending, so the marker is cleared.
                    returnProvider.value = null
                } else {
                    returnProvider.value = brand
                    // Only a disconnected state with c set is cancelled; other non-connected
                    // states are left as they are.
                    if (state.a == l99.DISCONNECTED && state.c) traktViewModel.cancelConnect()
                }
            }
            ServiceBrand.SIMKL -> {
                val state = simklState.value as rz7
                if (state.a == xt7.CONNECTED) {
                    returnProvider.value = null
                } else {
                    returnProvider.value = brand
                    if (state.a == xt7.DISCONNECTED && state.c) simklViewModel.cancelConnect()
                }
            }
            ServiceBrand.MDBLIST -> {
                // Here a true a is handled like CONNECTED above, and a false a sets the marker and
                // then calls cancelConnect.
                if ((mdbListState.value as oi4).a) {
                    returnProvider.value = null
                } else {
                    returnProvider.value = brand
                    mdbListViewModel.cancelConnect()
                }
            }
        }
    }
}
