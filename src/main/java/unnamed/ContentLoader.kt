package unnamed

/** Publishes the loaded rows in their order; loading ends once no catalog load is in flight. */
suspend fun ContentLoader(viewModel: HomeCatalogViewModel) {
    val rows = synchronized(viewModel.lock) {
        viewModel.rowOrder.mapNotNull { viewModel.rowCache[it] }.filter { it.items.isNotEmpty() }
    }
    // With no row on screen for focus to reach, the next deferred catalogs load at once.
    if (rows.isEmpty() && viewModel.inFlightCount == 0) {
        val next = synchronized(viewModel.lock) { viewModel.pendingDescriptors.keys.take(viewModel.maxConcurrentLoads) }
        if (next.isNotEmpty()) return next.forEach(viewModel::loadDeferredCatalog)
    }
    viewModel.catalogRows.value = rows
    if (viewModel.inFlightCount == 0) viewModel.isLoading.value = false
}
