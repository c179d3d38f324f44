/*
 * Runs one of two flow pipelines for a HomeCatalogViewModel, chosen by kind, and suspends in
 * collectLatest while collecting. Kind 0 merges watch progress, remote refreshes, Trakt and layout
 * settings, watched items and the refresh version. It debounces that mix, pairs it with a periodic
 * ticker, and hands each distinct non-null result to ContinueWatchingRefresh. Any other kind
 * combines home state, focus and a derived flow, drops equivalent states, debounces with a timeout
 * tied to the view model, and passes the results to HomeStateCollector. With collectLatest, a new
 * value cancels any unfinished handling of the previous one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class CollectorSuspendLambda(private val kind: Int, private val viewModel: HomeCatalogViewModel) {

    suspend fun execute(
        scope: CoroutineScope
    ): Any? {
        when (kind) {
            0 -> {
                val watchProgressStore = viewModel.watchProgressRepository
                watchProgressStore as WatchProgressStore
                // Both transformLatest chains are driven by the same refreshTrigger, and each new
                // trigger value restarts their transforms. distinctUntilChanged keeps a repeated
                // result from firing the combine again.
                val continueWatchingFlow = combine(
                    watchProgressStore.progressUpdates(),
                    watchProgressStore.refreshTrigger
                        .transformLatest(RemoteProgressTransform(null, watchProgressStore, 0))
                        .distinctUntilChanged(),
                    watchProgressStore.refreshTrigger
                        .transformLatest(SuspendTransforms(3, 2, null))
                        .distinctUntilChanged(),
                    ContinueWatchingCombiner(4, 0, null)
                )
                val traktSettingsDataStore = viewModel.traktSettingsDataStore
                val layoutPreferenceDataStore = viewModel.layoutPreferenceDataStore
                val settingsFlow = combine(
                    traktSettingsDataStore.authStateFlow,
                    traktSettingsDataStore.syncEnabledFlow,
                    layoutPreferenceDataStore.posterLayoutFlow,
                    layoutPreferenceDataStore.cardStyleFlow,
                    layoutPreferenceDataStore.rowLayoutFlow,
                    CombineMapper(null)
                )
                val watchedFlow = watchProgressStore.watchedUpdates()
                val combined = combine(
                    combine(
                        continueWatchingFlow,
                        settingsFlow,
                        TvDetailViewModel2(watchedFlow, 2),
                        viewModel.refreshVersion,
                        CatalogRowRepository2(5, null)
                    ).debounce(500L),
                    PeriodicTicker.flow(),
                    ProgressVisibilityLambda()
                )
                val flow = combined
                    .filterNotNull()
                    .distinctUntilChanged(DefaultCombinedTransformedItems(9))
                val refresh = ContinueWatchingRefresh(viewModel, scope, null)
                flow.collectLatest(refresh)
            }

            else -> {
                val homeStateLazy = viewModel.homeStateLazy
                val homeState = homeStateLazy.value
                // Equal consecutive mapped values are dropped, so FlowMapper only sees changes.
                val mappedFlow = HomeStateFlowMapper(homeState, viewModel, 2).distinctUntilChanged()
                val derivedFlow = FlowMapper(mappedFlow, 4).distinctUntilChanged()
                val flow = combine(
                    homeStateLazy.value,
                    viewModel.focusFlow,
                    derivedFlow,
                    HomeStateCombiner(4, null)
                ).distinctUntilChanged(StateEquivalence(9, 0.toByte()))
                    .debounce(DebounceTimeout(viewModel, 6))
                flow.collectLatest(HomeStateCollector(viewModel, null))
            }
        }
        // Reached only when the collected flow completes normally.
        return Unit
    }
}
