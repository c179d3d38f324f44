/*
 * Runs one of six search state actions on a SearchViewModel, picked by the kind fixed at
 * construction. Kinds 0 and 4 check a query, look up results synchronously through resultsLoader,
 * then launch loading in a coroutine from t15.C(viewModel). Kind 2 checks the pending query and
 * launches a bypass search, kind 3 submits the trimmed query, and kind 1 or any other kind resets
 * the form, hidden or shown. A failed check writes an error string into state and returns before
 * anything is launched.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchStateUpdater(val viewModel: SearchViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0..4, such as 5 or -1, falls through to the else branch and opens the
        // form.
        when (kind) {
            0 -> {
                val viewModel = viewModel
                val appContext = viewModel.context
                val query = viewModel.state.value.query.trim()
                // A query of only spaces trims to empty and is rejected here before any search
                // runs.
                if (query.isBlank()) {
                    viewModel.state.update {
                        it.copy(error = appContext.getString(2131821420))
                    }
                    return
                }
                val results = viewModel.resultsLoader.search(query)
                // An empty result list sets a different error and returns, so this branch never
                // launches loadResults with an empty list.
                if (results.isEmpty()) {
                    viewModel.state.update {
                        it.copy(error = appContext.getString(2131821418))
                    }
                    return
                }
                t15.C(viewModel).launch {
                    // The true flag here versus false in kind 4 is the only difference in the load
                    // call between the two branches.
                    viewModel.resultsLoader.loadResults(results, true)
                }
            }
            1 -> {
                // Same reset values as the else branch, except that isVisible is false instead of
                // true.
                viewModel.state.update {
                    it.copy(
                        isVisible = false,
                        query = "",
                        error = null,
                        source = InputSource.FILE,
                        pendingQuery = "",
                        activeQuery = null,
                        selectedFile = null,
                        isBypassingCache = false
                    )
                }
            }
            2 -> {
                val viewModel = viewModel
                val query = viewModel.state.value.pendingQuery.trim()
                if (query.isBlank()) {
                    viewModel.state.update { 
                        it.copy(error = viewModel.context.getString(2131823682))
                    }
                    return
                }
                // The error is cleared and isBypassingCache is set before the coroutine starts, so
                // both are already in state when submitBypassSearch begins.
                viewModel.state.update { it.copy(error = null, isBypassingCache = true) }
                t15.C(viewModel).launch {
                    viewModel.submitBypassSearch(query)
                }
            }
            3 -> {
                // Unlike kinds 0, 2 and 4, there is no blank check here, so an empty trimmed query
                // goes straight to submit.
                viewModel.submit(viewModel.state.value.query.trim())
            }
            4 -> {
                val viewModel = viewModel
                val appContext = viewModel.context
                // The active query is used as is; only the typed query gets trimmed.
                val query = viewModel.state.value.activeQuery ?: viewModel.state.value.query.trim()
                // A non-null activeQuery such as " " is not trimmed, but isBlank still rejects it.
                if (query.isBlank()) {
                    viewModel.state.update {
                        it.copy(error = appContext.getString(2131821419))
                    }
                    return
                }
                val results = viewModel.resultsLoader.search(query)
                if (results.isEmpty()) {
                    viewModel.state.update {
                        it.copy(error = appContext.getString(2131821418))
                    }
                    return
                }
                t15.C(viewModel).launch {
                    viewModel.resultsLoader.loadResults(results, false)
                }
            }
            else -> {
                viewModel.state.update {
                    it.copy(
                        isVisible = true,
                        query = "",
                        error = null,
                        source = InputSource.FILE,
                        pendingQuery = "",
                        activeQuery = null,
                        selectedFile = null,
                        isBypassingCache = false
                    )
                }
            }
        }
    }
}
