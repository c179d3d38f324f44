/*
 * Runs a suspending watched or unwatched toggle for the preview the view model loads. A single
 * title goes through the repository, and a whole series goes through view model helpers. Every
 * path, including a missing preview and a failure, ends by setting isWatchedPending to false in
 * optionsState. On failure the error is logged, and the ids in toggledIds are removed from the
 * repository's optimistic maps or cleared from progressSync.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.update

    internal class WatchedToggleLambda(
        private val vm: DetailViewModel,
        private val watched: Boolean,
        private val toggledIds: Set<String>,
        private val runToggleSeries: Boolean
    ) {
        /**
         * The branch is fixed at construction by runToggleSeries.
         */
        suspend operator fun invoke() {
            if (runToggleSeries) {
                runToggleSeries()
            } else {
                runToggle()
            }
        }

        private suspend fun runToggle() {
            // A null preview clears isWatchedPending and returns.
            val item = vm.loadPreview() ?: run {
                vm.optionsState.update { it.copy(isWatchedPending = false) }
                return
            }
            // runCatching sends any exception from the repository call to onFailure, so the
            // pending flag below is still cleared.
            runCatching {
                if (watched) {
                    vm.repository.markWatched(
                        contentId = item.id,
                        imdbId = item.imdbId
                    )
                } else {
                    val progress = WatchProgress(
                        contentId = item.id,
                        contentType = item.apiType,
                        name = item.name,
                        poster = item.poster,
                        backdrop = item.backdropUrl,
                        logo = item.logo,
                        videoId = item.id,
                        season = null,
                        episode = null,
                        episodeTitle = null,
                        position = 1L,
                        duration = 1L,
                        lastWatched = System.currentTimeMillis(),
                        progressPercent = 100f
                    )
                    vm.repository.saveProgress(progress)
                }
            }.onFailure { error ->
                Log.w("PosterOptionsCtrl", "Failed to toggle watched for ${item.id}: ${error.message}")
                val repository = vm.repository as WatchProgressRepositoryImpl
                // Picks the optimistic map for the requested direction: optimisticUnwatched when
                // watched is false, optimisticWatched otherwise.
                val pendingFlow = if (!watched) repository.optimisticUnwatched else repository.optimisticWatched
                // update may rerun this block if the flow changes concurrently, so it starts from
                // current each time; every key is passed to withoutIds with toggledIds, threading
                // the result through.
                pendingFlow.update { current ->
                    var updated = current
                    for (key in current.keys) {
                        updated = WatchProgressRepositoryImpl.withoutIds(updated, key, toggledIds)
                    }
                    updated
                }
            }
            vm.optionsState.update { it.copy(isWatchedPending = false) }
        }

        private suspend fun runToggleSeries() {
            val item = vm.loadPreview() ?: run {
                vm.optionsState.update { it.copy(isWatchedPending = false) }
                return
            }
            runCatching {
                if (watched) {
                    vm.markSeriesWatched(item)
                } else {
                    vm.markSeriesUnwatched(item)
                }
            }.onFailure { error ->
                Log.w("PosterOptionsCtrl", "Failed to toggle series watched for ${item.id}: ${error.message}")
                // Series failures roll back through progressSync rather than through the
                // repository maps.
                vm.progressSync.clearSeries(toggledIds)
            }
            vm.optionsState.update { it.copy(isWatchedPending = false) }
        }
    }
