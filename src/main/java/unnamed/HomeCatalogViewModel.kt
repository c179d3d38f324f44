package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException
import com.sysalin.tv.domain.model.TmdbSettings
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class HomeCatalogViewModel(
    private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    internal val addonRepository: AddonRepository,
    private val startupSyncService: PairProcessor,
    internal val catalogRepository: CatalogRepository,
    private val watchProgressRepository: WatchProgressRepository2,
    private val libraryRepository: LibraryRepository,
    val metaRepository: MetaRepository,
    private val episodeShuffleStore: EpisodeShuffleRepository,
    private val episodeShuffle: EpisodeShuffle,
    private val collectionsDataStore: CollectionsDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val mdbListSettingsDataStore: MdbListSettingsDataStore,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
    private val tmdbService: TmdbService,
    private val tmdbMetadataService: TmdbMetadataService,
    private val mdbListRepository: MdbListRepository,
    private val imdbEpisodeRatingsRepository: ImdbEpisodeRatingsRepository,
    private val trailerService: TrailerService,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    internal val cwEnrichmentCache: CwEnrichmentCache,
    internal val profileManager: ProfileManager,
    tvRecommendationManager: TvRecommendationManager,
    private val serverCatalog: CatalogRowRepository,
    private val metaPreviewEnricher: EnrichmentCatalogLoader
) : ViewModel() {
    // A missing tab name, or one that is not a HomeSection2 constant (valueOf throws), falls back
    // to ALL.
    val homeTab: HomeSection2 = savedStateHandle.get<String>("homeTab")
        ?.let { runCatching { HomeSection2.valueOf(it) }.getOrNull() }
        ?: HomeSection2.ALL
    private var initialLoadJob: Job? = null
    // Mutable flows stay private or internal. Outside callers get read-only StateFlow views.
    internal val uiState = MutableStateFlow(HomeUiState())
    private val extrasState = MutableStateFlow(ContinueWatchingState())
    private val lazyDefaults by lazy(LazyDefaultsInit(this, 3))
    private val heroState = MutableStateFlow(HeroState())
    val heroStateFlow: StateFlow<HeroState> = heroState.asStateFlow()
    internal val catalogRowMap = MutableStateFlow<Map<String, CatalogRow>>(emptyMap())
    val catalogRowMapFlow: StateFlow<Map<String, CatalogRow>> = catalogRowMap.asStateFlow()
    private val rowLoadingMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    internal val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()
    private val playerSettingsChanges =
        SettingsFlowMapper(playerSettingsDataStore.settingsFlow, 1).distinctUntilChanged()

    internal val catalogRows = MutableStateFlow<List<CatalogRow>>(emptyList())
    val catalogRowsFlow: StateFlow<List<CatalogRow>> = catalogRows.asStateFlow()

    private val focusState = MutableStateFlow(FocusState2())
    val focusStateFlow: StateFlow<FocusState2> = focusState.asStateFlow()

    private val scrollState = MutableStateFlow(FocusState2())
    val scrollStateFlow: StateFlow<FocusState2> = scrollState.asStateFlow()
    private val selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndexFlow: StateFlow<Int> = selectedTabIndex.asStateFlow()
    private val loadStatus = MutableStateFlow(IdleLoadStatus)

    internal val loadingCatalogKeys = MutableStateFlow<Set<String>>(emptySet())
    val loadingCatalogKeysFlow: StateFlow<Set<String>> = loadingCatalogKeys.asStateFlow()

    private val searchQuery = MutableStateFlow<String?>(null)
    val searchQueryFlow: StateFlow<String?> = searchQuery.asStateFlow()

    internal val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessage.asStateFlow()

    private val previewCache = MutableStateFlow<Map<String, MetaPreview>>(emptyMap())
    val previewCacheFlow: StateFlow<Map<String, MetaPreview>> = previewCache.asStateFlow()

    private val viewedIds = MutableStateFlow<Set<String>>(emptySet())
    val viewedIdsFlow: StateFlow<Set<String>> = viewedIds.asStateFlow()

    internal val lock = Any()
    internal val rowCache = LinkedHashMap<String, CatalogRow>()
    private val rowSnapshots = LinkedHashMap<String, Any?>()
    internal val rowOrder = kotlin.collections.ArrayList<String>()
    var continueWatchingItems: List<LibraryItem> = emptyList()
    private var heroItems: List<MetaPreview> = emptyList()

    private var trailerQueue: List<MetaPreview> = emptyList()
    internal var dismissedKeys: Set<String> = emptySet()
    private var isPaused = false
    internal var metaByKey: Map<String, MetaPreview> = emptyMap()
    internal var searchResults: List<MetaPreview> = emptyList()

    private var contentJob: Job? = null
    internal var hasPendingRestore = false
    private val requestSemaphore = Semaphore(3)

    internal var inFlightCount = 0

    private val inFlightKeys = LinkedHashSet<String>()
    internal var focusedCatalogKey: String? = null
    internal var refreshTimestamp = 0L

    private var isRestoringState = false
    private val homeLayoutStore = LinkedHashMap<String, HomeLayoutSnapshot>()
    internal val prefetchedKeys = LinkedHashSet<String>()
    internal val loadedKeys = LinkedHashSet<String>()
    internal val catalogQueue = CountMap()
    internal val episodeQueue = CountMap()
    internal var pendingRequestKey: String? = null
    internal var lastSyncTime = 0L
    private var prefetchJob: Job? = null
    internal var focusTimestamp = 0L
    private var tmdbSettings = TmdbSettings()

    @Volatile
    private var currentCatalogKey: String? = null
    private var mdbListSettings = MDBListSettings()
    internal var heroRefreshJob: Job? = null
    private var refreshJob: Job? = null
    private var skipNextFocusUpdate = false
    internal var pendingFocusItemKey: String? = null

    private var continueWatchingEntries: List<HomeContinueWatchingItem> = emptyList()
    private var watchedItems: List<LibraryItem> = emptyList()

    private val requestTracker = RequestTracker()

    // The continue-watching row's working state, read and written by ContinueWatchingLoader.
    internal val continueWatchingLoaded = MutableStateFlow(false)
    internal val discoveredOlderNextUpItems = kotlin.collections.ArrayList<NextUpItem>()
    internal val nextUpInfoCache = LinkedHashMap<String, NextUpInfo>()
    internal val exhaustedNextUpIds = LinkedHashSet<String>()
    internal val cwNextUpResolutionCache = LinkedHashMap<String, Any?>()
    internal val progressRepository: WatchProgressRepository2 get() = watchProgressRepository
    internal val seriesCompletion: WatchedSeriesStateHolder get() = watchedSeriesStateHolder
    internal fun mutableUiState(): MutableStateFlow<HomeUiState> = uiState
    internal fun loadTracker(): RequestTracker = requestTracker
    internal val enrichmentSettings: TmdbSettings get() = tmdbSettings
    internal fun nextUpExclusions(): Set<String> = dismissedKeys
    /**
     * Shows next-up episodes as they are built: the partial ones first, then the cached ones of
     * other series, merged with the titles in progress. Like the loader's passes, a partial request
     * never clears or shortens the row.
     */
    internal fun publishPartialNextUp(
        partialNextUp: List<NextUpItem>,
        cachedNextUpItems: List<NextUpItem>,
        inProgressItems: List<InProgressItem>,
        sortMode: ContinueWatchingSortMode,
        trace: PerfTracer,
        loadStartMs: Long,
        cachedNextUpById: Map<String, CachedNextUpItem>,
        request: LoadRequest,
    ) {
        val partialIds = partialNextUp.mapTo(HashSet()) { it.info.contentId }
        val nextUp = partialNextUp + cachedNextUpItems.filter { it.info.contentId !in partialIds }
        val merged = ContinueWatchingUtils.resolveDisplayItems(
            this, ContinueWatchingUtils.mergeAndSort(inProgressItems, nextUp, sortMode),
        )
        val (visible, overflow) = ContinueWatchingUtils.splitForDisplay(merged, sortMode)
        uiState.update { state ->
            val shrinks = !request.isComplete && visible.size < state.continueWatchingItems.size
            if (shrinks || (state.continueWatchingItems == visible && state.continueWatchingOverflow == overflow)) {
                state
            } else {
                state.copy(continueWatchingItems = visible, continueWatchingOverflow = overflow)
            }
        }
        PerfTracer.mark("partial-next-up ${partialNextUp.size} after ${SystemClock.elapsedRealtime() - loadStartMs} ms")
    }

    internal suspend fun loadCachedNextUp(): List<CachedNextUpItem> =
        ContinueWatchingSnapshotReader(cwEnrichmentCache).readNextUp().filterIsInstance<CachedNextUpItem>()
    internal suspend fun loadCachedProgressMeta(): List<CachedInProgressItem> =
        ContinueWatchingSnapshotReader(cwEnrichmentCache).read().filterIsInstance<CachedInProgressItem>()
    internal val pendingRowKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    private val readyRowKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    internal val visibleKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    internal val focusedKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    private val expandedKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    private val rowErrorKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    private var settingsJob: Job? = null

    @Volatile
    private var isRefreshing = false
    private val rowStateCache: MutableMap<String, Any?> = MapFactory.newMap()
    private val rowAnchorCache: MutableMap<String, Any?> = MapFactory.newMap()
    private val rowPaging: MutableMap<String, HomeCatalogCache> = MapFactory.newMap()
    private val rowLoadedCounts: MutableMap<String, Int> = MapFactory.newMap()

    @Volatile
    private var hiddenKeys: Set<String> = emptySet()

    @Volatile
    private var pendingMetaMap: Map<String, MetaPreview> = emptyMap()
    private val metaCache: MutableMap<String, Any?> = MapFactory.newMap()
    private val catalogDetails: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())
    internal val jobByKey = ConcurrentHashMap<String, Job>()
    private val syncedRows: MutableList<Any?> =
        Collections.synchronizedList(kotlin.collections.ArrayList())
    private val cancelledKeys = ConcurrentHashMap.newKeySet<String>()
    internal val activeKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    private val requestTimes = ConcurrentHashMap<String, Long>()
    private val retryCounts = ConcurrentHashMap<String, Int>()
    private val refreshVersion = MutableStateFlow(0)
    private var catalogLoadJob: Job? = null
    internal var watchProgressJob: Job? = null
    internal var pendingScrollKey: String? = null
    private var selectedPreview: MetaPreview? = null
    private var enrichmentJob: Job? = null
    private var lastFocusedItemId: String? = null
    private val jobsByKey = LinkedHashMap<String, Job>()
    private var continueWatchingJob: Job? = null
    private var visibleRowKeys: Set<String> = emptySet()
    private var trailerJob: Job? = null
    private var pendingLibraryEntry: LibraryEntryInput? = null
    var pendingMembershipChanges: ListMembershipChanges? = null

    @Volatile
    private var isLoadingMore = false

    @Volatile
    private var sortMode = ContinueWatchingSortMode.DEFAULT
    // elapsedRealtime is monotonic and unaffected by wall-clock changes. If the view model was
    // created 300 ms ago, the remaining startup delay is 700 ms. After 1000 ms or more, it is 0.
    private val startTimeMillis = SystemClock.elapsedRealtime()

    @Volatile
    private var isActive = true
    private var initialLoadJobPending: Job? = null
    private val maxConcurrentLoads = 4
    internal val dispatchedKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    internal val pendingDescriptors = LinkedHashMap<String, Pair<Addon, CatalogDescriptor>>()
    private val queuedRequests = kotlin.collections.ArrayList<CatalogRequest>()

    init {
        // These five loaders are launched independently, and no order between them is guaranteed.
        ScopeProvider.scope(this).launch { ContinueWatchingLoader(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { ContinueWatchingSync(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { PrefetchPredicate(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { RowObserver(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { SyncAction(this@HomeCatalogViewModel) }
    }

    internal fun clearProfileCaches() {
        rowStateCache.clear()
        rowAnchorCache.clear()
        rowPaging.clear()
        rowLoadedCounts.clear()
        metaCache.clear()
        catalogDetails.clear()
        jobByKey.clear()
        syncedRows.clear()
        cancelledKeys.clear()
        activeKeys.clear()
        requestTimes.clear()
        retryCounts.clear()
        hiddenKeys = emptySet()
        pendingMetaMap = emptyMap()
        val holder = watchedSeriesStateHolder
        // The profile id is read before the states are cleared, so the reload targets the profile
        // that is active at this call.
        val profileId = holder.profileManager.activeProfileId.value
        holder.watchedStates = emptyMap()
        holder.scope.launch { WatchedSeriesReloadTask(holder, profileId) }
        uiState.update {
            it.copy(continueWatchingItems = emptyList(), displayedContinueWatchingItems = emptyList())
        }
        // The version is bumped last, so anything reacting to it finds the caches and the
        // continue-watching lists already emptied.
        refreshVersion.value = refreshVersion.value + 1
    }

    internal fun reloadAfterProfileSwitch() {
        // The cleanup runs on IO and is not awaited before the reload below starts.
        ScopeProvider.scope(this).launch(Dispatchers.IO) { ProfileDataCleanupTask(this@HomeCatalogViewModel) }
        // Any reload still running is cancelled first, so at most one CatalogReloadTask started
        // here is active.
        catalogLoadJob?.cancel()
        catalogLoadJob = ScopeProvider.scope(this).launch { CatalogReloadTask(this@HomeCatalogViewModel) }
    }

    // Time left until one second has passed since the view model was created.
    internal fun remainingStartupDelayMillis(): Long =
        (1000L - (SystemClock.elapsedRealtime() - startTimeMillis)).coerceAtLeast(0L)

    fun loadDeferredCatalog(catalogKey: String) {
        // Keys already in dispatchedKeys are never loaded twice through this path, even if a
        // descriptor for them is pending again.
        if (dispatchedKeys.contains(catalogKey)) return
        // Removing the descriptor under the lock hands it to one caller only. A key with no
        // pending descriptor does nothing here.
        val pending = synchronized(lock) { pendingDescriptors.remove(catalogKey) }
        if (pending != null && dispatchedKeys.add(catalogKey)) {
            val (addon, descriptor) = pending
            val timestamp = refreshTimestamp
            inFlightCount++
            CatalogLoader.loadCatalog(this, addon, descriptor, timestamp, false, false, false)
        }
    }

    fun updateFocusState(
        verticalIndex: Int,
        rowIndex: Int,
        posterRowFocusKey: String?,
        focusedItemKeyByRow: Map<String, String>,
        catalogRowScrollStates: Map<String, RowScrollState>,
        catalogRowScrollAnchors: Map<String, RowScrollState.Anchor>,
        rowMotionPhase: Int,
        focusedItemIndex: Int
    ) {
        // One update is dropped while the flag is set, and the flag clears itself, so only the
        // very next call is skipped.
        if (skipNextFocusUpdate) {
            skipNextFocusUpdate = false
            return
        }
        val current = focusState.value
        // The tab index is carried over from the current state, and any accepted update marks the
        // initial load as completed.
        val newState = FocusState2(
            verticalScrollIndex = verticalIndex,
            verticalScrollOffset = rowIndex,
            posterRowFocusKey = posterRowFocusKey,
            focusedItemKeyByRow = focusedItemKeyByRow,
            rowMotionPhase = rowMotionPhase,
            focusedItemIndex = focusedItemIndex,
            catalogRowScrollStates = catalogRowScrollStates,
            catalogRowScrollAnchors = catalogRowScrollAnchors,
            selectedTabIndex = current.selectedTabIndex,
            hasCompletedInitialLoad = true,
        )
        // The value is written only when the new state differs from the current one.
        if (focusState.value == newState) return
        focusState.value = newState
    }

    fun restartContentJob() {
        // The previous content loader is cancelled before a new one starts, so at most one runs
        // from this method.
        contentJob?.cancel()
        contentJob = ScopeProvider.scope(this).launch { ContentLoader(this@HomeCatalogViewModel) }
    }

    /** Shows the home tab at [index]; the focus state carries the tab, as updateFocusState keeps it. */
    fun selectTab(index: Int) {
        selectedTabIndex.value = index
        focusState.update { it.copy(selectedTabIndex = index) }
    }

    /** The error state's retry: clears the message and loads the content again. */
    fun retry() {
        errorMessage.value = null
        restartContentJob()
    }

    fun updateSearchQuery(query: String?) {
        searchQuery.value = query
    }

    // Keeps at most 64 previews, dropping the oldest entries first.
    fun cachePreview(preview: MetaPreview, id: String) {
        // Kotlin's map plus copies into a LinkedHashMap, so insertion order survives and the first
        // key is the oldest. An id that is already cached keeps its old slot, so re-caching it
        // does not protect it from trimming. With 64 entries, adding a 65th new id evicts exactly
        // the first one.
        previewCache.update { current ->
            var updated = current + (id to preview)
            if (updated.size > 64) {
                val trimmed = LinkedHashMap(updated)
                while (trimmed.size > 64) {
                    trimmed.remove(trimmed.keys.first())
                }
                updated = trimmed
            }
            updated
        }
    }

    fun unmarkViewed(id: String) {
        // The same set instance is returned when the id is absent, so nothing new is emitted.
        viewedIds.update { current ->
            if (current.contains(id)) current - id else current
        }
    }

    fun resetFocusState() {
        focusState.value = FocusState2()
    }

    /** The library items last taken in; the rows are published again with each new list. */
    @Volatile
    internal var latestItems: List<*> = emptyList<Any?>()

    /** Publishes the cached catalog rows again in their order; unless [force], only when they changed. */
    internal fun rebuildRows(items: List<*>, force: Boolean) {
        latestItems = items
        val rows = synchronized(lock) { rowOrder.mapNotNull { rowCache[it] } }
        if (force || rows != catalogRows.value) catalogRows.value = rows
    }

    /** The meta of a title, or null when it can't be loaded. */
    private suspend fun fetchMeta(type: String, id: String): Meta? =
        try {
            (metaRepository.getMetaDetails(type, id) as? NetworkResult.Success<Meta>)?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /**
     * Fills the card text of the titles in progress (description, genres, release, rating) from
     * their meta. Nothing is written when a newer load has started meanwhile.
     */
    internal suspend fun refreshInProgressMetadata(items: List<InProgressItem>, generation: Long) {
        val metas = items.mapNotNull { item -> fetchMeta(item.progress.contentType, item.progress.contentId)?.let { item.progress.contentId to it } }.toMap()
        if (metas.isEmpty() || requestTracker.generation.value != generation) return
        uiState.update { state ->
            state.copy(continueWatchingItems = state.continueWatchingItems.map { item ->
                val meta = (item as? InProgressItem)?.let { metas[it.progress.contentId] } ?: return@map item
                item.copy(description = meta.description, genres = meta.genres, releaseInfo = meta.releaseInfo, rating = meta.imdbRating, metaContentId = meta.id)
            })
        }
    }

    /**
     * The episode after [seed]'s, from the series meta, kept in the next-up cache. A series with no
     * later episode is marked exhausted and gives null.
     */
    private suspend fun resolveNextUp(seed: WatchProgress): NextUpInfo? {
        val season = seed.season ?: return null
        val episode = seed.episode ?: return null
        val meta = fetchMeta(seed.contentType, seed.contentId) ?: return null
        val next = meta.videos
            .filter { v -> val s = v.season; val e = v.episode; s != null && e != null && s > 0 && (s > season || (s == season && e > episode)) }
            .minWithOrNull(compareBy({ it.season }, { it.episode }))
        if (next == null) {
            synchronized(exhaustedNextUpIds) { exhaustedNextUpIds.add(seed.contentId) }
            return null
        }
        val releasedAt = next.released?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
        val info = NextUpInfo(
            contentId = seed.contentId, contentType = seed.contentType, name = meta.name, poster = meta.poster,
            backdrop = meta.background, logo = meta.logo, videoId = next.id, season = next.season!!, episode = next.episode!!,
            episodeTitle = next.title, episodeDescription = next.overview, thumbnail = next.thumbnail, released = next.released,
            hasAired = releasedAt == null || releasedAt <= System.currentTimeMillis(), lastWatched = seed.lastWatched,
            imdbRating = meta.imdbRating, genres = meta.genres, releaseInfo = meta.releaseInfo,
            sortTimestamp = seed.lastWatched, releaseTimestamp = releasedAt, seedSeason = season, seedEpisode = episode,
            episodeStill = next.thumbnail,
        )
        synchronized(nextUpInfoCache) { nextUpInfoCache[seed.contentId] = info }
        return info
    }

    /** Records, for each series in the next-up cache, the episode it resolved to; dropped series leave the record. */
    internal fun syncNextUpResolutionCache() {
        val resolved = synchronized(nextUpInfoCache) { nextUpInfoCache.mapValues { it.value.videoId } }
        synchronized(cwNextUpResolutionCache) {
            cwNextUpResolutionCache.keys.retainAll(resolved.keys)
            cwNextUpResolutionCache.putAll(resolved)
        }
    }

    /**
     * Finds the next episode of series watched longer ago (one seed each) and adds the found ones
     * to the row, unless dismissed, unaired when those are hidden, or a newer load started.
     */
    internal suspend fun discoverOlderNextUp(
        seeds: List<WatchProgress>,
        showUnaired: Boolean,
        inFlightKeys: MutableSet<String>,
        cutoffMs: Long?,
        prefetchedKeys: MutableSet<String>,
        dismissed: Set<String>,
        sortMode: ContinueWatchingSortMode,
        generation: Long,
        watchedItems: List<WatchedItem>,
    ) {
        val found = seeds.filter { seed ->
            (cutoffMs == null || seed.lastWatched >= cutoffMs) && ContinueWatchingUtils.dismissKey(seed.contentId) !in dismissed &&
                watchedItems.none { it.contentId == seed.contentId && it.season == null } && inFlightKeys.add(seed.contentId)
        }.mapNotNull { seed ->
            prefetchedKeys.add(seed.contentId)
            resolveNextUp(seed)?.takeIf { showUnaired || it.hasAired }
        }
        if (found.isEmpty() || requestTracker.generation.value != generation) return
        synchronized(discoveredOlderNextUpItems) {
            discoveredOlderNextUpItems.removeAll { old -> found.any { it.contentId == old.info.contentId } }
            discoveredOlderNextUpItems.addAll(found.map(::NextUpItem))
        }
        uiState.update { state ->
            val current = state.continueWatchingItems + state.continueWatchingOverflow
            val shown = current.filterIsInstance<NextUpItem>().mapTo(HashSet()) { it.info.contentId }
            val nextUp = current.filterIsInstance<NextUpItem>() + found.filter { it.contentId !in shown }.map(::NextUpItem)
            val merged = ContinueWatchingUtils.resolveDisplayItems(this, ContinueWatchingUtils.mergeAndSort(current.filterIsInstance<InProgressItem>(), nextUp, sortMode))
            val (visible, overflow) = ContinueWatchingUtils.splitForDisplay(merged, sortMode)
            state.copy(continueWatchingItems = visible, continueWatchingOverflow = overflow)
        }
    }

    /** Resolves ahead the next episode of each series in progress that has none cached yet. */
    internal suspend fun prefetchNextUpMetadata(generation: Long) {
        val seeds = uiState.value.continueWatchingItems.filterIsInstance<InProgressItem>().map { it.progress }
            .filter { ContinueWatchingUtils.isSeriesType(it.contentType) && it.season != null && it.episode != null }
        for (seed in seeds) {
            if (requestTracker.generation.value != generation) return
            val known = synchronized(nextUpInfoCache) { seed.contentId in nextUpInfoCache } ||
                synchronized(exhaustedNextUpIds) { seed.contentId in exhaustedNextUpIds }
            if (!known) resolveNextUp(seed)
        }
    }

    companion object {
        /** Without continue-watching enrichment, visible items are enriched once the startup second has passed. */
        internal fun enrichmentGraceDelayMs(viewModel: HomeCatalogViewModel): Long = viewModel.remainingStartupDelayMillis()
    }

    override fun onCleared() {
        // The tracked jobs are cancelled before super.onCleared. jobsByKey is emptied after its
        // jobs are cancelled.
        initialLoadJob?.cancel()
        heroRefreshJob?.cancel()
        continueWatchingJob?.cancel()
        trailerJob?.cancel()
        CatalogCache.cancelAll(this)
        jobsByKey.values.forEach { it.cancel() }
        jobsByKey.clear()
        super.onCleared()
    }

    // Keeps at most 64 ids, dropping the oldest entries first.
    fun markViewed(id: String) {
        // A set that already holds the id is returned unchanged, so no new value is emitted and
        // the id keeps its original, possibly oldest, position.
        viewedIds.update { current ->
            if (!current.contains(id)) {
                val updated = LinkedHashSet(current)
                updated.add(id)
                while (updated.size > 64) {
                    updated.remove(updated.first())
                }
                updated
            } else {
                current
            }
        }
    }

    fun onEvent(event: HomeEvent) {
        when (event) {
            is LoadMoreCatalogEvent -> {
                val catalogId = event.catalogId
                val addonId = event.addonId
                val type = event.type
                val key = CatalogCache.catalogKey(this, addonId, type, catalogId)
                val row = CatalogCache.findRow(this, key)
                // Load-more goes ahead only for a known row that is idle, has more pages and is
                // not already in loadingCatalogKeys.
                if (row != null && !row.isLoading && row.hasMore && !loadingCatalogKeys.value.contains(key)) {
                    synchronized(lock) {
                        // The loading flag is set on the cached entry, not on the row found above.
                        // If the key is missing from rowCache, nothing is marked, but the load is
                        // still launched.
                        val current = rowCache[key]
                        if (current != null) {
                            val loadingRow = current.copy(isLoading = true)
                            // onRowChanged is called only when the copy actually differs, so an
                            // already-loading cached row triggers no change notice.
                            if (loadingRow != current) {
                                rowCache[key] = loadingRow
                                CatalogCache.onRowChanged(this, key, current, loadingRow)
                            }
                        }
                    }
                    // The key is added before the task is launched, so a repeated event arriving
                    // before the task runs fails the check above.
                    loadingCatalogKeys.update { it + key }
                    ScopeProvider.scope(this).launch {
                        // The task receives the row as it was found, before it was marked as
                        // loading.
                        LoadMoreCatalogTask(this@HomeCatalogViewModel, row, catalogId, addonId, key)
                    }
                }
            }

            is ContinueWatchingItemEvent -> {
                val item = event.item
                val eligible = when (item) {
                    is NextUpItem -> true
                    is InProgressItem -> item.progress.isEligible
                }
                if (eligible) {
                    ScopeProvider.scope(this).launch {
                        ContinueWatchingItemTask(this@HomeCatalogViewModel, item)
                    }
                }
            }

            is RemoveContinueWatchingEvent -> {
                val contentId = event.contentId
                val season = event.season
                val episode = event.episode
                val removeWholeTitle = event.removeWholeTitle
                if (removeWholeTitle) {
                    // Titles are matched by normalized id, so ids that differ only in ways
                    // ContentIds.normalize removes count as the same title.
                    val normalizedId = ContentIds.normalize(contentId)
                    fun matches(item: HomeContinueWatchingItem): Boolean = when (item) {
                        is InProgressItem -> ContentIds.normalize(item.progress.contentId) == normalizedId
                        is NextUpItem -> false
                    }
                    // Both visible lists are filtered at once, before the removal task is
                    // launched.
                    uiState.update { state ->
                        state.copy(
                            continueWatchingItems = state.continueWatchingItems.filterNot { matches(it) },
                            displayedContinueWatchingItems = state.displayedContinueWatchingItems.filterNot { matches(it) },
                        )
                    }
                    ScopeProvider.scope(this).launch {
                        RemoveContinueWatchingTask(this@HomeCatalogViewModel, normalizedId)
                    }
                    // The early return keeps the per-episode update task from also running for a
                    // whole-title removal.
                    return
                }
                ScopeProvider.scope(this).launch {
                    // On this path removeWholeTitle is always false.
                    ContinueWatchingUpdateTask(this@HomeCatalogViewModel, removeWholeTitle, season, episode, contentId)
                }
            }

            ReloadEvent -> {
                ScopeProvider.scope(this).launch { ReloadTask(this@HomeCatalogViewModel) }
            }
        }
    }
}
