package unnamed

/** A settings screen's event that reports whether its action is active (a success or a run in progress). */
data class SuccessEvent(val isActive: Boolean) : UiEvent
