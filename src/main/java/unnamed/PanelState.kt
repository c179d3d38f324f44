package unnamed

/** Whether a side panel is open. */
data class PanelState(val isOpen: Boolean = false)
