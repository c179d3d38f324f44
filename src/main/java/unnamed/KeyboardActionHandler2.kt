package unnamed

/**
 * Both variants do the same thing: set state to false first, then call confirm if a callback is
 * set, and finally request focus on focusRequester.
 */
class KeyboardActionHandler2(val callback: ConfirmCallback?, val focusRequester: FocusRequester, val state: MutableState<Boolean>, val variant: Int) : Function1<KeyboardActionHandler, Unit> {
    override fun invoke(p1: KeyboardActionHandler) {
        when (variant) {
            0 -> {
                state.value = false
                if (callback != null) {
                    (callback as ConfirmCallbackImpl).confirm()
                }
                val defaultRequester = FocusRequester.Default
                focusRequester.requestFocus()
            }
            else -> {
                state.value = false
                if (callback != null) {
                    (callback as ConfirmCallbackImpl).confirm()
                }
                val defaultRequester = FocusRequester.Default
                focusRequester.requestFocus()
            }
        }
    }

}
