/*
 * Supplies the buttons of the disconnect confirmation for one tracking service. Both actions clear
 * the confirmation state. Cancel then points the active sheet back at the same service. Disconnect
 * first signs the service out through its own view model, then clears the active sheet, so no
 * sheet stays open.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Index 0: the disconnect confirmation's content. Cancel shows the service's sheet again; Disconnect signs
 * the service out and closes the confirmation.
 */
class v59(
    private val provider: ServiceBrand,
    private val traktViewModel: mg9,
    private val simklViewModel: vz7,
    private val mdbListViewModel: ti4,
    private val confirmProvider: MutableState<Any?>,
    private val activeProvider: MutableState<Any?>,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The buttons are composed on the given composer, and the incoming changed flags are not
        // passed on.
        val content: @Composable () -> Unit = {
            DisconnectConfirmButtons(
                onCancel = {
                    confirmProvider.value = null
                    activeProvider.value = provider
                },
                onDisconnect = {
                    when (provider) {
                        // The when covers the three ServiceBrand cases, so each brand reaches only
                        // its own view model.
                        ServiceBrand.TRAKT -> traktViewModel.disconnect()
                        ServiceBrand.SIMKL -> simklViewModel.disconnect()
                        ServiceBrand.MDBLIST -> mdbListViewModel.disconnect()
                    }
                    confirmProvider.value = null
                    activeProvider.value = null
                },
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
