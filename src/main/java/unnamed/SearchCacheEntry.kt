package unnamed

import kotlinx.coroutines.CompletableDeferred

/** A catalog search shared by its callers: the item ids it found, or null when it failed. */
class SearchCacheEntry(val revision: Int, val timestamp: Long) {
    @Volatile
    var cancelled: Boolean = false

    val deferred = CompletableDeferred<List<String>?>()
}
