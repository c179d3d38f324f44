/*
 * Runs one long-lived collector chosen by kind, over the view model's player settings, current
 * media, or stored progress combined with session state. Kinds 1 to 6 drop repeated values with
 * distinctUntilChanged. collectLatest cancels an unfinished handler when a newer value arrives.
 * Any other kind waits the controls hide delay once, then updates control visibility and returns.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class ScreenFlowCollector(
    private val kind: Int,
    private val viewModel: ProgressPolicy,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Every settings change is collected, with no deduplication and no cancellation of a
            // running handler.
            0 -> viewModel.playerSettings.changes.collect(PolicyFlowCollector(viewModel, 0))
            1 -> viewModel.playerSettings.audioPreference
                .distinctUntilChanged()
                .collectLatest(LatestValueHandler(0, viewModel))
            2 -> viewModel.playerSettings.subtitlePreference
                .distinctUntilChanged()
                .collectLatest(LatestValueHandler(1, viewModel))
            // transformLatest restarts the transform for each new media, so only output from the
            // newest media reaches the handler.
            3 -> viewModel.currentMedia
                .transformLatest(LatestTransform(0, viewModel))
                .distinctUntilChanged()
                .collectLatest(SelectionHandler(2, viewModel))
            4 -> viewModel.currentMedia
                .transformLatest(LatestTransform(1, viewModel))
                .distinctUntilChanged()
                .collectLatest(FlowResultHandler(viewModel, 2))
            5 -> viewModel.playerSettings.displayPreference
                .distinctUntilChanged()
                .collectLatest(LatestValueHandler(2, viewModel))
            // Emits again whenever either the stored progress or the session state changes. The
            // cast throws if progressStore is not a WatchProgressStore.
            6 -> combine(
                (viewModel.progressStore as WatchProgressStore).observeProgress(),
                viewModel.playbackSession.stateFlow,
                CombineTransform(3, 0),
            )
                .distinctUntilChanged()
                .collect(PolicyFlowCollector(viewModel, 1))
            else -> {
                delay(viewModel.controlsHideDelayMs)
                val visible = viewModel.controlsVisible
                // Visibility is read once, after the delay. Its negation is passed first and the
                // read value last.
                viewModel.updateControls(!visible, false, false, visible)
            }
        }
    }
}
