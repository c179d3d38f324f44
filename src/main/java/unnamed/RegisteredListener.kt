package unnamed

/** A listener that a [ListenerRegistry] notifies. */
typealias RegisteredListener = (Any?) -> Unit
