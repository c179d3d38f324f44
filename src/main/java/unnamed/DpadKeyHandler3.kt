package unnamed

class DpadKeyHandler3(
    val enabled: Boolean,
    val reverseArrows: Boolean,
    val onLeft: () -> Unit,
    val onRight: () -> Unit,
) : Function1<KeyEventWrapper, Boolean> {
    override fun invoke(p1: KeyEventWrapper): Boolean {
        val event = p1.nativeKeyEvent
        if (!enabled) return false
        // Only key-down (action 0) is handled, so the up event of the same press does not fire a
        // second time.
        if (event.action != 0) return false
        return when (event.keyCode) {
            // Key code 21 (left) calls onLeft and 22 (right) onRight; reverseArrows swaps them.
            // Returning true consumes the key; other keys pass on.
            21 -> {
                if (!reverseArrows) onLeft() else onRight()
                true
            }
            22 -> {
                if (!reverseArrows) onRight() else onLeft()
                true
            }
            else -> false
        }
    }
}
