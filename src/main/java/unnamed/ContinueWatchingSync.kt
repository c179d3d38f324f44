package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the cache that the next start shows first in step with the row: each change of the
 * row's in-progress cards is written to the profile's cache file, under the cache's lock.
 */
suspend fun ContinueWatchingSync(viewModel: HomeCatalogViewModel) {
    viewModel.uiState
        .map { state ->
            state.continueWatchingItems.filterIsInstance<InProgressItem>().map { item ->
                val progress = item.progress
                CachedInProgressItem(
                    progress.contentId, progress.contentType, progress.name, progress.poster, progress.backdrop,
                    progress.logo, progress.videoId, progress.season, progress.episode, progress.episodeTitle,
                    progress.position, progress.duration, progress.lastWatched, progress.progressPercent,
                    item.description, item.sourceAddon, item.rating, item.genres, item.releaseInfo, progress.source,
                )
            }
        }
        .distinctUntilChanged()
        .collect { items ->
            val cache = viewModel.cwEnrichmentCache
            cache.mutex.withLock {
                CwEnrichmentCache.writeFile(cache, CwEnrichmentCache.cacheFile(cache), cache.serializer.toJson(items))
                cache.revision.value = cache.revision.value + 1
            }
        }
}
