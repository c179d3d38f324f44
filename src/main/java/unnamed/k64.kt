package unnamed

import androidx.compose.runtime.MutableState

/**
 * A sheet's Disconnect button by index (2 Trakt, 3 Simkl, 4 MDBList): the sheet gives way to the confirmation
 * for that service.
 */
class k64(
    private val activeProvider: MutableState<Any?>,
    private val returnProvider: MutableState<Any?>,
    private val confirmProvider: MutableState<Any?>,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        confirmProvider.value = when (index) {
            2 -> ServiceBrand.TRAKT
            3 -> ServiceBrand.SIMKL
            else -> ServiceBrand.MDBLIST
        }
        activeProvider.value = null
        returnProvider.value = null
    }
}
