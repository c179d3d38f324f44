package unnamed

import kotlin.coroutines.Continuation

/** Holds a catalog whose suspending [loadCatalog] resumes on a [TrackListContinuation]. */
interface CatalogHolder {
    fun loadCatalog(continuation: Continuation<Any?>): Any?
}
