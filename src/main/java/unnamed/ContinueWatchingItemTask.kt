package unnamed

/** A chosen continue-watching card counts its title as viewed. */
suspend fun ContinueWatchingItemTask(viewModel: HomeCatalogViewModel, item: HomeContinueWatchingItem) {
    val contentId = when (item) {
        is InProgressItem -> item.progress.contentId
        is NextUpItem -> item.info.contentId
    }
    viewModel.markViewed(contentId)
}
