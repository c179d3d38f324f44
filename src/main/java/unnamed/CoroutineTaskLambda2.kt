/*
 * Runs one of thirty coroutine bodies as a single suspend function object, chosen by the integer
 * kind fixed at construction. The bodies cover player settings writes, mpv event handling, watch
 * party flows, member access refresh and torrent startup. invoke casts the stored subject and
 * argument, and for most controller kinds the call's receiver, to the types the chosen case
 * expects. A wrong pairing of kind and values fails with a cast error when the object is invoked.
 * Most cases return Unit; kinds 2, 6 and 12 return a looked-up value, and kinds 9 and 10 never
 * return normally.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MemberAccess
import io.github.jan.supabase.realtime.RealtimeChannel
import `is`.xyz.mpv.MPVNode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * subject and argument are read-only and shared by every invocation, so invoking one instance
 * twice repeats the same case on the same objects.
 */
class CoroutineTaskLambda2(
    private val kind: Int,
    private val subject: Any?,
    private val argument: Any?
) : suspend (Any?) -> Any? {
    /**
     * Read only by kind 7; it stays 0 unless the PlayerObserver constructor sets it, and 0 matches
     * none of that case's branches.
     */
    private var eventId: Int = 0

    /**
     * Leaves subject null, so it only suits kinds that never read subject, such as 3.
     */
    constructor(kind: Int, argument: Any?) : this(kind, null, argument)

    /**
     * Always selects kind 7 and stores the mpv event id alongside the observer and node.
     */
    constructor(observer: PlayerObserver, eventId: Int, node: MPVNode) : this(7, observer, node) {
        this.eventId = eventId
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Any kind outside 0 to 28, negatives included, falls to the else branch and is handled as
        // case 29.
        return when (kind) {
            0 -> case0(subject as MdbListConnectionViewModel, argument as DropdownOption)
            1 -> case1(subject as ListOrderState, argument as RemoteDataSource)
            2 -> case2(subject as DiscoverState, argument as String)
            3 -> case3(argument as MemberAccessCoordinator)
            4 -> case4(subject as AuthManager, argument as MembershipOverviewRepository)
            5 -> case5(subject as ProgressPolicy, argument as n45<*>)
            6 -> case6(subject as ProgressPolicy, argument as String)
            7 -> case7(subject as PlayerObserver, argument as MPVNode)
            8 -> case8(subject as RealtimeChannel, argument as Function2<Any?, Any?, Any?>)
            9 -> case9(subject as RealtimeChannel, argument as Function1<Any?, Any?>)
            10 -> case10(subject as WatchPartyManager, argument as Context)
            11 -> case11(subject as WatchPartyManager, argument as Party)
            12 -> case12(subject as WatchPartyManager, argument as String)
            // Kinds 13 to 18 and 21 to 27 take the controller from the invocation receiver, not
            // from subject, so the caller must pass a TorrentBufferController to invoke.
            13 -> case13(receiver as TorrentBufferController, argument)
            14 -> case14(receiver as TorrentBufferController, argument)
            15 -> case15(receiver as TorrentBufferController, argument)
            16 -> case16(receiver as TorrentBufferController, argument as AudioPreference)
            17 -> case17(receiver as TorrentBufferController, argument)
            18 -> case18(receiver as TorrentBufferController, argument)
            19 -> case19(subject as IntProvider, argument as n45<Boolean>)
            // Kind 20 differs from its neighbours: the controller comes from argument and the
            // block to run from subject.
            20 -> case20(subject as suspend (TorrentBufferController) -> Any?, argument as TorrentBufferController)
            21 -> case21(receiver as TorrentBufferController, argument)
            22 -> case22(receiver as TorrentBufferController, argument)
            23 -> case23(receiver as TorrentBufferController, argument)
            24 -> case24(receiver as TorrentBufferController, argument)
            25 -> case25(receiver as TorrentBufferController, argument)
            26 -> case26(receiver as TorrentBufferController, argument as DolbyVisionProfile)
            27 -> case27(receiver as TorrentBufferController, argument)
            28 -> case28(subject as AspectMode, argument as PlayerViewModel)
            else -> case29(subject as String, argument as PlayerViewModel)
        }
    }

    /**
     * Toggles an option by running a ChunkWorkBlock in the store's current scope with enable set
     * to the opposite of isSelected. On success the error becomes null; on failure it becomes a
     * message built from the exception. Either way state is replaced by a new ReviewUiState whose
     * only explicit field is error.
     */
    private suspend fun case0(holder: MdbListConnectionViewModel, option: DropdownOption): Any {
        val error = try {
            val repository = holder.repository
            val optionId = option.id
            val enable = !option.isSelected
            val store = repository.store
            val scope = store.currentScope()
            store.runInScope(scope, ChunkWorkBlock(optionId, enable, repository, scope, null))
            null
        } catch (exception: CancellationException) {
            // Rethrown so cancelling the coroutine stops it instead of surfacing as an error
            // message.
            throw exception
        } catch (exception: Exception) {
            MdbListConnectionViewModel.errorMessageOf(holder, exception)
        }
        holder.state.value = ReviewUiState(error = error)
        return kotlin.Unit
    }

    private suspend fun case1(orderState: ListOrderState, source: RemoteDataSource): Any {
        // Suspends until updates completes; each emission is handed to a FlowCollector2 built
        // around source.
        orderState.updates.collect(FlowCollector2(source, 1))
        return kotlin.Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun case2(discover: DiscoverState, userId: String): Any? {
        if (discover.prefs.getString("user_id", null) == userId) {
            return discover.readCachedAccess()
        }
        val preferences = discover.dataStore.data.first()
        if (preferences[discover.userIdKey] == userId) {
            val value = preferences[discover.valueKey]
            val entries = preferences[discover.entriesKey]
            // A missing entries key becomes an empty set, so buildAccess never receives null
            // entries.
            return DiscoverState.buildAccess(value, entries ?: emptySet())
        }
        return null
    }

    private suspend fun case3(coordinator: MemberAccessCoordinator): Any {
        // Reads the stored access on the IO dispatcher; null means nothing is stored and the case
        // ends without touching auth state.
        val access = withContext(Dispatchers.IO, AccessStoreLambda(coordinator.memberAccessDataStore, null, 1)) as MemberAccess?
        if (access == null) return kotlin.Unit
        // Any auth state other than SignedOut counts as signed in here.
        if (coordinator.authManager.authState.value !is AuthState.SignedOut) {
            coordinator.memberAccess = access
            val version = coordinator.refreshTrigger
            // Compare-and-set retry loop: if another writer changes refreshTrigger between the
            // read and the set, it rereads and retries, so no increment is lost. Example: 4
            // becomes 5 even under contention.
            do {
                val current = version.value
            } while (!version.compareAndSet(current, current + 1L))
            return kotlin.Unit
        }
        // Signed out: runs the store lambda with its other mode argument instead of adopting the
        // stored access.
        withContext(Dispatchers.IO, AccessStoreLambda(coordinator.memberAccessDataStore, null, 0))
        return kotlin.Unit
    }

    private suspend fun case4(authManager: AuthManager, repository: MembershipOverviewRepository): Any {
        // combine emits only after both flows have emitted once; collectLatest cancels the
        // handling of an older pair when a newer one arrives.
        combine(authManager.authState, repository.overview, CombineStateLambda(3, null))
            .collectLatest(LatestCollector(repository, 2))
        return kotlin.Unit
    }

    private suspend fun case5(policy: ProgressPolicy, state: n45<*>): Any {
        // The wait and the dispatch happen only while an item is pending; cancellation during the
        // delay skips the dispatch.
        if ((state.value as MetaWrapper).pendingItem != null) {
            delay(2500L)
            policy.dispatch(ProgressEvent.DELAY_ELAPSED)
        }
        return kotlin.Unit
    }

    private suspend fun case6(policy: ProgressPolicy, key: String): Any? {
        val source = policy.itemSource
        // The selection value is read as a Number and narrowed to Int, e.g. 2L becomes 2. The call
        // suspends until observe emits and returns that first value.
        return source.observe((source.settings.selection.value as Number).toInt(), key).first()
    }

    private suspend fun case7(observer: PlayerObserver, node: MPVNode): Any {
        // Events are dropped once the observer is inactive or its sessionId no longer matches the
        // view model's, so an observer from an earlier session cannot touch the current one.
        if (!observer.active.get()) return kotlin.Unit
        val viewModel = observer.controller
        val diagnostics = viewModel.diagnostics
        if (observer.sessionId != viewModel.activeSessionId) return kotlin.Unit

        // mpv event ids: 1 = shutdown, 6 = start-file, 7 = end-file
        when (eventId) {
            1 -> {
                diagnostics.log("MPV_SHUTDOWN: core terminated")
                // Shutdown is reported only while the player is unreleased and has a non-blank
                // stream URL; it reuses the last file error kept by an end-file event.
                if (!viewModel.isReleased && !viewModel.streamUrl.isBlank()) {
                    PlaybackErrorReporter.report(viewModel, "shutdown", PlaybackErrorReporter.describe(viewModel.lastFileError))
                }
            }
            6 -> {
                // Records the entry now playing, so later end-file errors can be matched to it,
                // and restarts the retry count for that entry.
                viewModel.currentEntryId = node.asMap()?.get("playlist_entry_id")?.asInt()
                viewModel.entryRetryCount = 0
            }
            7 -> {
                val map = node.asMap() ?: emptyMap()
                val rawReason = map["reason"]?.asString()?.trim()
                    ?: ""
                // A blank file_error becomes null, so the log shows "n/a" and null is stored as
                // lastFileError.
                val file_error = map["file_error"]?.asString()?.trim()?.takeIf { it.isNotEmpty() }
                val entry = map["playlist_entry_id"]?.asInt()
                val reason = rawReason.ifBlank { "n/a" }
                val fileError = file_error ?: "n/a"
                // -1 is used only in the log line; the match below uses the nullable entry.
                val entryId = entry ?: -1L
                diagnostics.log("MPV_END_FILE: reason=$reason file_error=$fileError entry=$entryId")
                // Only an "error" reason, in any letter case, is reported.
                if (rawReason.equals("error", ignoreCase = true)) {
                    val currentEntry = viewModel.currentEntryId
                    // An error is kept unless both ids are known and differ. Example: current
                    // entry 3 and event entry 4 are ignored, and a missing id on either side is
                    // reported.
                    if (currentEntry == null || entry == null || currentEntry == entry) {
                        viewModel.lastFileError = file_error
                        PlaybackErrorReporter.report(viewModel, "end_file", PlaybackErrorReporter.describe(file_error))
                    }
                }
            }
        }
        return kotlin.Unit
    }

    private suspend fun case8(channel: RealtimeChannel, handler: Function2<Any?, Any?, Any?>): Any {
        // Returns only if the presence flow completes; each change goes to a PartyEventCollector
        // wrapping handler.
        channel.presenceChangeFlow().collect(PartyEventCollector(handler, 9))
        return kotlin.Unit
    }

    private suspend fun case9(channel: RealtimeChannel, handler: Function1<Any?, Any?>): Nothing {
        // Never returns normally; it ends only through cancellation or an exception from the flow
        // or handler.
        channel.status.collect(PartyEventCollector2(handler))
    }

    private suspend fun case10(manager: WatchPartyManager, context: Context): Nothing {
        // Same as kind 9: collects events for toasts until cancelled.
        manager.eventFlow.collect(ToastCollector(context, 1))
    }

    private suspend fun case11(manager: WatchPartyManager, party: Party): Any {
        manager.requestState(party)
        return kotlin.Unit
    }

    private suspend fun case12(manager: WatchPartyManager, code: String): Any? {
        try {
            // The code is trimmed and uppercased with Locale.ROOT, so " ab12 " becomes "AB12"
            // whatever the device locale.
            return manager.api.fetchWatchPartyPreview(code.trim().uppercase(java.util.Locale.ROOT))
        } catch (c: CancellationException) {
            throw c
        } catch (th: Throwable) {
            Log.w("Party", "Watch party preview failed", th)
            return PartyPreview()
        }
    }

    private suspend fun case13(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        // Kinds 13 to 15, 17, 18, 21 to 25 and 27 share this write path and differ only in the
        // selector number given to SettingsWriteLambda, which picks the setting that receives
        // value.
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(8, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case14(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(9, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case15(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(17, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case16(controller: TorrentBufferController, preference: AudioPreference): Any {
        // Kinds 16 and 26 call a controller setter directly instead of writing through
        // SettingsWriteLambda.
        controller.setAudioPreference(preference)
        return kotlin.Unit
    }

    private suspend fun case17(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(20, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case18(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(16, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case19(provider: IntProvider, visible: n45<Boolean>): Any {
        // A zero intValue leaves visible unchanged; otherwise it is shown for 2200 ms and then
        // hidden.
        if (provider.intValue == 0) return kotlin.Unit
        visible.value = true
        delay(2200L)
        visible.value = false
        return kotlin.Unit
    }

    private suspend fun case20(block: suspend (TorrentBufferController) -> Any?, controller: TorrentBufferController): Any {
        // The block's own result is discarded; this case always returns Unit.
        block.invoke(controller)
        return kotlin.Unit
    }

    private suspend fun case21(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(18, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case22(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(12, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case23(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(14, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case24(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(13, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case25(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(11, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case26(controller: TorrentBufferController, profile: DolbyVisionProfile): Any {
        controller.setDolbyVisionMode(profile)
        return kotlin.Unit
    }

    private suspend fun case27(controller: TorrentBufferController, value: Any?): Any {
        val settingsStore = controller.playerSettingsDataStore
        StoreUpdates.updateStore(
            PlayerSettingsDataStore.dataStoreOf(settingsStore), SettingsWriteLambda(15, settingsStore, value, null)
        )
        return kotlin.Unit
    }

    private suspend fun case28(mode: AspectMode, viewModel: PlayerViewModel): Any {
        Log.d("PlayerViewModel", "Persisting aspect mode: " + mode)
        val userPreferences = viewModel.deviceLocalPlayerPreferences
        // The mode goes to the device-local preferences store through PreferenceUpdateLambda, not
        // to the player settings store the controller kinds use.
        StoreUpdates.updateStore(userPreferences.dataStore, PreferenceUpdateLambda(15, userPreferences, mode, null))
        return kotlin.Unit
    }

    private suspend fun case29(magnet: String, viewModel: PlayerViewModel): Any {
        try {
            Log.d("PlayerStartup", "Starting torrent stream for $magnet")
            // Startup order matters: prepare runs before the stream starts, and the URL and empty
            // headers are stored before the source is registered and the media is loaded from that
            // URL.
            TorrentStartup.prepare(viewModel)
            val playerArgs = viewModel.playerArgs
            val year = playerArgs.year
            val title = playerArgs.title
            val trackers = playerArgs.trackers
            val resolvedUrl = TorrentStartup.startStream(viewModel, magnet, year, title, trackers)
            Log.d("PlayerStartup", "Torrent stream ready: $resolvedUrl")
            viewModel.currentStreamUrl = resolvedUrl
            viewModel.currentHeaders = emptyMap()
            StreamSourceTracker.register(viewModel, viewModel.playerArgs.streamName, magnet)
            MediaLoader.load(viewModel, resolvedUrl, emptyMap(), true)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.e("PlayerStartup", "Failed to start torrent", exception)
            var stateValue: PlayerUiState
            var updatedState: PlayerUiState
            val flow = viewModel.playerStateFlow
            val appContext = viewModel.appContext
            // Compare-and-set retry loop on the player state: if another update lands between the
            // read and the set, the copy is rebuilt from the newer state, so that update's fields
            // are kept while error is set and loadingIssueElapsedMs is reset to 0.
            do {
                stateValue = flow.value
                // An exception without a message falls back to a string resource, and the text is
                // then formatted into the error resource.
                val message = exception.message ?: appContext.getString(2131822026)
                updatedState = stateValue.copy(
                    loadingIssueElapsedMs = 0L,
                    error = appContext.getString(2131822905, message)
                )
            } while (!flow.compareAndSet(stateValue, updatedState))
        }
        return kotlin.Unit
    }
}
