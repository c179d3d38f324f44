/*
 * Runs one long-lived flow collection per instance, chosen by type, as a suspending body that
 * takes a CoroutineScope. Each branch passes emitted values to a collector object built with its
 * own type code and the shared view model, so the view model is the state every collector works
 * against.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest

/** Merged coroutine bodies; [type] selects which view model flow is collected. */
class CollectFlowLambda(val type: Int, val vm: MetaDetailsViewModel) :
    suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest cancels a still-running collector body when a newer value arrives, so only the
     * latest value finishes. The call suspends until the upstream flow completes or the coroutine
     * is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
        0 -> vm.store.changes.distinctUntilChanged().collectLatest(StateCollectorLambda(0, vm))
        1 -> vm.store.updates.distinctUntilChanged().collectLatest(StateCollectorLambda(1, vm))
        // The cast throws ClassCastException if repository is another implementation.
        2 -> (vm.repository as LibraryRepositoryImpl).items.distinctUntilChanged().collectLatest(FlowCollectorLambda(0, vm))
        3 -> (vm.repository as LibraryRepositoryImpl).changes.distinctUntilChanged().collectLatest(FlowCollectorLambda(1, vm))
        4 -> vm.store.events.distinctUntilChanged().collectLatest(StateCollectorLambda(4, vm))
        5 -> vm.store.values.distinctUntilChanged().collectLatest(StateCollectorLambda(5, vm))
        6 -> vm.tracker.updates.collectLatest(FlowCollectorStarter(vm))
        7 -> vm.controller.events.collectLatest(FlowCollectorLambda(2, vm))
        8 -> combine(vm.controller.state, vm.options.values, CombineFlowLambda(3, 0)).distinctUntilChanged().collectLatest(FlowCollectorLambda(3, vm))
        9 -> vm.source.transformLatest(TransformFlowLambda(2, vm)).distinctUntilChanged().collectLatest(FlowCollectorLambda(4, vm))
        10 -> vm.source.transformLatest(TransformFlowLambda(3, vm)).distinctUntilChanged().collectLatest(FlowCollectorLambda(5, vm))
        else -> vm.store.state.collectLatest(StateFlowCollectorLambda(5, vm))
        }
    }
}
