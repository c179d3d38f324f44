package unnamed

/**
 * Both assignments must bracket the observer call; the observer itself decides nothing about the
 * stored state.
 */
class LifecycleObserverHolder {

    /** While the observer handles the event, the held state is the lower of the current and the target state. */
    fun dispatchEvent(owner: StateOwner?, event: StateEvent) {
        val newState = event.targetState
        currentState = minOf(currentState, newState)
        observer.onStateChanged(owner!!, event)
        // The held state advances to the target only after the observer returns.
        currentState = newState
    }

    lateinit var observer: StateObserver
    lateinit var currentState: ObserverState
}
