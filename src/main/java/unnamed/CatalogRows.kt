package unnamed

/** Rebuilds the home catalog rows from the latest library items. */
object CatalogRows {
    fun rebuild(viewModel: HomeCatalogViewModel, items: List<*>, force: Boolean) {
        viewModel.rebuildRows(items, force)
    }
}
