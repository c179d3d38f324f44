package unnamed

/** Forgets the rows loaded for the previous profile. */
suspend fun ProfileDataCleanupTask(viewModel: HomeCatalogViewModel) {
    synchronized(viewModel.lock) {
        viewModel.rowCache.clear()
    }
    viewModel.catalogRowMap.value = emptyMap()
    viewModel.catalogRows.value = emptyList()
}
