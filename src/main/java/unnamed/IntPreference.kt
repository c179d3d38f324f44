package unnamed

/** An int setting's new [value], for the setting numbered [key], as a [RoutingCallback] hands it on. */
data class IntPreference(val value: Int, val key: Int, val extra: Any?)
