package unnamed

/** Publishes the loaded rows in their order; loading ends once no catalog load is in flight. */
suspend fun ContentLoader(viewModel: HomeCatalogViewModel) {
    val rows = synchronized(viewModel.lock) {
        viewModel.rowOrder.mapNotNull { viewModel.rowCache[it] }.filter { it.items.isNotEmpty() }
    }
    viewModel.catalogRows.value = rows
    if (viewModel.inFlightCount == 0) viewModel.isLoading.value = false
}
