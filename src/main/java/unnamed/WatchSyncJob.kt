/*
 * Implements one suspend function of a CoroutineScope whose body is chosen by the integer kind
 * that each constructor sets, and invoke dispatches on it. Each constructor packs its arguments
 * into the shared untyped slots, and the matching body casts them back, so what a slot holds
 * depends entirely on kind. The bodies restore or move focus, load episode and item data in
 * parallel, toggle an episode's watched state, and refresh or request a watch-party room under the
 * manager's mutex. Others load a list tab under a semaphore permit or submit watched mutations
 * under a per-profile lock.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import android.util.Log
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedMutationKey
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.coroutineContext

/**
 * Coroutine bodies shared by the details screen, the watch party, the library lists and the
 * watched-state queue. The constructor used decides which body runs.
 */
@Suppress("UNCHECKED_CAST")
class WatchSyncJob : suspend (CoroutineScope) -> Any? {

    /**
     * Set to 0 through 7 by the constructors; any value that invoke does not match from 0 to 6
     * runs submitMutations.
     */
    private val kind: Int
    private var firstNumber = 0
    private var secondNumber = 0
    private var text: String? = null
    private var owner: Any? = null
    private var extra: Any? = null
    private var source: Any? = null
    /**
     * Every constructor assigns primary and secondary, but their types differ by kind: for
     * example, a DetailsRepository for kind 1 and a Video for kind 2.
     */
    private val primary: Any?
    private val secondary: Any?

    constructor(
        count: Int,
        itemId: String?,
        row: CatalogRow,
        requester: FocusHandle,
        isTargetPresent: ValueHolder<Boolean>,
        listState: ListScrollState
    ) {
        // For focusItem, count must be positive and itemId non-blank before anything is scrolled
        // or focused.
        kind = 5
        secondNumber = count
        text = itemId
        owner = row
        extra = requester
        primary = isTargetPresent
        secondary = listState
    }

    constructor(
        state: FocusRestoreState,
        requesters: Map<String, FocusHandle>,
        lastFocusedKey: ValueHolder<String?>,
        hasRestored: ValueHolder<Boolean>
    ) {
        // For restoreFocus, requesters is looked up by the state's targetKey.
        kind = 0
        source = state
        owner = requesters
        primary = lastFocusedKey
        secondary = hasRestored
    }

    constructor(repository: DetailsRepository, id: String?, season: Int, type: String, episode: Int) {
        // For loadBoth, season and episode are forwarded unchanged to EpisodeLoadTask.
        kind = 1
        primary = repository
        text = id
        firstNumber = season
        secondary = type
        secondNumber = episode
    }

    constructor(viewModel: DetailsViewModel, season: Int, episode: Int, episodeKey: String?, video: Video, meta: Meta) {
        kind = 2
        owner = viewModel
        firstNumber = season
        secondNumber = episode
        text = episodeKey
        primary = video
        secondary = meta
    }

    constructor(manager: WatchPartyManager, room: PartyRoom) {
        kind = 3
        primary = manager
        secondary = room
    }

    constructor(manager: WatchPartyManager, request: suspend (Any?) -> Any?) {
        kind = 4
        primary = manager
        secondary = request
    }

    constructor(queue: WatchedMutationQueue, profileId: Int, episodes: List<Pair<Int, Int>>, contentId: String?) {
        kind = 7
        owner = queue
        secondNumber = profileId
        primary = episodes
        secondary = contentId
    }

    constructor(semaphore: Semaphore, tab: LibraryListTab, repository: TraktListRepository) {
        kind = 6
        owner = semaphore
        primary = tab
        secondary = repository
    }

    /**
     * The result depends on kind. It is Unit for most bodies, a Pair for loadBoth and
     * loadTraktList, a PartyFailure or null for runPartyRequest, and the value of queue.submit for
     * kind 7.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> restoreFocus()
        1 -> loadBoth(scope)
        2 -> toggleWatched()
        3 -> refreshRoom()
        4 -> runPartyRequest()
        5 -> focusItem()
        6 -> loadTraktList()
        else -> submitMutations()
    }

    private suspend fun restoreFocus(): Any? {
        val lastFocusedKey = primary as ValueHolder<String?>
        val hasRestored = secondary as ValueHolder<Boolean>
        // Once a restore has succeeded, later runs with the same holder return at once, so focus
        // is restored at most once.
        if (hasRestored.value) return Unit
        val state = source as FocusRestoreState
        val key = state.targetKey ?: return Unit
        if (!state.isReady) return Unit
        val requester = (owner as Map<*, *>)[key] as FocusHandle? ?: return Unit
        // Wait two frames so the target is laid out before it is focused.
        repeat(2) {
            FrameClocks.clockFor(coroutineContext).awaitFrame(FrameTick(2))
        }
        // A throwing requestFocus counts as a failure, and hasRestored then stays false so a later
        // run can try again.
        if (runCatching { requester.requestFocus() }.getOrDefault(false)) {
            hasRestored.value = true
            lastFocusedKey.value = key
        }
        return Unit
    }

    private suspend fun loadBoth(scope: CoroutineScope): Any? {
        val repository = primary as DetailsRepository
        val type = secondary as String
        // Both loads start before either is awaited, so they run concurrently in scope; the item
        // load always receives 1 as its last argument.
        val first = scope.async(block = EpisodeLoadTask(repository, text, firstNumber, type, secondNumber))
        val second = scope.async(block = ItemLoadTask(repository, text, type, 1))
        // A failure in either await propagates to the caller; the pair holds the episode result
        // first and the item result second.
        return first.await() to second.await()
    }

    private suspend fun toggleWatched(): Any? {
        val viewModel = owner as DetailsViewModel
        val episodeKey = text
        val season = firstNumber
        val episode = secondNumber
        val repository = viewModel.watchProgressRepository
        val pendingUnwatched = viewModel.pendingUnwatched
        val pendingWatched = viewModel.pendingWatched
        // The episode is marked as toggling before the repository call and unmarked at the end,
        // because runCatching keeps caught failures from skipping that step.
        viewModel.uiState.update { it.copy(togglingEpisodes = it.togglingEpisodes + episodeKey) }
        // Watched means stored progress is completed or the pair is in watchedEpisodes. With no
        // progress but (1, 3) in watchedEpisodes, the episode still counts as watched and is
        // unmarked.
        val progress = viewModel.uiState.value.episodeProgress[season to episode] as WatchProgress?
        val isWatched = progress != null && progress.isCompleted() ||
            viewModel.uiState.value.watchedEpisodes.contains(season to episode)
        val video = primary as Video
        val meta = secondary as Meta
        runCatching {
            if (isWatched) {
                // The pair moves from one pending set to the other before the repository write, so
                // it is never in both sets.
                pendingWatched.remove(season to episode)
                pendingUnwatched.add(season to episode)
                (repository as WatchProgressRepositoryImpl).removeWatched(
                    viewModel.contentId.value, video.id, season, episode
                )
                viewModel.showMessage(ContextLocales.localized(viewModel.context).getString(2131821835), false)
            } else {
                pendingUnwatched.remove(season to episode)
                pendingWatched.add(season to episode)
                repository.markWatched(viewModel.buildProgress(meta, video))
                viewModel.showMessage(ContextLocales.localized(viewModel.context).getString(2131821836), false)
            }
        }.exceptionOrNull()?.let { error ->
            viewModel.showMessage(error.message ?: viewModel.context.getString(2131821838), true)
        }
        // Runs after both success and a caught failure, so the toggling marker does not stay set.
        viewModel.uiState.update { it.copy(togglingEpisodes = it.togglingEpisodes - episodeKey) }
        return Unit
    }

    private suspend fun refreshRoom(): Any? {
        val manager = primary as WatchPartyManager
        val room = secondary as PartyRoom
        try {
            // Holding the manager's mutex serializes this refresh with runPartyRequest, which
            // takes the same lock.
            manager.mutex.withLock {
                // If the UI has moved to another room since this job was built, the refresh is
                // dropped.
                if (manager.uiState.value.room?.code != room.code) return@withLock
                val response = manager.call(RoomFetch(manager, room)) as PartyResponse?
                val updated = response?.takeIf { it.error == null }?.let { manager.roomFrom(it) }
                // A missing response, an error field or an unparseable room all end the session.
                // Only the error "removed" emits PartyRemovedEvent; anything else emits
                // PartyEndedEvent.
                if (updated == null) {
                    manager.reloadSession()
                    manager.events.tryEmit(if (response?.error == "removed") PartyRemovedEvent else PartyEndedEvent)
                } else if (updated.hostId == room.hostId) {
                    // With the same host, only playback and participants are copied into the
                    // current room and its other fields are kept; if the room was cleared
                    // meanwhile, the state is unchanged.
                    manager.uiState.update { state ->
                        val current = state.room
                        if (current != null) {
                            state.copy(room = current.copy(playback = updated.playback, participants = updated.participants))
                        } else {
                            state
                        }
                    }
                } else {
                    // A host change is handled as a new room: the session is read before
                    // reloadSession and passed with the fresh room to applyRoom.
                    val session = manager.session.value
                    manager.reloadSession()
                    manager.applyRoom(updated, session)
                }
            }
        } finally {
            // Reset in finally, so the flag clears even when waiting for the lock or the call is
            // cancelled or throws.
            manager.isRefreshing = false
        }
        return Unit
    }

    private suspend fun runPartyRequest(): PartyFailure? {
        val manager = primary as WatchPartyManager
        val request = secondary as suspend (Any?) -> Any?
        return manager.mutex.withLock {
            // Set inside the lock, so a queued request shows loading only once it runs; finally
            // clears it on every path.
            manager.uiState.update { it.copy(isLoading = true) }
            try {
                // Marked before the request, so a cooldown from retryAfterMs is measured from when
                // the call began.
                val mark = manager.throttle.timeSource.markNow()
                val response = request(manager.prepareRequest()) as PartyResponse
                // A recognized error is returned as a failure without touching the session;
                // Unavailable also clears isAvailable.
                val failure = PartyErrors.failureFor(response.error)
                if (failure != null) {
                    if (failure == PartyFailure.Unavailable) {
                        manager.isAvailable.value = false
                    }
                    failure
                } else {
                    val room = manager.roomFrom(response)
                    if (room == null) {
                        // A success response that yields no room is reported as a network failure.
                        PartyFailure.Network
                    } else {
                        manager.reloadSession()
                        val throttle = manager.throttle
                        // Any earlier cooldown is cleared before a new one may start from
                        // retryAfterMs.
                        throttle.cooldownStart = null
                        throttle.cooldownReason = null
                        throttle.cooldownMs = Long.MAX_VALUE
                        response.retryAfterMs?.let { manager.throttle.startCooldown(mark, it.toLong()) }
                        manager.applyRoom(room, response.payload?.session)
                        null
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation propagates instead of being reported as a network
                // failure.
                throw e
            } catch (e: Throwable) {
                Log.w("Party", "Watch party request failed", e)
                // Every other exception becomes Network; null is returned only on success.
                PartyFailure.Network
            } finally {
                manager.uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private suspend fun focusItem(): Any? {
        val isTargetPresent = primary as ValueHolder<Boolean>
        val itemId = text
        // Clears isTargetPresent whenever there is nothing to focus, for example when count is 0
        // or the id is blank.
        if (secondNumber <= 0 || itemId == null || itemId.isBlank()) {
            isTargetPresent.value = false
            return Unit
        }
        // Only the first item with a matching id is used.
        val index = (owner as CatalogRow).items.indexOfFirst { it.id == itemId }
        if (index < 0) {
            isTargetPresent.value = false
            return Unit
        }
        isTargetPresent.value = true
        val listState = secondary as ListScrollState
        // A failed scroll is ignored, and focus is still requested.
        runCatching { listState.scrollToItem(index, 0) }
        val requester = extra as FocusHandle
        // The second request, with a different first argument, runs only when the first reports
        // failure.
        if (!FocusRetry.request(2, requester)) {
            FocusRetry.request(3, requester)
        }
        return Unit
    }

    private suspend fun loadTraktList(): Any? {
        val semaphore = owner as Semaphore
        val tab = primary as LibraryListTab
        val repository = secondary as TraktListRepository
        // One permit covers both fetches of a tab, which limits how many tabs fetch at once among
        // jobs sharing the semaphore.
        return semaphore.withPermit {
            // The numeric list id takes precedence over the slug. With neither, or a blank result,
            // the tab yields an empty list and no fetch is made.
            val listId = tab.traktListId?.toString() ?: tab.slug
            if (listId == null || listId.isBlank()) {
                tab.key to emptyList<Any?>()
            } else {
                val movies = repository.fetchListItems(listId, "movie", tab.key, tab.sortBy, tab.sortHow)
                // Movies and shows are fetched one after the other, then merged and sorted into
                // one list paired with the tab key.
                val shows = repository.fetchListItems(listId, "show", tab.key, tab.sortBy, tab.sortHow)
                tab.key to (movies + shows).sortedWith(SortKeyComparator(ListItemSortKey(25), 24))
            }
        }
    }

    private suspend fun submitMutations(): Any? {
        val queue = owner as WatchedMutationQueue
        val profileId = secondNumber
        // Serializes this submission with other jobs that obtain the same mutex for this profile.
        val mutex = queue.mutexFor(profileId)
        val episodes = primary as List<Pair<Int, Int>>
        val contentId = secondary as String?
        return mutex.withLock {
            // Each pair becomes one key with the same contentId, in list order; an empty list
            // submits no keys.
            val keys = episodes.map { (season, episode) -> WatchedMutationKey(contentId, season, episode) }
            queue.submit(profileId, keys)
        }
    }
}
