/*
 * Bundles many small suspend jobs into one callable whose behaviour is picked by taskType, and
 * each branch casts owner and argument to the types it needs. invoke forwards to invokeSuspend.
 * Depending on the branch, invokeSuspend either collects a flow, writes a setting through
 * ContextRunner on a store's own context, or updates shared state and returns. Most branches
 * return Unit, but tasks 18 and 19 return loaded data. Task 20 chains 19 and 18, so one library
 * fetch runs per selected server library in parallel and the resulting list lands in the holder's
 * results flow.
 */
package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

// Runs one of several suspend tasks, selected by taskType.
class SwitchedSuspendLambda(
    private val taskType: Int,
    private val owner: Any?,
    private val argument: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Accepts a Continuation and drops it, so the object behaves the same as one built from the
     * first three arguments.
     */
    constructor(taskType: Int, owner: Any?, argument: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(taskType, owner, argument)

    /**
     * Passes the scope as input, but invokeSuspend reads input in no branch; a scope matters only
     * where owner itself is one, as in task 19.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        invokeSuspend(scope)
    }

    /**
     * Each branch casts owner and argument unchecked, so a pair that doesn't match the taskType
     * throws ClassCastException at the cast. The collecting branches (2, 3, 4, 21, 25, 28) suspend
     * until their flow ends or the caller is cancelled.
     */
    suspend fun invokeSuspend(input: Any?): Any? {
        when (taskType) {
            0 -> {
                val preview = argument as MetaPreview
                // Suspends until the meta flow emits a value matching IndexedLambda(2, 8, null);
                // the matched value is discarded.
                val flow = MetaFlows.observe((owner as DetailsViewModel).metaRepository, preview.apiType, preview.id)
                flow.first(IndexedLambda(2, 8, null))
            }
            1 -> {
                val controller = argument as PlaybackController
                val size = owner as androidx.media3.common.VideoSize
                val width = size.width
                val height = size.height
                // A repeated report of the stored size, e.g. 1920x1080 twice, ends the task
                // without calling updateSize.
                if (controller.sizeState.width.get() == width && controller.sizeState.height.get() == height) {
                    return Unit
                }
                // A size is skipped only when both sides are zero or negative; one positive side
                // is enough, so 0x720 still reaches updateSize.
                if (width > 0 || height > 0) {
                    controller.updateSize(width, height)
                }
            }
            2 -> {
                val controller = owner as PlaybackController
                // Every value of the flow built from SnapshotLambda goes to StateCollector, with
                // argument as its target.
                val flow = FlowFactory.fromSnapshot(SnapshotLambda(controller, 2))
                flow.collect(StateCollector(2, argument as n45<Any?>))
            }
            3 -> {
                val flow = (owner as CoroutineScopeOwner).lifecycle.currentStateFlow
                // Each lifecycle state change is forwarded to the AreaTrackerNode through
                // LifecycleStateCollector.
                flow.collect(LifecycleStateCollector(argument as AreaTrackerNode, 7))
            }
            4 -> {
                val states = owner as StateFlow<*>
                // collectLatest cancels an unfinished CatalogCollectAction run when a new state
                // arrives, so only the handling for the newest state is sure to complete.
                states.collectLatest(CatalogCollectAction(argument as HomeCatalogViewModel, null))
            }
            5 -> {
                // The notice stays in the state for 3200 ms before this task tries to clear it.
                delay(3200L)
                val viewModel = owner as HomeCatalogViewModel
                val notice = argument as TimedNotice
                val flow: MutableStateFlow<HomeUiState> = viewModel.uiState
                // Clears the notice unless a newer one has replaced it meanwhile.
                while (true) {
                    val current = flow.value
                    var next = current
                    if (next.timedNotice == notice) {
                        next = next.copy(timedNotice = null)
                    }
                    // compareAndSet fails if another writer changed the state after it was read;
                    // the loop then re-reads and retries, so that update is kept. When the notice
                    // no longer matches, next equals current and the loop ends on the first try.
                    if (flow.compareAndSet(current, next)) {
                        break
                    }
                }
                return Unit
            }
            6 -> {
                val viewModel = argument as HomeCatalogViewModel
                val items = owner as List<*>
                viewModel.latestItems = items
                CatalogRows.rebuild(viewModel, items, false)
            }
            7 -> {
                val store = (owner as HomeCatalogViewModel).queryStore
                val text = argument as String
                // Blank input such as "   " ends the task without touching the store.
                if (text.isBlank()) {
                    return Unit
                }
                // Trims surrounding whitespace and removes every | character, so " a|b " is stored
                // as "ab".
                val trimmed = text.trim().toString().replace("|", "")
                ContextRunner.execute(QueryStore.storeContext(store), SuspendStepLambda(17, store, trimmed, null))
            }
            8 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val layout = argument as HomeLayout
                // Layout here and discover location in task 12 are set by a direct call, while the
                // other settings tasks go through ContextRunner.
                settings.setLayout(layout)
            }
            9 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val style = argument as ContinueWatchingCardStyle
                // Tasks 9, 10, 11, 13, 14 and 15 share this shape: the write runs on the settings
                // store's context, and each task passes its own number and value to
                // SettingsWriteLambda.
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(20, settings, style, null))
            }
            10 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val mode = argument as ContinueWatchingSortMode
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(21, settings, mode, null))
            }
            11 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val visibility = argument as DetailImdbRatingsVisibility
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(24, settings, visibility, null))
            }
            12 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val location = argument as DiscoverLocation
                settings.setDiscoverLocation(location)
            }
            13 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val style = argument as EpisodeOptionsOverlayStyle
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(25, settings, style, null))
            }
            14 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val target = argument as FocusedPosterTrailerPlaybackTarget
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(26, settings, target, null))
            }
            15 -> {
                val settings = (owner as HomeSettingsViewModel).uiSettings
                val visibility = argument as HomeImdbRatingsVisibility
                ContextRunner.execute(UiSettingsStore.settingsContext(settings), SettingsWriteLambda(27, settings, visibility, null))
            }
            16 -> {
                val badges = (owner as HomeSettingsViewModel).streamBadgeSettings
                val placement = argument as PlacementInfo
                // Both badge tasks run on the badge store's context, but their argument order
                // differs: task 16 passes the store first, task 17 the sync state first.
                ContextRunner.execute(StreamBadgeSettingsDataStore.badgeContext(badges), SuspendStepLambda(7, badges, placement, null))
            }
            17 -> {
                val badges = (owner as HomeSettingsViewModel).streamBadgeSettings
                val syncState = argument as StreamBadgeSettingsState
                ContextRunner.execute(StreamBadgeSettingsDataStore.badgeContext(badges), SuspendStepLambda(6, syncState, badges, null))
            }
            18 -> {
                val holder = owner as ServerSourceHolder
                val ref = argument as ServerLibraryRef
                // Fetches one selected library and returns its result; task 19 runs this once per
                // reference.
                return ServerSourceHolder.fetchLibrary(holder, ref)
            }
            19 -> {
                val holder = argument as ServerSourceHolder
                val scope = owner as CoroutineScope
                // Builds one ServerLibraryRef per selected library across all servers. For
                // example, servers with 3 and 1 selected libraries give 4 refs, and unselected
                // libraries are left out.
                val servers = holder.sources.registry.servers()
                val refs = ArrayList<Any?>()
                for (server in servers) {
                    val libraries = server.serverLibraries.filter { it.selected }
                    val serverRefs = ArrayList<Any?>(libraries.size)
                    for (library in libraries) {
                        serverRefs.add(ServerLibraryRef(server, library))
                    }
                    refs.addAll(serverRefs)
                }
                val jobs = ArrayList<Deferred<Any?>>(refs.size)
                for (ref in refs) {
                    // Each fetch starts as its own async child of the given scope, so the fetches
                    // run concurrently. awaitAll returns results in ref order, throws if any fetch
                    // fails, and gives an empty list when there are no refs.
                    jobs.add(scope.async { SwitchedSuspendLambda(18, holder, ref).invokeSuspend(Unit) })
                }
                return jobs.awaitAll()
            }
            20 -> {
                val holder = argument as ServerSourceHolder
                val results: MutableStateFlow<Any?> = holder.results
                // coroutineScope supplies the scope for the parallel fetches and waits for all of
                // them. results is set only after every fetch finishes, and a failure leaves its
                // old value in place.
                val loaded = coroutineScope { SwitchedSuspendLambda(19, this, holder).invokeSuspend(Unit) }
                results.value = loaded
            }
            21 -> {
                val viewModel = owner as LibraryViewModel
                val repository = viewModel.libraryRepository as LibraryRepositoryImpl
                val libraryItems = repository.libraryItems
                val watchProgress = repository.progressStates
                val listItems = repository.listMembershipStates
                val syncStatus = repository.syncStatus
                val preferences = viewModel.libraryPreferences
                // Nine flows are combined, with argument in seventh place. collectLatest then
                // cancels unfinished LibraryStateAction work whenever the combined flow emits
                // again.
                val flows = arrayOf(
                    libraryItems,
                    watchProgress,
                    listItems,
                    syncStatus,
                    preferences.sortMode,
                    viewModel.tabState.selectedTab,
                    argument as Flow<*>,
                    preferences.displaySetting,
                    preferences.filterSetting,
                )
                val combined = CombinedFlow(flows, 0)
                val action = LibraryStateAction(viewModel, null)
                combined.collectLatest(action)
            }
            22 -> {
                val preferences = (owner as LibraryViewModel).libraryPreferences
                val value = argument as String
                // Task 22 writes the given string as-is, while task 23 writes the filter type's
                // key; the two differ only in the last number passed to LibraryPreferenceWrite, 0
                // here and 1 there.
                ContextRunner.execute(LibraryPreferences.preferencesContext(preferences), LibraryPreferenceWrite(preferences, value, null, 0))
            }
            23 -> {
                val preferences = (owner as LibraryViewModel).libraryPreferences
                val key = (argument as FilterType).key
                ContextRunner.execute(LibraryPreferences.preferencesContext(preferences), LibraryPreferenceWrite(preferences, key, null, 1))
            }
            24 -> {
                // SettingsViewModel's start: the body of this task is CapturingBlock 24, which the view
                // model launches itself (it mirrors the stored MDBList settings into the state).
                val block = CapturingBlock(24, owner as SettingsViewModel, argument as AuthRepository, null)
                (block as suspend (Any?) -> Unit).invoke(null)
            }
            25 -> {
                val activity = owner as MainActivity
                val flow = activity.mainViewModel.events
                // Each main view model event is forwarded to ActivityCollector along with the
                // activity and argument.
                flow.collect(ActivityCollector(activity, argument, 4))
            }
            26 -> {
                // Sets the layout to MODERN only when owner is false; true leaves the stored
                // layout unchanged.
                if (!(owner as Boolean)) {
                    val settings = (argument as MainActivity).layoutPreferenceDataStore
                    settings.setLayout(HomeLayout.MODERN)
                }
            }
            27 -> {
                try {
                    val repository = (owner as ListMutationHandler).syncRepository
                    val scope = argument as MdbListAuthScope
                    // The casts sit inside the try as well, so a wrong owner or argument type also
                    // ends this task with Unit.
                    repository.mutate(scope, IndexedLambda(2, 21, null))
                } catch (e: Exception) {
                    // Failures are ignored.
                }
            }
            28 -> {
                val orders = (owner as ListOrderState).orderUpdates
                val auth = argument as AuthRepository
                // Every order update goes to AuthStateCollector for the given auth repository.
                orders.collect(AuthStateCollector(auth, 0))
            }
            else -> {
                // Every taskType not matched above, including negative values, is treated as a
                // sync invalidation.
                val repository = owner as SyncRepository
                val reason = argument as InvalidationReason
                repository.invalidate(reason)
            }
        }
        // Branches without an early return end here with Unit, including collecting branches whose
        // flow completed.
        return Unit
    }
}
