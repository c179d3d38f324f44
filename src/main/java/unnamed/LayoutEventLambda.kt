package unnamed

/**
 * A toggle of the layout settings' display section: sends the option's opposite value as a
 * settings event. [id] 10 to 18 pick the option, in DisplayToggle's order.
 */
class LayoutEventLambda(
    private val onEvent: (Any?) -> Unit,
    private val uiState: LayoutUiState,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        val toggle = DisplayToggle.entries[id - 10]
        onEvent(SetDisplayToggle(toggle, !uiState.displayToggle(toggle)))
    }
}
