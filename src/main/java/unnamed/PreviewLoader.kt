package unnamed

import com.sysalin.tv.domain.model.MetaPreview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Flags the current request as loading, waits for both loading jobs and then clears the flag,
// touching the state only while it still belongs to the same request.
suspend fun CoroutineScope.loadPreview(
    viewModel: PreviewViewModel,
    requestId: Int,
    request: PreviewRequest,
    options: PreviewOptions,
    preview: MetaPreview,
) {
    // Skipped when a newer request has replaced the state, so a stale load never changes another
    // request's flags.
    viewModel.uiState.update { state ->
        if (state.requestId == requestId) state.copy(isLoading = viewModel.showLoadingIndicator) else state
    }
    val detailsJob = launch { viewModel.loadPreviewDetails(requestId, request, options, preview) }
    val extrasJob = launch { viewModel.loadPreviewExtras(requestId) }
    // Both jobs are joined before the flag is cleared, so loading stays shown until the slower one
    // finishes.
    detailsJob.join()
    extrasJob.join()
    viewModel.uiState.update { state ->
        if (state.requestId == requestId) state.copy(isLoading = false) else state
    }
}
