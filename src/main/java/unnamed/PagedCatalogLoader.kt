package unnamed

import kotlin.coroutines.Continuation

/** Loads a catalog page by page; [load] is re-entered by [PagedLoadContinuation]. */
interface PagedCatalogLoader {
    fun load(request: Any?, page: Int, flags: Int, continuation: Continuation<*>): Any?
}
