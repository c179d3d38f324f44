package unnamed

class ValueObserver : ModifierNodeBase(), EventListenerNode {
    lateinit var onChange: (SuccessEvent) -> Unit

    var value: SuccessEvent? = null

    override fun onEvent(event: SuccessEvent) {
        // onChange fires only when the event differs by equals from the last one, so repeats are
        // dropped; onChange must be set before the first event.
        if (this.value != event) {
            this.value = event
            this.onChange.invoke(event)
        }
    }
}
