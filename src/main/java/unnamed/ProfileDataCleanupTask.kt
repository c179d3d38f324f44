/*
 * Clears four of the view model's collections, each inside a synchronized block on that same
 * collection, and then marks continue-watching as not loaded.
 */
package unnamed

/** Forgets the previous profile's continue-watching working state: next-up caches and discoveries. */
suspend fun ProfileDataCleanupTask(viewModel: HomeCatalogViewModel) {
    synchronized(viewModel.nextUpInfoCache) { viewModel.nextUpInfoCache.clear() }
    synchronized(viewModel.discoveredOlderNextUpItems) { viewModel.discoveredOlderNextUpItems.clear() }
    synchronized(viewModel.exhaustedNextUpIds) { viewModel.exhaustedNextUpIds.clear() }
    synchronized(viewModel.cwNextUpResolutionCache) { viewModel.cwNextUpResolutionCache.clear() }
    // This is set last, after every cache is empty.
    viewModel.continueWatchingLoaded.value = false
}
