package unnamed

/** The home screen's reload: every catalog loads again. */
suspend fun ReloadTask(viewModel: HomeCatalogViewModel) {
    CatalogReloadTask(viewModel)
}
