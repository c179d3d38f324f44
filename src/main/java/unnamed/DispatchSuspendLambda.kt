/*
 * Runs one of many short suspend bodies chosen by the integer kind. Each body casts the stored
 * first and second values, and sometimes the argument passed to invoke, to the types it needs. A
 * caller builds an instance with one of the constructors and then calls invoke; the when on kind
 * runs a single branch. Branches update a MutableStateFlow through compare-and-set retry loops,
 * write preferences through PreferenceEdits.edit, or collect a flow until cancelled. invoke
 * returns Unit unless a branch returns a call's result directly.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.sysalin.tv.core.server.DebridFormatterSettings
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.domain.model.normalizeDebridInstantPlaybackPreparationLimit
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Several small coroutine bodies merged into one class; [kind] selects the body that runs.
 * Some bodies take their receiver from the argument passed to [invoke].
 */
class DispatchSuspendLambda(
    private val kind: Int,
    private var first: Any?,
    private val second: Any?,
) {
    /**
     * Integer written by branches 6, 20 and 24. Only the secondary constructors set it; otherwise
     * it stays 0.
     */
    private var state: Int = 0

    /**
     * first stays null, so this constructor suits only branches that read second and the invoke
     * argument.
     */
    constructor(kind: Int, second: Any?) : this(kind, null, second)

    /**
     * Arguments come in the order second, stored integer, kind, and first stays null. This fits
     * branches 6 and 20, which write the stored integer through the editor passed to invoke.
     */
    constructor(second: Any?, state: Int, kind: Int) : this(kind, null, second) {
        this.state = state
    }

    /**
     * kind is fixed at 24: the list is the set of excluded values and the holder receives state.
     */
    constructor(list: List<*>, state: Int, holder: IntHolder) : this(24, list, holder) {
        this.state = state
    }

    /**
     * value is supplied by the caller. Only branches 6, 8, 11, 12 and 20 read it.
     */
    suspend operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = second as SettingsViewModel
                // The flag is raised before the fetch, so reconcile runs while it is true. The
                // finally lowers it even if the fetch or reconcile throws, and the flush runs only
                // after a reconcile that succeeded.
                viewModel.pluginManager.setSyncingFromRemote(true)
                try {
                    // getOrThrow turns a failed Result into an exception. It leaves the branch
                    // through the finally and skips flushPendingSync.
                    val list = viewModel.remoteRepoSource.fetchRepoUrls().getOrThrow()
                    viewModel.pluginManager.reconcileWithRemoteRepoUrls(list, true)
                } finally {
                    viewModel.pluginManager.setSyncingFromRemote(false)
                }
                viewModel.pluginManager.flushPendingSync()
            }
            1 -> {
                // Nothing happens unless a message exists when the branch starts. After 3200 ms
                // the copy is built from whatever state is current at that moment.
                if (((second as n45<*>).value as AddonsUiState).message == null) return Unit
                delay(3200L)
                val uiState: MutableStateFlow<AddonsUiState> = (first as AddonService).uiState
                // compareAndSet fails if another writer changed uiState between the read and the
                // set. The copy is then rebuilt from the fresh value until the write succeeds.
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, AddonsUiState.copyWith(current, false, false, null, null, null, null, false, false, null, null, null, 1951))) break
                }
            }
            2 -> {
                val text = first as String
                val holder = second as n45<String>
                // Debounce: if the holder already shows text, nothing happens. Otherwise text is
                // written after 5000 ms, unless the coroutine is cancelled during the wait.
                if (holder.value != text) {
                    delay(5000L)
                    holder.value = text
                }
            }
            3 -> {
                val repository = (first as AddonService).repository
                // Only base URLs are passed to the repository, in the same order as the addon
                // list.
                val list = (second as List<Addon>).map { it.baseUrl }
                (repository as AddonRepositoryImpl).setAddonUrls(list)
            }
            4 -> {
                val repository = first as AddonRepositoryImpl
                // Returns the repository's result instead of Unit.
                return repository.addAddon(second as String)
            }
            5 -> {
                val events: SharedFlow<*> = (first as EventHub).events
                // collect on a SharedFlow never completes normally, so this branch stays suspended
                // until cancelled.
                events.collect(StateUpdatingCollector(0, second as n45<*>))
            }
            6 -> {
                val editor = value as PreferenceEditor
                // The editor comes from the invoke argument, and the stored integer is written
                // under the store's key.
                editor.put((second as RecentItemsStore).valueKey, state)
            }
            7 -> {
                val store = (first as RecentItemsRepository).store
                val list = second as List<*>
                // Duplicates are removed first, keeping the order of first occurrence, and then at
                // most three items are kept. For example, [a, b, a, c, d] becomes [a, b, c].
                val recent = list.distinct().take(3)
                PreferenceEdits.edit(store.dataStore(), PreferenceEditLambda(0, store, recent, null))
            }
            8 -> {
                val items = value as List<*>
                // If the coroutine is cancelled during the 20 s delay, the load never runs.
                delay(20000L)
                (second as ResultsLoader).load(items)
            }
            9 -> {
                val list = second as List<*>
                val loader = first as ResultsLoader
                // CancellationException is rethrown so cancellation still propagates. Any other
                // failure becomes an empty result.
                val results: List<*> = try {
                    coroutineScope(FetchResultsLambda(loader.fetcher, list, null)) as List<*>
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyList<Any?>()
                }
                // An empty result replaces the shown results only when the request changed. For
                // example, repeating the same list with an empty result leaves results untouched,
                // yet lastRequest and lastLoadedAt still update.
                if (results.isNotEmpty() || list != loader.lastRequest) {
                    loader.results.value = results
                }
                loader.lastRequest = list
                // elapsedRealtime is monotonic and counts deep sleep, so age checks against it are
                // unaffected by wall-clock changes.
                loader.lastLoadedAt = SystemClock.elapsedRealtime()
            }
            10 -> {
                // Returns the loader's result instead of Unit.
                return ContextLoader.load(first as Context, second as String, null)
            }
            11 -> {
                val owner = value as SessionOwner
                val controller = second as SessionController
                // Suspends until cancelled; cancellation is handed to the session handler.
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val registry = controller.registry
                    // The handle is opened and the session recorded before the cancel handler is
                    // registered. The continuation is never resumed.
                    val handle = registry.handle
                    handle.open()
                    val session = ActiveSession(registry, handle)
                    registry.active.set(session)
                    continuation.invokeOnCancellation(SessionCancelHandler(owner, controller, 1))
                }
            }
            12 -> {
                val layout = second as AnchoredLayout
                val scope = value as CoroutineScope
                // Runs once per frame while the scope is active. It repositions the layout only
                // when the anchor's screen position changed.
                while (scope.isActive) {
                    val callback = FrameHooks.EMPTY
                    if (coroutineContext[ContextGuard.KEY] != null) {
                        throw ClassCastException()
                    }
                    FrameClocks.of(coroutineContext).awaitFrame(callback)
                    // The buffer still holds the last measured position. x and y are read before
                    // getLocationOnScreen overwrites it in place. For example, (100,40) followed
                    // by (100,52) triggers updatePosition. A detached layout skips measuring and
                    // leaves the buffer as it was.
                    val location = layout.locationBuffer
                    if (!layout.isAttachedToWindow()) continue
                    val x = location[0]
                    val y = location[1]
                    layout.anchorView.getLocationOnScreen(location)
                    if (x == location[0] && y == location[1]) continue
                    layout.updatePosition()
                }
            }
            13 -> {
                val stream = first as EventStream
                // Suspends until the stream's collection ends, passing each item to a
                // TargetUpdater.
                StreamCollectors.collect(stream, TargetUpdater(second as UpdateTarget, 1))
            }
            14 -> {
                val flow = (first as FlowSource).flow
                flow.collect(ForwardingCollector(second as FlowReceiver, 2))
            }
            15 -> {
                val saver = first as SelectionSaver
                // The set's iteration order decides the list order. onSaved runs only after
                // saveAll returns.
                val list = (second as Set<*>).toList()
                saver.store.saveAll(list)
                saver.listener.onSaved()
            }
            16 -> {
                val viewModel = first as LocalDataViewModel
                val localStore = viewModel.localStore
                // notifyChanged follows the awaited edit, so it runs after the write has
                // completed.
                PreferenceEdits.edit(LocalStore.dataStore(localStore), PreferenceEditLambda(8, localStore, second as String, null))
                viewModel.notifier.notifyChanged()
            }
            17 -> {
                val context = second as Context
                val viewModel = first as LocalDataViewModel
                val uiState: MutableStateFlow<LocalDataUiState> = viewModel.uiState
                var current: LocalDataUiState
                while (true) {
                    current = uiState.value
                    // The first update sets the last flag to true before the IO work starts. Every
                    // later update in this branch sets it back to false.
                    if (uiState.compareAndSet(current, LocalDataUiState.copyWith(current, null, false, null, null, null, null, null, null, true, 3055))) break
                }
                try {
                    // The work runs on Dispatchers.IO. A null result shows an error string, while
                    // a non-null result is stored in state and then passed to applyResult.
                    val result = withContext(Dispatchers.IO, ContextWorkLambda(viewModel, context, null, 1)) as String?
                    if (result == null) {
                        while (true) {
                            current = uiState.value
                            if (uiState.compareAndSet(current, LocalDataUiState.copyWith(current, null, false, null, context.getString(2131821469), null, null, null, null, false, 3055))) break
                        }
                        return Unit
                    }
                    while (true) {
                        current = uiState.value
                        if (uiState.compareAndSet(current, LocalDataUiState.copyWith(current, null, false, result, null, null, null, null, null, false, 3063))) break
                    }
                    viewModel.applyResult(result)
                } catch (error: Exception) {
                    while (true) {
                        current = uiState.value
                        // A null exception message falls back to a fixed string, which is then
                        // formatted into the error text.
                        var message = error.message
                        if (message == null) {
                            message = context.getString(2131822026)
                        }
                        if (uiState.compareAndSet(current, LocalDataUiState.copyWith(current, null, false, null, context.getString(2131821468, message), null, null, null, null, false, 3055))) break
                    }
                }
            }
            18 -> {
                val scrollController = second as ScrollController
                val target = first as TargetView
                // After the reset, the scroll settles on two successive frames, and each settle
                // waits for its frame first.
                target.reset()
                FrameClocks.of(coroutineContext).awaitFrame(FrameTask(29))
                scrollController.settle()
                FrameClocks.of(coroutineContext).awaitFrame(FrameStep(0))
                scrollController.settle()
            }
            19 -> {
                val controller = first as SheetController
                val offset = controller.offset
                // Moves the offset by its negation, back to zero: from 120 it moves by -120.
                // Visibility is cleared and the Runnable runs only after animateBy returns.
                offset.animateBy(0.0f - offset.current)
                controller.visibility.visible.value = false
                (second as Runnable).run()
            }
            20 -> {
                val editor = value as PreferenceEditor
                // The stored integer is normalized before it is written, so only the normalized
                // limit is saved.
                editor.put((second as DebridSettingsStore).instantPlaybackLimitKey, normalizeDebridInstantPlaybackPreparationLimit(state))
            }
            21 -> {
                val messages: SharedFlow<*> = (first as DebridSettingsViewModel).messages
                // collect on a SharedFlow keeps this branch suspended until cancelled, sending
                // each message to a collector that holds the context.
                messages.collect(MessageCollector(second as Context, 0))
            }
            22 -> {
                val store = (first as DebridSettingsViewModel).settingsStore
                val settings = second as DebridFormatterSettings
                // Templates and stream preferences are written in two separate edits, in that
                // order. If the second edit fails, the first write remains.
                PreferenceEdits.edit(DebridSettingsStore.dataStore(store), TemplateEditLambda(store, settings.nameTemplate, settings.descriptionTemplate, null, 3))
                val streamPreferences = settings.streamPreferences
                PreferenceEdits.edit(DebridSettingsStore.dataStore(store), PreferenceEditLambda(11, store, streamPreferences, null))
            }
            23 -> {
                val store = (first as DebridSettingsViewModel).settingsStore
                // Saves an empty string under the key given as second.
                store.saveEntry(second as String, "")
            }
            24 -> {
                val excluded = first as List<*>
                val holder = second as IntHolder
                // state is written only when the holder's current value is not excluded. With
                // excluded [1, 2] and state 5, a holder at 3 becomes 5, while a holder at 2 is
                // left unchanged.
                if (!excluded.contains(holder.intValue())) {
                    holder.setIntValue(state)
                }
            }
            25 -> {
                // A null picker skips the request.
                if ((first as RandomEpisodePicker?) != null) {
                    TargetActions.request(2, second as TargetView)
                }
            }
            26 -> {
                (first as ItemProcessor).process(second as ProcessedItem)
            }
            27 -> {
                val store = (first as ExperienceSettingsViewModel).store
                val mode = second as ExperienceMode
                // The active profile id is read once, as a Number, and selects that profile's
                // experience_settings store. The mode is written for the profile active at this
                // moment.
                val profileId = (store.profiles.activeProfileId.value as Number).toInt()
                PreferenceEdits.edit(store.storeFactory.forProfile(profileId, "experience_settings"), PreferenceEditLambda(18, store, mode, null))
            }
            28 -> {
                val flow = first as Flow<*>
                // Suspends until the flow completes, forwarding each value to the sink.
                flow.collect(ForwardingCollector(second as FlowSink, 5))
            }
            else -> {
                val controller = second as SizeController
                val request = first as SizeRequest
                val width = request.width
                val height = request.height
                // Returns early when the size already matches. Otherwise resize runs if either
                // dimension is positive, so 0x300 resizes but 0x0 does not.
                if (controller.current.width.intValue() == width && controller.current.height.intValue() == height) return Unit
                if (width > 0 || height > 0) {
                    controller.resize(width, height)
                }
            }
        }
        return Unit
    }
}
