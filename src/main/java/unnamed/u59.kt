package unnamed

import androidx.compose.runtime.MutableState

/** Index 0: the disconnect confirmation is dismissed and the service's sheet shows again. */
class u59(
    private val provider: ServiceBrand,
    private val confirmProvider: MutableState<Any?>,
    private val activeProvider: MutableState<Any?>,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        confirmProvider.value = null
        activeProvider.value = provider
    }
}
