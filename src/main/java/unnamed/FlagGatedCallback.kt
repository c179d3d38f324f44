package unnamed

// Mode 0 forwards a changed selection state; any other mode forwards the event unless the flag is set.
class FlagGatedCallback(
    val mode: Int,
    val callback: (Any) -> Unit,
    val flag: Boolean
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if value is not a SelectionItemState.
                val state = value as SelectionItemState
                // Calls back only when the selection differs from flag, passing the new selected
                // value.
                if (state.isSelected != flag) callback(state.isSelected)
            }
            else -> {
                val event = value as ChangeEvent
                if (!flag) callback(event)
            }
        }
    }
}
