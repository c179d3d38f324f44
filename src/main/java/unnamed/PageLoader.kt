/*
 * Fetches one page of metadata through the repository's tmdbMetadataService. load runs a
 * MetadataQueryBlock on the service's dispatcher for a single index and treats the result as a map
 * keyed by index pairs. It then picks the entry at (firstIndex, secondIndex). Any thrown
 * exception, or a missing key, yields null.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private class PageLoader(
    private val repository: HomeCatalogViewModel,
    private val key: String,
    private val firstIndex: Int,
    private val name: String,
    private val secondIndex: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(scope: CoroutineScope): Page? {
        return runCatching {
            val service = repository.tmdbMetadataService
            // Only firstIndex is requested. secondIndex is used solely to pick the entry out of
            // the returned map.
            val indices = listOf(firstIndex)
            val pages = withContext(
                service.dispatcher,
                MetadataQueryBlock(service, name, key, indices, null)
                    as suspend CoroutineScope.() -> Map<Pair<Int, Int>, Page?>,
            )
            pages[firstIndex to secondIndex]
        }.getOrNull()
    }
}
