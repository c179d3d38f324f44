package unnamed

/** Whether a screen is busy with an action and whether its content is ready. */
data class ScreenState(val busy: Boolean = false, val ready: Boolean = false)
