/*
 * Suspend helpers, each run from a coroutine elsewhere: preference reads and writes, server and
 * watch-party RPC calls, playback reports and analytics events, mpv log filtering, stream
 * reprocessing, and focus or scroll fixes in the UI. The object keeps no state of its own. Results
 * are written into state holders, view models or controllers that the caller passes in. Several
 * helpers rethrow CancellationException before a general catch, so cancelling the coroutine still
 * stops them while other failures are logged, classified or dropped. Some steps depend on order,
 * such as the short delays before reading state, or clearing a flag before the work it guards.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.resolveCustomThemeColors
import com.sysalin.tv.domain.model.scraperIdFromPluginBingeGroup
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.broadcastFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

object LogSuspendBlock {
    suspend fun saveStringSet(store: SetPreferenceStore, key: PreferenceKey, values: Set<*>) {
        try {
            store.edit(key, StringSetWrite(values, null, 0))
        } catch (e: Exception) {
            // Write failures are ignored.
        }
    }

    /**
     * Runs the argument through the runner's service. Failures other than cancellation are
     * classified and passed to onError rather than thrown.
     */
    suspend fun runServerAction(runner: ServerActionRunner, argument: String, onError: ErrorHandler) {
        try {
            runner.service.perform(argument)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError.invoke(ErrorClassifier.classify(e))
        } finally {
            // A finally block runs after success, failure and cancellation alike, so runningAction
            // is cleared on every path.
            runner.runningAction.value = null
        }
    }

    suspend fun saveShuffleSettings(
        save: suspend (EpisodeShuffleSettings) -> Boolean,
        settings: EpisodeShuffleSettings,
        busy: MutableStateHolder<Boolean>
    ) {
        // The Boolean that save returns is ignored. busy is reset in finally, so a throwing save
        // still clears the flag before the exception propagates.
        try {
            save(settings.copy(false))
        } finally {
            busy.value = false
        }
    }

    suspend fun readPreferenceMap(holder: PreferenceHolder, key: String): Map<*, *> {
        val flow = (holder.preferences as PreferenceStore).observe(key)
        // Prefer a quick first value, otherwise wait for the flow without a limit.
        val quick = withTimeoutOrNull(150L, FlowFirstBlock(19, flow, null)) as Map<*, *>?
        if (quick != null) {
            // withTimeoutOrNull also returns null when the block itself yields null, so that case
            // falls through to the unbounded wait as well.
            return quick
        }
        // Suspends until the store emits. The cast throws if the first value is not a Map.
        return flow.first() as Map<*, *>
    }

    /**
     * Level gates, worked through: above 40 is dropped; 31 to 40 passes only if warningPattern
     * matches the trimmed text; 21 to 30 passes if it matches errorPattern, or if it is notable
     * and its prefix has no ytdl_hook; 20 and below always passes.
     */
    suspend fun appendMpvLog(listener: MpvLogListener, prefix: String, level: Int, text: String) {
        if (!listener.active.get()) return
        val vm = listener.viewModel
        // A listener from an earlier playback generation must not write into the current
        // playback's log.
        if (listener.generation != vm.playbackGeneration) return
        val errorPattern = MpvLogFilters.errorPattern
        val isError = errorPattern.containsMatchIn(text)
        if (level > 40) return
        val isWarning = level > 30
        if (isWarning && !MpvLogFilters.warningPattern.containsMatchIn(text.trim())) return
        if (!isWarning && level > 20 && !isError) {
            if (prefix.contains("ytdl_hook", ignoreCase = true) || !MpvLogFilters.isNotable(text)) return
        }
        // For example, a 500-character message becomes at most 300 characters after stripping and
        // trimming. A message made only of stripped content leaves an empty string and is dropped.
        var line = MpvLogFilters.stripPattern.replace(text, "").trim().take(300)
        if (line.isEmpty()) return
        if (prefix.isNotBlank()) {
            line = "[${prefix.trim()}] $line"
        }
        // Rebuilds the line list from the stored tail string, or starts empty when there is no
        // tail yet.
        val lines: MutableList<String> = vm.mpvLogTail
            ?.lineSequence()
            ?.map(LogLineFunctions(25))
            ?.filter(LogLineFunctions(26))
            ?.toMutableList()
            ?: ArrayList()
        // An error line goes to the front after the removal pass. Any other line is appended only
        // when no existing line equals it, ignoring case.
        if (errorPattern.containsMatchIn(line)) {
            lines.removeAll(LogLineFunctions(27))
            lines.add(0, line)
        } else if (lines.none { it.equals(line, ignoreCase = true) }) {
            lines.add(line)
        }
        val errors = lines.filter { errorPattern.containsMatchIn(it) }
        val notable = lines.filter { MpvLogFilters.isNotable(it) && !errorPattern.containsMatchIn(it) }.take(6)
        val others = lines.filter {
            !errorPattern.containsMatchIn(it) && !MpvLogFilters.isNotable(it) &&
                !it.contains("ytdl_hook", ignoreCase = true)
        }
        val ytdlLines = lines.filter { it.contains("ytdl_hook", ignoreCase = true) }
        // notable is capped at 6, so others fill the remaining slots. With 4 notable lines, only
        // the last 2 others are kept.
        val otherSlots = (6 - notable.size).coerceAtLeast(0)
        // Error lines always stay; ytdl_hook lines are only kept when nothing else is left.
        vm.mpvLogTail = (
            errors + if (errors.isEmpty() && notable.isEmpty() && others.isEmpty()) {
                ytdlLines.takeLast(6)
            } else {
                notable + others.takeLast(otherSlots)
            }
            ).joinToString("\n")
        // The diagnostic log gets the line even when the duplicate check kept it out of the tail.
        // The 300-character cap includes the prefix.
        vm.diagnosticLog.add("MPV_LOG: $line".take(300))
    }

    suspend fun animateBack(
        navigator: BackNavigator,
        backStack: MutableStateHolder<List<BackStackEntry>>,
        progress: ProgressSource
    ) {
        // Takes the second-to-last entry, so the back stack must hold at least two entries or the
        // index is out of range.
        val previous = backStack.value[backStack.value.size - 2]
        navigator.animateBack(progress.current(), previous)
    }

    suspend fun runRepeatedAttempts(context: Context): Any? {
        // The list is loaded on the IO dispatcher before any timing starts.
        val items = withContext(Dispatchers.IO, ContextListLoader(context, null, 0)) as List<String>
        // The deadline is 10 seconds from now. startedAt is read right after, so the two differ by
        // almost nothing.
        val deadline = System.currentTimeMillis() + 10000L
        val startedAt = System.currentTimeMillis()
        // Each entry is queued four times.
        val attempts = ArrayList<String>()
        // For example, items [a, b] give attempts [a, a, a, a, b, b, b, b], with copies of each
        // item kept next to each other.
        for (item in items) {
            val copies = ArrayList<String>(4)
            for (i in 0 until 4) {
                copies.add(item)
            }
            attempts.addAll(copies)
        }
        return coroutineScope(RepeatedAttemptsBlock(attempts, startedAt, deadline, null))
    }

    suspend fun collectBroadcasts(channel: RealtimeChannel, event: String, handler: (Any?, Any?) -> Any?) {
        // Suspends for as long as the broadcast flow keeps emitting, and ends only when the flow
        // completes or the coroutine is cancelled.
        channel.broadcastFlow<JsonPayload>(event).collect(EventCollector(handler, event, 7))
    }

    suspend fun createWatchParty(call: RpcCall, manager: WatchPartyManager, media: PartyMedia): Any? {
        val client = manager.rpc
        val builder = JsonPayloadBuilder()
        // The session fields come from the call. The media is serialized as p_media, and
        // p_playback is sent as an explicit JSON null.
        RpcClient.putSession(builder, call)
        val json = RpcClient.json
        builder.put(json.encode(PartyMedia.serializer() as PayloadSerializer, media), "p_media")
        builder.put(JsonNullValue, "p_playback")
        return client.call("watch_party_create", call.version, builder.build())
    }

    suspend fun resyncAfterDelay(manager: WatchPartyManager) {
        // Party and local playback are read only after the delay, so the sync uses their latest
        // values. If either is null, nothing is sent.
        delay(WatchPartyManager.SYNC_DELAY)
        val party = manager.uiState.value.party ?: return
        val snapshot = manager.localPlayback.value ?: return
        val result = manager.runRequest(SyncRequestBlock(manager, party, snapshot, null, 3))
        if (result != null) {
            // A null result from runRequest leaves the manager's state unchanged.
            manager.applyResult(result)
        }
    }

    suspend fun pushPlaybackState(manager: WatchPartyManager, state: PartyPlaybackState) {
        val party = manager.uiState.value.party ?: return
        // Only the host pushes, only with autoSync on, and only when the state differs from the
        // last synced one, so repeating an identical state sends nothing.
        if (!party.isHost() || !party.autoSync || state == manager.lastSyncedState.value) return
        manager.pushState(state)
    }

    suspend fun handleBroadcast(manager: WatchPartyManager, event: String, payload: JsonPayload) {
        WatchPartyManager.handleBroadcast(manager, event, payload)
    }

    suspend fun dismissPartyNotice(onShown: (Any?) -> Any?, notice: MutableStateHolder<WatchParty?>) {
        // The party is captured before the delay. The notice is still cleared afterwards even if
        // it changed in the meantime.
        val party = notice.value ?: return
        delay(1600L)
        onShown(party.code)
        notice.value = null
    }

    suspend fun downloadSubtitle(url: String, subtitle: Subtitle, result: CompletableDeferred<String?>) {
        var content: String? = null
        try {
            // A subtitle without headers is downloaded with an empty header map.
            val headers = subtitle.headers ?: emptyMap()
            content = SubtitleDownloader.download(url, subtitle.lang, headers)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("PlayerViewModel", "AUTO_SYNC_V2 subtitle download failed", e)
        }
        // The deferred completes with null after a failed download, so whoever awaits it does not
        // hang. On cancellation it is never completed here.
        result.complete(content)
    }

    suspend fun saveFloatPreference(vm: PlayerViewModel, key: String, option: PlaybackOption) {
        val prefs = vm.playerPreferences
        // Throws ClassCastException if the option is not a FloatOption.
        val value = (option as FloatOption).value
        DispatcherRunner.runOn(prefs.dispatcher(), PreferenceUpdateBlock(prefs, key, value, null, 16))
    }

    suspend fun selectTrack(vm: PlayerViewModel, item: TrackItem, selection: TrackSelection): Any? {
        return vm.trackSelector.select(item.track, selection)
    }

    suspend fun preloadNextEpisode(video: Video, vm: PlayerViewModel, type: String) {
        Log.d("PlayerViewModel", "Preloading sources for next episode: S${video.season}E${video.episode}")
        // When the binge group yields a scraper id, the stream query is limited to the scraper and
        // addons are skipped.
        val fromScraper = scraperIdFromPluginBingeGroup(vm.bingeGroup) != null
        val flow = vm.streamRepository.getStreams(
            type,
            video.id,
            video.season,
            video.episode,
            bingeGroup = vm.bingeGroup,
            scraperOnly = fromScraper,
            skipAddons = fromScraper
        )
        // Emitted values are dropped; only running the flow to completion matters here.
        flow.collect(IgnoringCollector.DEFAULT)
    }

    suspend fun reprocessStreams(vm: PlayerViewModel) {
        val current = vm.uiState.value.allStreams
        if (current.isEmpty()) return
        // All current streams are wrapped in one group with an empty name, so the processor sees
        // them as a single list.
        val streams = AddonStreams("", null, current)
        val processor = vm.streamProcessor
        val processed = withContext(
            Dispatchers.Default,
            StreamProcessBlock(10, processor, listOf(streams), null)
        ) as List<AddonStreams>
        val all = ArrayList<Stream>()
        for (group in processed) {
            all.addAll(group.streams)
        }
        // If processing produced an equal list, the UI state is left untouched.
        if (all == current) return
        vm.uiState.update { state ->
            val filter = state.addonFilter
            // The addon filter is applied again to the new list. With filter "X", only streams
            // whose addonName equals "X" remain visible; with no filter, all remain.
            val filtered = if (filter == null) all else all.filter { it.addonName == filter }
            state.copy(allStreams = all, filteredStreams = filtered)
        }
    }

    suspend fun savePreferenceValue(vm: PlayerViewModel, key: String, value: PreferenceValue) {
        val prefs = vm.playerPreferences
        DispatcherRunner.runOn(prefs.dispatcher(), PreferenceUpdateBlock(value, prefs, key, null, 15))
    }

    suspend fun handleReportSent(
        screen: PlayerScreenModel,
        state: MutableStateHolder<PlayerUiState>,
        showConfirmation: MutableStateHolder<Boolean>
    ) {
        val vm = screen.viewModel
        val status = state.value.reportStatus
        // A Sent report with a blank message falls into neither branch and leaves the confirmation
        // flag as it was.
        if (status == ReportStatus.Sent && !state.value.reportMessage.isNullOrBlank()) {
            showConfirmation.value = true
            PlayerReportActions.closeReportDialog(vm)
            PlayerReportActions.resumeAfterReport(vm)
            // The confirmation stays visible for 5 seconds after the dialog closes and playback
            // resumes.
            delay(5000L)
            showConfirmation.value = false
        } else if (state.value.reportStatus != ReportStatus.Sent) {
            showConfirmation.value = false
        }
    }

    suspend fun loadMeta(source: MetaSource, type: String, id: String): Meta? {
        val result = MetaQueries.metaFlow(source.repository, type, id).first(MetaResultFilters(2, 29, null))
        // Any result that is not LoadSuccess, such as a failure, comes back as null.
        return if (result is LoadSuccess) result.data as Meta else null
    }

    suspend fun clearQuery(query: String?, text: MutableStateHolder<String>, scroll: ScrollHandle) {
        // A null or empty query changes nothing, so neither the text nor the scroll position is
        // reset.
        if (!query.isNullOrEmpty()) {
            text.value = ""
            ScrollActions.scrollToStart(scroll)
        }
    }

    suspend fun syncQuery(query: String, list: ListPosition, lastQuery: MutableStateHolder<String>) {
        // Scrolls back to the top only when the query really changed, then records it so repeated
        // calls with the same query do nothing.
        if (query != lastQuery.value) {
            list.scrollTo(0, 0)
            lastQuery.value = query
        }
    }

    suspend fun prefetchMeta(prefetcher: MetaPrefetcher, id: String, type: String) {
        val requested = prefetcher.requestedIds
        // The 150 ms wait comes before the requested check, so an id is only recorded once the
        // delay finishes.
        delay(150L)
        if (requested.contains(id)) return
        requested.add(id)
        // Both calls wait only for a first value and discard it. The preference key is the id
        // before its first colon, so "abc:1:2" observes "abc".
        MetaQueries.metaFlow(prefetcher.repository, type, id).first(PrefetchFilters(2, 4, null))
        (prefetcher.preferences as PreferenceStore).observe(id.substringBefore(":")).first()
    }

    suspend fun reportPlaybackWithRetry(pl: ServerPlaybackSession) {
        val itemId = pl.itemId
        // Reports are sent one at a time. Each gets its own 10-second limit, and a failure or
        // timeout moves on to the next report instead of stopping the loop.
        for (report in pl.reports) {
            try {
                val result = withTimeoutOrNull(10_000L, SendReportBlock(12, pl, report, null))
                if (result == null) {
                    Log.w("ServerPlayback", "Playback report ${report.type} for $itemId timed out")
                } else if (report.type != ReportType.PROGRESS) {
                    Log.i(
                        "ServerPlayback",
                        "Playback report ${report.type} for $itemId sent at ${report.positionMs}ms"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val kind = ErrorClassifier.classify(e)
                Log.w(
                    "ServerPlayback",
                    "Playback report ${report.type} for $itemId failed: $kind (${e.message})"
                )
            }
        }
    }

    suspend fun restoreFocusAfterFrame(grid: FocusGridState, items: List<*>, index: MutableStateHolder<Int>) {
        // Waiting one frame lets layout settle before focus is restored. The index is read only
        // afterwards, so its latest value is used.
        FrameClocks.of(coroutineContext).awaitFrame(FrameCallbacks(17))
        FocusRestorer.restore(grid, index.value, items)
    }

    suspend fun sendPlaybackEvent(tracker: PlaybackSessionTracker, event: String, info: PlaybackInfo) {
        tracker.analytics.send(
            tracker.sessionId,
            event,
            info.contentId,
            info.extras,
            info.title,
            info.subtitle,
            info.durationMs,
            info.contentType,
            info.season,
            streamUrl = info.streamUrl,
            deviceName = tracker.deviceName,
            appVersion = tracker.appVersion,
            episode = info.episode,
            episodeTitle = info.episodeTitle,
            imdbId = info.imdbId,
            tmdbId = info.tmdbId,
            posterUrl = info.posterUrl
        )
    }

    /**
     * Unlike sendPlaybackEvent, the event name comes from the NamedPlaybackEvent cast, and null is
     * sent where extras go.
     */
    suspend fun sendNamedPlaybackEvent(tracker: PlaybackSessionTracker, event: PlaybackEvent, info: PlaybackInfo) {
        tracker.analytics.send(
            tracker.sessionId,
            (event as NamedPlaybackEvent).name,
            info.contentId,
            null,
            info.title,
            info.subtitle,
            info.durationMs,
            info.contentType,
            info.season,
            streamUrl = info.streamUrl,
            deviceName = tracker.deviceName,
            appVersion = tracker.appVersion,
            episode = info.episode,
            episodeTitle = info.episodeTitle,
            imdbId = info.imdbId,
            tmdbId = info.tmdbId,
            posterUrl = info.posterUrl
        )
    }

    suspend fun focusStyleOnce(
        controller: ThemeSettingsController,
        targets: Map<SettingsUiStyle, FocusTarget>,
        style: SettingsUiStyle
    ) {
        // Only the first call after a pending request moves focus.
        val pending = controller.focusPending
        // The flag is cleared before the target lookup, so a style with no entry in targets still
        // uses up the pending request.
        controller.focusPending = false
        if (pending) {
            val target = targets[style]
            if (target != null) {
                FocusRequests.request(2, target)
            }
        }
    }

    suspend fun saveCustomColors(controller: ThemeSettingsController, colors: CustomThemeColors) {
        val access = controller.account.memberAccess.value as MemberAccess
        val store = controller.themeStore
        // Colors are resolved against the member's tier before saving. The cast throws if
        // memberAccess holds anything other than a MemberAccess.
        val resolved = resolveCustomThemeColors(colors, access.tier)
        // The save runs on the store's own dispatcher.
        DispatcherRunner.runOn(ThemeStore.dispatcherOf(store), ThemeSaveBlock(11, store, resolved, null))
    }
}
