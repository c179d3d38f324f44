package unnamed

class BackCallbackRegistry(
    private val onBackCompletedFallback: OnBackFallback
) {

    private val backChain = BackDispatcherChain()
    private val registeredHandlers = mutableSetOf<BackHandler>()
    private val enabledInputs = mutableSetOf<InputDispatcherEntry>()

    /**
     * Registers the given [BackHandler] with this dispatcher; a handler can belong to one dispatcher only.
     */
    fun registerHandler(handler: BackHandler) {
        // A handler already in the set is ignored; a new one that already has a dispatcher fails
        // the require.
        if (registeredHandlers.add(handler)) {
            require(handler.dispatcher == null) {
                "Handler '$handler' is already registered with a dispatcher"
            }
            // Added at the front, so the latest registered handler comes first in the chain.
            backChain.handlers.addFirst(handler)
            handler.dispatcher = this
            backChain.onHandlersChanged()
        }
    }

    /**
     * Adds the given [InputDispatcherEntry] with the default priority (-1).
     */
    fun addInput(input: InputDispatcherEntry) {
        // Adding the same input twice dispatches it only once.
        if (enabledInputs.add(input)) {
            backChain.dispatch(this, input, -1)
        }
    }

    /**
     * Adds the given [InputDispatcherEntry] with the given [priority], which must be 0 or 1.
     */
    fun addPrioritizedInput(input: PriorityBackInput, priority: Int) {
        require(priority == 1 || priority == 0) {
            "Unsupported priority value: $priority"
        }
        if (enabledInputs.add(input)) {
            backChain.dispatch(this, input, priority)
        }
    }

    /**
     * When nothing is active yet, makes [input] the active input for the handler resolved at
     * priority -1. A non-null [event] is passed to that handler and published as the new state.
     */
    fun updateInputState(input: InputDispatcherEntry, event: BackEventData?) {
        // Only acts while activePriority is 0; setting it to -1 makes later calls do nothing while
        // it stays -1.
        if (backChain.activePriority == 0) {
            val handler = backChain.resolveHandler(-1)
            backChain.activeHandler = handler
            backChain.activePriority = -1
            backChain.activeInput = input
            // With a null event the handler and input are still recorded, but onStarted is not
            // called and state keeps its value.
            if (event != null) {
                handler?.onStarted(event)
                backChain.state.value = InProgressState(event)
            }
        }
    }
}
