/*
 * Runs one of two suspend actions for a meta against the ProgressPolicy's state flow and
 * repositories. Each path sets a busy flag in stateFlow, calls a repository, then clears that flag
 * and reports the outcome. Failures other than cancellation are turned into error messages instead
 * of propagating.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Mode 0 loads the list membership of the meta; any other mode toggles its watched state.
class MetaLibraryAction(
    private val mode: Int,
    private val viewModel: ProgressPolicy,
    private val meta: Meta,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (mode != 0) {
            // Mark the watched toggle busy before any repository work so the state shows it in
            // progress.
            viewModel.stateFlow.update { it.copy(isUpdatingWatched = true) }
            try {
                val vm = viewModel
                // isSaved picks the direction: a saved entry has its progress removed by key and
                // video id, otherwise a new progress record is saved.
                if (vm.stateFlow.value.isSaved) {
                    val contentId = vm.progressKey.value as String
                    val videoId = vm.progressVideoId()
                    vm.watchProgressRepository.removeProgress(contentId, videoId)
                    vm.showMessage(AppContexts.resolve(vm.context).getString(2131821851), false)
                } else {
                    val watchProgress = WatchProgress(
                        vm.progressKey.value as String,
                        meta.apiType,
                        meta.name,
                        meta.poster,
                        meta.backdropUrl,
                        meta.logo,
                        meta.id,
                        null,
                        null,
                        null,
                        1L,
                        1L,
                        System.currentTimeMillis(),
                        null,
                        100f
                    )
                    vm.watchProgressRepository.saveProgress(watchProgress)
                    vm.showMessage(AppContexts.resolve(vm.context).getString(2131821852), false)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops rather than being shown as
                // an error.
                if (e is CancellationException) throw e
                val errorText = e.message ?: viewModel.context.getString(2131821841)
                viewModel.showMessage(errorText, true)
            }
            // Reached after success or a handled failure, so the busy flag clears in both cases.
            viewModel.stateFlow.update { it.copy(isUpdatingWatched = false) }
            return
        }
        // Clearing error here keeps a stale message from an earlier failed load from showing
        // during the new fetch.
        viewModel.stateFlow.update { it.copy(isListMembershipLoading = true, error = null) }
        try {
            val input = ProgressPolicy.buildLibraryEntryInput(viewModel, meta)
            val snapshot = viewModel.libraryRepository.fetchListMembership(input)
            viewModel.stateFlow.update {
                it.copy(
                    isListMembershipLoaded = true,
                    listMembership = snapshot.listMembership,
                    isListMembershipLoading = false,
                    error = null
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            val vm = viewModel
            val errorText = e.message ?: vm.context.getString(2131821837)
            // On failure the error is both kept in state and shown as a message.
            vm.stateFlow.update {
                it.copy(isListMembershipLoaded = false, isListMembershipLoading = false, error = errorText)
            }
            viewModel.showMessage(errorText, true)
        }
    }
}
