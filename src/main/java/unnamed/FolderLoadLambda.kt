/*
 * Runs one of three suspend bodies against a CollectionViewModel, chosen by variant. Variant 0
 * collects the view model's event stream. The other two load entries or items and mirror each load
 * into uiState: they raise a loading flag and clear the old error, then either store the list and
 * mark it loaded, or empty the list and store an error message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FolderLoadLambda(
    val viewModel: CollectionViewModel,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // collect suspends until the event flow completes or the coroutine is cancelled,
                // so this branch holds its coroutine for as long as events keep coming.
                viewModel.eventHub.events.collect(FlowCollector2(viewModel, 16))
            }
            1 -> {
                val state = viewModel.uiState
                // Loading is flagged before load is called, so while the load suspends, the state
                // shows loading with no stale error.
                state.update { it.copy(isLoadingEntries = true, entriesError = null) }
                viewModel.entryLoader.load()
                    .onSuccess { list ->
                        state.update {
                            it.copy(
                                isLoadingEntries = false,
                                entriesLoaded = true,
                                entries = list,
                                entriesError = null,
                            )
                        }
                    }
                    .onFailure { error ->
                        state.update {
                            it.copy(
                                isLoadingEntries = false,
                                entriesLoaded = false,
                                entries = emptyList(),
                                entriesError = error.message ?: viewModel.context.getString(2131821442),
                            )
                        }
                    }
            }
            else -> {
                val state = viewModel.uiState
                // This follows the same sequence as the entries branch but on the items fields, so
                // the two loads never touch each other's flags or lists.
                state.update { it.copy(isLoadingItems = true, itemsError = null) }
                viewModel.itemLoader.load()
                    .onSuccess { list ->
                        state.update {
                            it.copy(
                                isLoadingItems = false,
                                itemsLoaded = true,
                                items = list,
                                itemsError = null,
                            )
                        }
                    }
                    .onFailure { error ->
                        state.update {
                            it.copy(
                                isLoadingItems = false,
                                itemsLoaded = false,
                                items = emptyList(),
                                itemsError = error.message ?: viewModel.context.getString(2131823349),
                            )
                        }
                    }
            }
        }
    }
}
