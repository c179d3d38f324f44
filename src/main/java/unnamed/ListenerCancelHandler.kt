package unnamed

/** Kind 1: on cancellation, empties the host's slot and ends its registration. */
class ListenerCancelHandler(val scope: ListenerScope, val host: ListenerHost, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            1 -> {
                host.slot.current.set(null)
                host.slot.registration.deactivate()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
