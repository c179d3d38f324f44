package unnamed

/**
 * An input that is handed to a [BackCallbackRegistry].
 */
abstract class InputDispatcherEntry {
    /**
     * Set once the entry is added to a dispatcher. consumeInput throws while this is null.
     */
    var dispatcher: BackCallbackRegistry? = null
    var pending = false

    open fun consume() {
        consumeInput()
    }

    /**
     * Completes this input if it is the active one, running either its handler or the fallback action.
     */
    fun consumeInput() {
        val dispatcher =
            dispatcher ?: throw IllegalStateException("This input is not added to any dispatcher.")

        // Unless the entry is already pending, it is started on the dispatcher first.
        if (!pending) {
            dispatcher.start(this, null)
        }
        val processor = dispatcher.processor
        val fallbackHolder = dispatcher.fallbackHolder
        // Completion happens only when this entry is the active input at priority -1. Otherwise
        // only pending is cleared.
        if (this == processor.activeInput && -1 == processor.activePriority) {
            var handler = processor.activeHandler
            if (handler == null) {
                handler = processor.findHandler(-1)
            }
            // The active slot is cleared before the handler or fallback runs, and the state is set
            // to idle after it.
            processor.activeHandler = null
            processor.activePriority = 0
            processor.activeInput = null
            if (handler == null) {
                (fallbackHolder.fallback as FallbackAction).runnable.run()
            } else {
                handler.onCompleted()
            }
            processor.state.value = InputStates.idle
        }
        // pending is reset on every path, whether or not the input completed.
        pending = false
    }

    open fun onFocusChanged(focused: Boolean) {}
}
