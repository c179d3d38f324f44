package unnamed

class VisibilityStateListener(
    private val onVisible: (SettingsCategory) -> Unit,
    private val item: SettingsCategory,
    private val visibleState: n45<Any?>,
    private val dismissTimer: jp5,
    private val idleTimer: jp5,
    private val kind: Int,
) : (UiEvent) -> Unit {
    override fun invoke(state: UiEvent) {
        when (kind) {
            0 -> handle(state)
            else -> handle(state)
        }
    }

    private fun handle(state: UiEvent) {
        // This is true only when the state goes from hidden to visible, so the old flag is read
        // before it is overwritten.
        val visible = !unwrapFlag(visibleState) && (state as SuccessEvent).isVisible()
        visibleState.value = (state as SuccessEvent).isVisible()
        if (visible) {
            // When both timers match, dismissTimer is reset to -1 and onVisible is skipped this
            // time.
            if (dismissTimer.h() == idleTimer.h()) {
                dismissTimer.i(-1L)
                return
            }
            onVisible(item)
        }
    }
}
