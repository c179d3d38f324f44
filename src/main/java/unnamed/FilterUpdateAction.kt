/*
 * Applies one filter or search choice to the library view model, with variant fixed at
 * construction choosing which field of the state copy is replaced. Most branches update stateFlow
 * in a compare-and-set retry loop and then clear `$onDismiss` to null. Variants 2 and 3 also
 * launch a LibraryTask in the view model's scope after the new state is stored.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FilterUpdateAction(val `$viewModel`: LibraryViewModel, val `$onDismiss`: StateHolder<Any?>, val variant: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val query = p1 as String?

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                // The loop rereads the value and retries whenever another writer changed stateFlow
                // between the read and compareAndSet. So recomputeState can run more than once per
                // call, and only the result of the successful attempt is kept.
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, viewModel.recomputeState(current.copy(searchQuery = query))))
                `$onDismiss`.value = null

            }
            1 -> {
                val selected = p1 as TmdbGenre?

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, viewModel.recomputeState(current.copy(genre = selected))))
                `$onDismiss`.value = null

            }
            2 -> {
                // Unlike variants 0, 1, 5 and 6, this cast is to a non-null String, so a null
                // argument makes it throw before any state changes.
                val key = p1 as String

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                    val updated = current.copy(listKey = key)
                } while (!stateFlow.compareAndSet(current, viewModel.updateDetails(updated)))
                // The launch comes after the loop, so the new listKey is already in stateFlow when
                // the task is started with the same key.
                KtxHelpers.viewModelScope(viewModel).launch(
                    block = LibraryTask(22, viewModel, key, null) as suspend CoroutineScope.() -> Unit
                )
                `$onDismiss`.value = null

            }
            3 -> {
                val type = p1 as FilterType

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                    val updated = current.copy(type = type)
                } while (!stateFlow.compareAndSet(current, viewModel.updateDetails(updated)))
                // This mirrors variant 2: the committed type is passed to the launched task.
                KtxHelpers.viewModelScope(viewModel).launch(
                    block = LibraryTask(23, viewModel, type, null) as suspend CoroutineScope.() -> Unit
                )
                `$onDismiss`.value = null

            }
            4 -> {
                val sort = p1 as SortOption

                // Sorting skips the local retry loop, and whatever update it makes happens inside
                // setSortOption before `$onDismiss` is cleared.
                `$viewModel`.setSortOption(sort)
                `$onDismiss`.value = null

            }
            5 -> {
                val query = p1 as String?

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, viewModel.updateDetails(current.copy(query = query))))
                `$onDismiss`.value = null

            }
            6 -> {
                val filterValue = p1 as String?

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, viewModel.updateDetails(current.copy(filterValue = filterValue))))
                `$onDismiss`.value = null

            }
            else -> {
                // Any variant other than 0 to 6 ends here and expects a FilterCategory.
                val category = p1 as FilterCategory

                val viewModel: LibraryViewModel = `$viewModel`
                val stateFlow = viewModel.stateFlow
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, viewModel.updateDetails(current.copy(category = category))))
                `$onDismiss`.value = null

            }
        }
    }
}
