package unnamed

/**
 * Stores the event's flag in [loadingState] and, when it is set, passes
 * [message] to [onMessage].
 */
class StateCallbackAction(
    private val message: String?,
    private val onMessage: ((String) -> Unit)?,
    private val loadingState: ValueState<Any?>,
    private val variant: Int,
) : (UiEvent) -> Unit {

    override fun invoke(event: UiEvent) {
        // Any event that is not a SuccessEvent throws ClassCastException.
        val state = event as SuccessEvent
        // Stored whatever its value. The message is sent only when the flag is true.
        loadingState.value = state.isActive
        if (state.isActive) {
            if (message != null) {
                onMessage?.invoke(message)
            }
        }
    }
}
