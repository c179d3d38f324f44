package unnamed

import kotlinx.coroutines.flow.update

/**
 * Removes one episode's card from the continue-watching row and keeps it out; with
 * [removeWholeTitle] every card of the title goes.
 */
suspend fun ContinueWatchingUpdateTask(
    viewModel: HomeCatalogViewModel,
    removeWholeTitle: Boolean,
    season: Int?,
    episode: Int?,
    contentId: String,
) {
    fun matches(item: HomeContinueWatchingItem): Boolean = item is InProgressItem &&
        item.progress.contentId == contentId &&
        (removeWholeTitle || (item.progress.season == season && item.progress.episode == episode))
    viewModel.uiState.update { state ->
        state.copy(
            continueWatchingItems = state.continueWatchingItems.filterNot { matches(it) },
            displayedContinueWatchingItems = state.displayedContinueWatchingItems.filterNot { matches(it) },
        )
    }
    viewModel.dismissedKeys = viewModel.dismissedKeys +
        (if (removeWholeTitle) ContentIds.normalize(contentId) else "$contentId:$season:$episode")
}
