package unnamed

/** The scope a listener's registration lives in. */
typealias ListenerScope = kotlinx.coroutines.CoroutineScope
