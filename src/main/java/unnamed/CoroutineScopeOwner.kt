package unnamed

/** An owner whose lifecycle scopes coroutines (an activity). */
typealias CoroutineScopeOwner = androidx.lifecycle.LifecycleOwner
