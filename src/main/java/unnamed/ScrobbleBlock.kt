/*
 * Each constructor fixes the mode and the values run reads: a player view model with a request
 * generation, a session with a target and transition controller, or a list repository. run casts
 * owner to the type that matches its mode, and in mode 2 it also casts receiver, so the caller
 * must pass a FlowCollector<Boolean> there.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// One of three suspend blocks, chosen by mode: 0 dispatches the scrobble start,
// 1 runs a transition and reports when it finished, 2 emits a minimum-visibility flag.
class ScrobbleBlock private constructor(
    private val mode: Int,
    private val session: PlaybackSession2?,
    private val value: Long,
    private val owner: Any
) {
    constructor(viewModel: PlayerViewModel, requestGeneration: Long) : this(0, null, requestGeneration, viewModel)

    constructor(session: PlaybackSession2, target: Long, controller: TransitionController) : this(1, session, target, controller)

    constructor(repository: ListRepository) : this(2, null, 0L, repository)

    suspend fun run(receiver: Any?) {
        when (mode) {
            0 -> {
                val viewModel = owner as PlayerViewModel
                val requestGeneration = value
                // Suspends until any earlier scrobble job completes, so this start never overlaps
                // it.
                viewModel.previousScrobbleJob?.join()
                val scrobbleItem = PlaybackHelper.resolveScrobbleItem(viewModel)
                // The item is stored before the null check, so a null result also clears any
                // earlier item.
                viewModel.scrobbleItem = scrobbleItem
                if (scrobbleItem == null) {
                    PlaybackHelper.log(viewModel, "start_cancelled", "reason=no_scrobble_item requestGeneration=$requestGeneration")
                    return
                }
                // A newer request or a stopped session makes this one stale.
                if (requestGeneration != viewModel.requestGeneration || !viewModel.scrobbleActive) {
                    PlaybackHelper.log(viewModel, "start_cancelled", "reason=stale_before_dispatch requestGeneration=$requestGeneration")
                    return
                }
                val progress = PlaybackHelper.currentProgress(viewModel)
                PlaybackHelper.log(viewModel, "start_dispatching", "requestGeneration=$requestGeneration progress=$progress")
                val results = viewModel.scrobbleDispatcher.dispatch(ScrobbleStage.START, ScrobbleRequest(scrobbleItem, progress))
                // Each returned result becomes its service id, and that list is logged as the
                // failures.
                val failures = results.map { it.service().id }
                PlaybackHelper.log(viewModel, "start_dispatched", "requestGeneration=$requestGeneration failures=$failures")
                // Both checks are repeated because they may change while dispatch suspends; only a
                // request that is still current sets startRecorded.
                if (requestGeneration == viewModel.requestGeneration && viewModel.scrobbleActive) {
                    viewModel.startRecorded = true
                    PlaybackHelper.log(viewModel, "start_recorded", "requestGeneration=$requestGeneration")
                } else {
                    PlaybackHelper.log(viewModel, "start_not_recorded", "reason=stale_after_dispatch requestGeneration=$requestGeneration")
                }
            }

            1 -> {
                val controller = owner as TransitionController
                val currentSession = session as PlaybackSession2
                // onFinished receives the session's target and the final animated value only when
                // the run ends as Finished; any other end reason skips the callback.
                val result = currentSession.animation.b(x93(value), controller.animationSpec)
                if (result.b == dq.Finished) {
                    controller.onFinished?.invoke(x93(currentSession.targetValue), result.a.e.value)
                }
            }

            else -> {
                val repository = owner as ListRepository
                @Suppress("UNCHECKED_CAST")
                val collector = receiver as FlowCollector<Boolean>
                // False is emitted first, so collectors see the flag off until the minimum time
                // has passed.
                collector.emit(false)
                // With minVisibleMs 500 and 200 ms elapsed since startedAtMs, the delay is 300 ms;
                // with 600 ms elapsed, there is no delay.
                val remaining = repository.minVisibleMs - (SystemClock.elapsedRealtime() - repository.startedAtMs)
                if (remaining > 0L) {
                    delay(remaining)
                }
                collector.emit(true)
            }
        }
    }
}
