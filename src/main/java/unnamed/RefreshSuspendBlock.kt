/*
 * Builds factory values that each bind one receiver object and return a suspend block for a caller
 * to launch as a coroutine, or in two cases to run as a flow-collector body. The blocks fall into
 * three kinds: long-running flow collections, one-shot actions behind a fixed delay, and waits for
 * a single value or result. Each block touches only the object it was given, so the blocks share
 * no state. The factory must be called first to bind the receiver, and nothing runs until the
 * returned block is invoked in a scope.
 */
package unnamed

import android.util.Log

import androidx.media3.datasource.cache.SimpleCache

import com.sysalin.tv.ChatakaApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import okio.Buffer

val observeEpisodeFlows: (EpisodeFlowsObserver) -> suspend CoroutineScope.() -> Unit = { observer ->
    {
        // distinctUntilChanged drops repeated equal values so they do not restart the handler, and
        // collectLatest cancels any handler still running for an older value when a newer one
        // arrives.
        MappedFlow(MappedStateFlow(observer.state, 2), 0)
            .distinctUntilChanged()
            .collectLatest(ChangeBlock(8, observer, null))
    }
}

val observeCatalogState: (CatalogStateObserver) -> suspend CoroutineScope.() -> Unit = { observer ->
    {
        // combine emits nothing until both the state flow and the preference values have emitted
        // once, then emits again on each change of either.
        val sourceFlow = combine(
            (observer.source as StateSource).state,
            observer.preferences.values,
            PairCombiner(3, 0, null)
        )
        val items = observer.repository.items
        val settings = observer.layoutSettings
        val flows = arrayOf<Flow<*>>(
            sourceFlow,
            items,
            settings.rowStyle,
            settings.cardStyle,
            settings.posterStyle,
            settings.labelStyle
        )
        // Because this uses collectLatest, a new combined emission from any of the six flows
        // cancels the handling of the previous one.
        CombinedFlow(flows, observer, 1).collectLatest(LatestBlock(4, observer, null))
    }
}

val runProviderLoad: (ProviderLoader) -> suspend CoroutineScope.() -> Unit = { loader ->
    { loader.load() }
}

val collectRepositories: (ChatakaApplication) -> suspend CoroutineScope.() -> Unit = { application ->
    { application.pluginManager.repositories.collect(ValueCollector(application, 3)) }
}

val watchCollectionsFlow: (CollectionsObserver) -> suspend CoroutineScope.() -> Unit = { observer ->
    { observer.repository.items.collectLatest(LatestBlock(6, observer, null)) }
}

val delayThenSyncSettings: (SettingsSyncer) -> suspend CoroutineScope.() -> Unit = { syncer ->
    {
        // If the scope is cancelled during this wait, sync is never called.
        delay(500L)
        syncer.sync()
    }
}

val observeDebridTokens: (DebridTokenObserver) -> suspend CoroutineScope.() -> Unit = { observer ->
    { observer.store.tokens.collectLatest(LatestBlock(8, observer, null)) }
}

val staleReturnWatchdog: (AutoNextController) -> suspend CoroutineScope.() -> Unit = { controller ->
    {
        // The reset below happens only if this job is still alive after 8 seconds, so cancelling
        // the job before then keeps the session.
        delay(8000L)
        Log.d(
            "ExtAutoNext",
            "stale-return watchdog fired: no ActivityResult after recovery -> clearing dead session"
        )
        controller.stopTracking()
        controller.phase = AutoNextPhase.IDLE
        controller.session = null
        controller.sessionState.value = null
    }
}

val refreshOnPlaybackCounts: (PlaybackCountRefresher) -> suspend CoroutineScope.() -> Unit = { refresher ->
    {
        // The refresh runs only when at least one of the two counts is non-zero, and nothing
        // happens when both are zero.
        if (refresher.counts.watched.count() > 0 || refresher.counts.pending.count() > 0) {
            refresher.refresh(0, 0)
        }
    }
}

/**
 * withFrame suspends until the next frame of the clock found in the current coroutine context.
 */
val pushSearchSession: (SearchSession) -> suspend CoroutineScope.() -> Unit = { session ->
    { FrameClocks.of(currentCoroutineContext()).withFrame(SearchSessionPush(session)) }
}

val delayThenPushSettings: (SettingsPusher) -> suspend CoroutineScope.() -> Unit = { pusher ->
    {
        delay(500L)
        pusher.push("triggerPush")
    }
}

val syncAccountSettings: (AccountSettingsSync) -> suspend CoroutineScope.() -> Unit = { accountSync ->
    { accountSync.client.update("") }
}

/**
 * The caller suspends until the block finishes on the Default dispatcher.
 */
val runBlockingWithDefault: (DefaultWorker) -> suspend CoroutineScope.() -> Unit = { worker ->
    { withContext(Dispatchers.Default, DefaultWorkBlock(0, worker, null)) }
}

val refreshListMembership: (ListMembershipRefresher) -> suspend CoroutineScope.() -> Unit = { refresher ->
    { refresher.refresh(RefreshTrigger.AUTOMATIC) }
}

val delayThenResolveAsync: (AsyncResolver) -> suspend CoroutineScope.() -> Unit = { resolver ->
    {
        delay(2000L)
        // enabled is read after the 2-second wait and not at launch, so a change made during the
        // wait is respected.
        if (resolver.enabled) {
            resolver.resolve()
        }
    }
}

val delayThenRefreshAsync: (AsyncRefresher) -> suspend CoroutineScope.() -> Unit = { refresher ->
    {
        delay(50L)
        refresher.refresh()
    }
}

val refreshTiedListMembership: (TiedListRefresher) -> suspend CoroutineScope.() -> Unit = { tied ->
    { tied.membershipRefresher.refresh(RefreshTrigger.AUTOMATIC) }
}

val awaitWatchSync: (WatchSyncFlow) -> suspend FlowCollector<Any?>.() -> Unit = { syncFlow ->
    {
        val sync = syncFlow.sync
        // start is reached only after awaitReady returns, and this body emits nothing into its
        // collector.
        sync.awaitReady()
        sync.start(RefreshTrigger.AUTOMATIC)
    }
}

// Refreshes every 15 minutes for as long as the coroutine lives.
val memberAccessRefreshLoop: (MemberAccessRefresher) -> suspend CoroutineScope.() -> Unit = { refresher ->
    {
        while (true) {
            // The first refresh comes only after a full 900000 ms wait, and the loop ends only
            // through cancellation at this delay.
            delay(900000L)
            refresher.refresh()
        }
    }
}

val firstFlowValue: (Flow<Any?>) -> suspend CoroutineScope.() -> Any? = { flow ->
    { flow.first(FlowMatch(2, 22, null)) }
}

val firstFlowOrNullOfFetch: (FetchCoordinator) -> suspend CoroutineScope.() -> Any? = { coordinator ->
    { MappedStateFlow((coordinator.source as StateSource).state, 15).firstOrNull() }
}

val warmCacheFile: (SimpleCache) -> suspend CoroutineScope.() -> Unit = { cache ->
    { CacheWarmer.warm(cache) }
}

val awaitDeferred: (Deferred<*>) -> suspend CoroutineScope.() -> Unit = { deferred ->
    { deferred.await() }
}

val collectPluginState: (PluginStateHolder) -> suspend CoroutineScope.() -> Unit = { holder ->
    {
        val manager = holder.pluginManager
        // The four-way combine waits until each of the four flows has emitted once before its
        // first value.
        combine(
            manager.pluginsEnabled,
            manager.groupStreamsByRepository,
            manager.repositories,
            manager.scrapers,
            PluginStateCombiner(5, null)
        ).collect(ValueCollector(holder, 11))
    }
}

val awaitBufferedTask: (Buffer) -> suspend CoroutineScope.() -> Any? = { buffer ->
    { BufferDecoder.shared.decode(buffer) }
}

val awaitPendingResult: (PendingResult) -> suspend CoroutineScope.() -> Any? = { pending ->
    { pending.deferred.await() }
}

val collectSharedRequests: (RequestCollector) -> suspend CoroutineScope.() -> Unit = { collector ->
    { collector.bus.requests.collect(ValueCollector(collector, 14)) }
}

val refreshPlaybackTracker: (PlaybackTrackerFlow) -> suspend FlowCollector<Any?>.() -> Unit = { trackerFlow ->
    { trackerFlow.tracker.refresh(RefreshTrigger.AUTOMATIC) }
}

val delayThenClearScreenState: (ScreenViewModel) -> suspend CoroutineScope.() -> Unit = { viewModel ->
    {
        delay(700L)
        // update retries the copy until its compare-and-set succeeds, so only notice is cleared
        // and any other field changed at the same time is kept.
        viewModel.screenState.update { it.copy(notice = null) }
    }
}

val runPointerHandler: (PointerInputNode) -> suspend CoroutineScope.() -> Unit = { node ->
    { with(node.pointerInputEventHandler) { node.invoke() } }
}
