package unnamed

import kotlinx.coroutines.Deferred

/** Holds a deferred result that a caller awaits. */
class DeferredHolder2(val deferred: Deferred<Any?>)
