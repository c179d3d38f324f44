package unnamed

import kotlin.coroutines.Continuation

/** Holds a catalog source; [load] is re-entered by [OwnerContinuation2]. */
interface CatalogSourceHolder {
    fun load(value: Int, continuation: Continuation<*>): Any?
}
