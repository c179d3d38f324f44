/*
 * Handles an IME action code by running a configured keyboard action or else a built-in fallback,
 * and reports whether the action was consumed. Codes 7 and 6 look up onDone and onNext, codes 2 to
 * 5 only touch the action set, codes 0 and 1 skip it, and any other code throws. Without a
 * callback, 6 and 5 move focus through focusManager and 7 hides the confirm callback when one
 * exists.
 */
package unnamed

class KeyboardActionHandler(
    @JvmField val confirmCallback: ConfirmCallback?,
) {
    lateinit var keyboardActions: KeyboardActionSet

    lateinit var focusManager: DialogController

    /**
     * Throws if keyboardActions has not been assigned, so every code from 2 to 7 needs it set
     * first.
     */
    fun requireKeyboardActions(): KeyboardActionSet {
        return this.keyboardActions
    }

    fun performImeAction(imeAction: Int): Boolean {
        val action: ((KeyboardActionHandler) -> Unit)? = when (imeAction) {
            7 -> {
                this.requireKeyboardActions().onDone
            }

            2 -> {
                this.requireKeyboardActions()
                null
            }

            6 -> {
                this.requireKeyboardActions().onNext
            }

            5, 3, 4 -> {
                this.requireKeyboardActions()
                null
            }

            1, 0 -> null

            else -> throw IllegalStateException("invalid ImeAction")
        }

        if (action != null) {
            action.invoke(this)
            return true
        }
        // Reached only when no onNext handler is set.
        if (imeAction == 6) {
            (this.focusManager as DialogControllerImpl).moveFocus(1, true)
            return true
        }
        if (imeAction == 5) {
            (this.focusManager as DialogControllerImpl).moveFocus(2, true)
            return true
        }
        if (imeAction == 7) {
            val callback = this.confirmCallback
            if (callback != null) {
                (callback as ConfirmCallbackImpl).hide()
                return true
            }
        }
        // Codes 0 to 4, and 7 with neither onDone nor a confirm callback, end here unconsumed.
        return false
    }
}
