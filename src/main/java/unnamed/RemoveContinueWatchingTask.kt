package unnamed

/** Keeps a removed title (by its normalized id) out of the continue-watching row from now on. */
suspend fun RemoveContinueWatchingTask(viewModel: HomeCatalogViewModel, normalizedId: String) {
    viewModel.dismissedKeys = viewModel.dismissedKeys + normalizedId
}
