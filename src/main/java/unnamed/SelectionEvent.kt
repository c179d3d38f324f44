package unnamed

/** A new selection ([values]) of the list numbered [kind], as a [RoutingCallback] hands it on. */
data class SelectionEvent(val values: Set<*>, val extra: Any?, val kind: Int)
