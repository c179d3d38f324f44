package unnamed

/** Holds the one listener of a composable effect while it is active. */
class ListenerRegistry {
    var listener: RegisteredListener? = null
        private set

    fun register(listener: RegisteredListener) {
        this.listener = listener
    }

    fun unregister() {
        listener = null
    }
}
