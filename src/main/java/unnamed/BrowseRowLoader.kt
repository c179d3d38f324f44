/*
 * Pages one browse row forward: the row is found in the loaded state, its next page is fetched in
 * the language from settings, merged by id and written back through BrowseViewModel.updateRow. On
 * failure only the row's isLoadingMore flag is cleared.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

// Loads the next page of one row, drops items already shown and always releases the row's loading key.
suspend fun loadMoreBrowseRow(
    viewModel: BrowseViewModel,
    mediaType: BrowseMediaType,
    section: BrowseSection,
    rowKey: String,
) {
    val uiState = viewModel.uiState
    try {
        // An early return when the state is not BrowseLoaded or the row is missing still runs the
        // finally block, so rowKey is released.
        val loaded = uiState.value as? BrowseLoaded ?: return
        val content = loaded.content
        val row = content.rows.firstOrNull { it.mediaType == mediaType && it.section == section } ?: return
        val language = viewModel.settingsStore.settings.first().language
        val nextPage = row.page + 1
        val result = viewModel.tmdbService.getBrowsePage(
            viewModel.entityKind,
            viewModel.entityId,
            mediaType,
            section,
            language,
            nextPage
        )
        // distinctBy keeps the first occurrence, so existing items stay in place and repeats from
        // the new page are dropped, e.g. ids [1,2] plus [2,3] give [1,2,3].
        val items = (row.items + result.items).distinctBy { it.id }
        uiState.value = BrowseLoaded(
            BrowseViewModel.updateRow(content, mediaType, section) { current ->
                current.copy(items = items, page = nextPage, hasMore = result.hasMore, isLoadingMore = false)
            }
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops; the finally block still removes the
        // key.
        if (e is CancellationException) throw e
        // The state is read again because it may have changed while the request ran.
        val loaded = uiState.value as? BrowseLoaded ?: return
        uiState.value = BrowseLoaded(
            BrowseViewModel.updateRow(loaded.content, mediaType, section) { current ->
                current.copy(isLoadingMore = false)
            }
        )
    } finally {
        viewModel.loadingMoreKeys.remove(rowKey)
    }
}
