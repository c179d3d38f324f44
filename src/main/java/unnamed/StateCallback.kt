/*
 * Copies the event's isActive flag into stateHolder and calls onSuccess when that flag is true.
 */
package unnamed

class StateCallback(
    private val onSuccess: (() -> Unit)?,
    private val stateHolder: MutableValue<Boolean>,
    private val mode: Int
) : Function1<UiEvent, Unit> {
    override fun invoke(waveData: UiEvent) {
        when (mode) {
            1 -> {
                val result = waveData as SuccessEvent
                stateHolder.value = result.isActive
                if (result.isActive) {
                    onSuccess?.invoke()
                }
            }
            else -> {
                // The event must be a SuccessEvent. Outside mode 1, onSuccess must be non-null
                // whenever isActive is true, or the !! call throws.
                val state = waveData as SuccessEvent
                stateHolder.value = state.isActive
                if (state.isActive) {
                    onSuccess!!.invoke()
                }
            }
        }
    }
}
