/*
 * Holds the home screen's state and drives its loading: catalog rows, the hero carousel, the
 * continue-watching row, focus and scroll positions, trailer playback, and library and watched
 * toggles. Most state lives in MutableStateFlows exposed read-only. The init block launches helper
 * loaders, then collectors that fold rows, loading, errors, layout, collections and library-sync
 * results into the single uiState the screen reads. Catalog rows are cached in rowCache under
 * `lock`, with their order in rowOrder. rebuildRows publishes them to catalogRows, and the hero
 * carousel is derived from there. Continue-watching work carries a requestTracker generation, so
 * results from a load that a newer one replaced are dropped instead of written.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysalin.tv.R
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.toLibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.toMeta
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
import android.content.pm.PackageManager
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import com.sysalin.tv.domain.model.LibrarySyncReducer
import kotlinx.coroutines.flow.flowOf

/**
 * The repositories, stores and services marked internal are read by the helper loaders and tasks
 * that receive this view model. savedStateHandle and tvRecommendationManager are plain constructor
 * parameters, not properties. savedStateHandle is only read to pick homeTab.
 */
class HomeCatalogViewModel(
    internal val appContext: Context,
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
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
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
    private val metaPreviewEnricher: EnrichmentCatalogLoader,
    /** The recent searches that a search from home is added to. */
    internal val queryStore: SearchHistoryDataStore,
) : ViewModel() {
    // A missing "homeTab" entry gives null, and an unknown name makes valueOf throw, which
    // runCatching turns into null. Both cases fall back to ALL.
    val homeTab: HomeSection2 = savedStateHandle.get<String>("homeTab")
        ?.let { runCatching { HomeSection2.valueOf(it) }.getOrNull() }
        ?: HomeSection2.ALL
    private var initialLoadJob: Job? = null
    // Every writer changes this through update, which retries its lambda on contention, so
    // collectors that each set one field don't overwrite each other's changes.
    internal val uiState = MutableStateFlow(HomeUiState())
    private val extrasState = MutableStateFlow(ContinueWatchingState())
    private val lazyDefaults by lazy(LazyDefaultsInit(this, 3))
    // The carousel is rebuilt from the rows by the init collector. focusedItem is set separately
    // by onHeroItemFocused and onHeroItemSelected.
    private val heroState = MutableStateFlow(HeroState())
    val heroStateFlow: StateFlow<HeroState> = heroState.asStateFlow()
    internal val catalogRowMap = MutableStateFlow<Map<String, CatalogRow>>(emptyMap())
    val catalogRowMapFlow: StateFlow<Map<String, CatalogRow>> = catalogRowMap.asStateFlow()
    private val rowLoadingMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    // Mirrored into uiState.isLoading by a collector in init.
    internal val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()
    // distinctUntilChanged passes a mapped settings value on only when it differs from the
    // previous one.
    private val playerSettingsChanges =
        SettingsFlowMapper(playerSettingsDataStore.settingsFlow, 1).distinctUntilChanged()

    // Written by rebuildRows. Each new list is copied into uiState and also rebuilds the hero
    // carousel.
    internal val catalogRows = MutableStateFlow<List<CatalogRow>>(emptyList())
    val catalogRowsFlow: StateFlow<List<CatalogRow>> = catalogRows.asStateFlow()

    // Written by updateFocusState, selectTab and the save/on*Focused methods. It also carries the
    // selected tab, so a focus update keeps the tab.
    private val focusState = MutableStateFlow(FocusState2())
    val focusStateFlow: StateFlow<FocusState2> = focusState.asStateFlow()
    // The grid layout's focus, kept apart from focusState. applyLayoutChange resets both when the
    // layout changes.
    private val gridFocusState = MutableStateFlow(FocusState2())
    val gridFocusStateFlow: StateFlow<FocusState2> = gridFocusState.asStateFlow()

    private val scrollState = MutableStateFlow(FocusState2())
    val scrollStateFlow: StateFlow<FocusState2> = scrollState.asStateFlow()
    // selectTab writes the index both here and into focusState.
    private val selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndexFlow: StateFlow<Int> = selectedTabIndex.asStateFlow()
    private val loadStatus = MutableStateFlow(IdleLoadStatus)

    // Keys of rows whose next page is loading. onEvent adds a key before it launches the load and
    // refuses another load-more for the same key while the key is still here.
    internal val loadingCatalogKeys = MutableStateFlow<Set<String>>(emptySet())
    val loadingCatalogKeysFlow: StateFlow<Set<String>> = loadingCatalogKeys.asStateFlow()

    // Null stands for no query. updateSearchQuery stores whatever it is given.
    private val searchQuery = MutableStateFlow<String?>(null)
    val searchQueryFlow: StateFlow<String?> = searchQuery.asStateFlow()

    // Mirrored into uiState.errorMessage by init. retry clears it.
    internal val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessage.asStateFlow()

    // Preview per title id, capped at 64 entries by cachePreview.
    private val previewCache = MutableStateFlow<Map<String, MetaPreview>>(emptyMap())
    val previewCacheFlow: StateFlow<Map<String, MetaPreview>> = previewCache.asStateFlow()

    // Capped at 64 ids by markViewed.
    private val viewedIds = MutableStateFlow<Set<String>>(emptySet())
    val viewedIdsFlow: StateFlow<Set<String>> = viewedIds.asStateFlow()

    // The shown code holds this lock whenever it touches rowCache, rowOrder and
    // pendingDescriptors.
    internal val lock = Any()
    // Cached row per catalog key. rowOrder decides publishing order, and rebuildRows skips a key
    // in rowOrder that has no cached row.
    internal val rowCache = LinkedHashMap<String, CatalogRow>()
    private val rowSnapshots = LinkedHashMap<String, Any?>()
    internal val rowOrder = kotlin.collections.ArrayList<String>()
    var continueWatchingItems: List<LibraryItem> = emptyList()
    private var heroItems: List<MetaPreview> = emptyList()

    private var trailerQueue: List<MetaPreview> = emptyList()
    // Handed to helpers through nextUpExclusions.
    internal var dismissedKeys: Set<String> = emptySet()
    private var isPaused = false
    internal var metaByKey: Map<String, MetaPreview> = emptyMap()
    internal var searchResults: List<MetaPreview> = emptyList()

    private var contentJob: Job? = null
    internal var hasPendingRestore = false
    private val requestSemaphore = Semaphore(3)

    // Incremented by loadDeferredCatalog once for each deferred catalog it dispatches.
    internal var inFlightCount = 0

    private val inFlightKeys = LinkedHashSet<String>()
    // Set by onRowFocused and onGridRowFocused.
    internal var focusedCatalogKey: String? = null
    // Passed to CatalogLoader.loadCatalog as the load's timestamp by loadDeferredCatalog.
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
    // Kept current by a collector in init. onHeroItemFocused reads showOnHero and ratingOrder from
    // it.
    private var mdbListSettings = MDBListSettings()
    internal var heroRefreshJob: Job? = null
    private var refreshJob: Job? = null
    // When set, updateFocusState ignores exactly one call and then clears the flag.
    private var skipNextFocusUpdate = false
    internal var pendingFocusItemKey: String? = null

    private var continueWatchingEntries: List<HomeContinueWatchingItem> = emptyList()
    private var watchedItems: List<LibraryItem> = emptyList()

    // Its generation value identifies the current continue-watching load. The suspend methods
    // below take the generation they started with and write nothing once the value has moved on.
    private val requestTracker = RequestTracker()

    // The continue-watching row's working state, read and written by ContinueWatchingLoader.
    internal val continueWatchingLoaded = MutableStateFlow(false)
    // Guarded by synchronizing on the list itself. discoverOlderNextUp keeps at most one entry per
    // series id, replacing an older one.
    internal val discoveredOlderNextUpItems = kotlin.collections.ArrayList<NextUpItem>()
    // Next-up info per series id, filled by resolveNextUp and guarded by synchronizing on the map
    // itself.
    internal val nextUpInfoCache = LinkedHashMap<String, NextUpInfo>()
    // Series with no episode after the watched one. prefetchNextUpMetadata skips these as it skips
    // cached ones.
    internal val exhaustedNextUpIds = LinkedHashSet<String>()
    // Series id to the resolved episode's videoId, kept in step with nextUpInfoCache by
    // syncNextUpResolutionCache.
    internal val cwNextUpResolutionCache = LinkedHashMap<String, Any?>()
    // These accessors let the helper classes reach private members without the members being
    // widened.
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
        // Series ids covered by the partial results. Cached items for those ids are dropped, so a
        // fresh partial item replaces its cached one; partial [A], cached [A', B] gives next-up
        // [A, B].
        val partialIds = partialNextUp.mapTo(HashSet()) { it.info.contentId }
        val nextUp = partialNextUp + cachedNextUpItems.filter { it.info.contentId !in partialIds }
        // The in-progress and next-up lists are merged and sorted by sortMode, and the result is
        // passed through resolveDisplayItems with this view model.
        val merged = ContinueWatchingUtils.resolveDisplayItems(
            this, ContinueWatchingUtils.mergeAndSort(inProgressItems, nextUp, sortMode),
        )
        // The ordered list is split into the items shown in the row and the overflow beyond it.
        val (visible, overflow) = ContinueWatchingUtils.splitForDisplay(merged, sortMode)
        uiState.update { state ->
            val shrinks = !request.isComplete && visible.size < state.continueWatchingItems.size
            // Returning the same state instance when nothing changed means the StateFlow emits
            // nothing new.
            if (shrinks || (state.continueWatchingItems == visible && state.continueWatchingOverflow == overflow)) {
                state
            } else {
                state.copy(continueWatchingItems = visible, continueWatchingOverflow = overflow)
            }
        }
        // Records how many partial items were published and how many milliseconds have passed
        // since loadStartMs.
        PerfTracer.mark("partial-next-up ${partialNextUp.size} after ${SystemClock.elapsedRealtime() - loadStartMs} ms")
    }

    // A new reader is made on each call. Of the cwEnrichmentCache snapshot, only the
    // CachedNextUpItem entries are kept; other entry types are discarded.
    internal suspend fun loadCachedNextUp(): List<CachedNextUpItem> =
        ContinueWatchingSnapshotReader(cwEnrichmentCache).readNextUp().filterIsInstance<CachedNextUpItem>()
    internal suspend fun loadCachedProgressMeta(): List<CachedInProgressItem> =
        ContinueWatchingSnapshotReader(cwEnrichmentCache).read().filterIsInstance<CachedInProgressItem>()
    // Sets backed by maps from MapFactory, so their thread behaviour is that of the map it
    // returns.
    internal val pendingRowKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    private val readyRowKeys: MutableSet<String> = Collections.newSetFromMap(MapFactory.newMap())
    // A ConcurrentHashMap key set, so keys can be added and read from several threads without
    // taking `lock`.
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
    // Each call on this map is synchronized on the map's own monitor.
    private val catalogDetails: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())
    // Cleared by clearProfileCaches along with the other per-profile maps.
    internal val jobByKey = ConcurrentHashMap<String, Job>()
    private val syncedRows: MutableList<Any?> =
        Collections.synchronizedList(kotlin.collections.ArrayList())
    private val cancelledKeys = ConcurrentHashMap.newKeySet<String>()
    internal val activeKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    private val requestTimes = ConcurrentHashMap<String, Long>()
    private val retryCounts = ConcurrentHashMap<String, Int>()
    // Bumped by clearProfileCaches after each profile-cache reset.
    private val refreshVersion = MutableStateFlow(0)
    private var catalogLoadJob: Job? = null
    internal var watchProgressJob: Job? = null
    internal var pendingScrollKey: String? = null
    private var selectedPreview: MetaPreview? = null
    private var enrichmentJob: Job? = null
    private var lastFocusedItemId: String? = null
    // Every job here is cancelled, and the map cleared, in onCleared.
    private val jobsByKey = LinkedHashMap<String, Job>()
    private var continueWatchingJob: Job? = null
    private var visibleRowKeys: Set<String> = emptySet()
    private var trailerJob: Job? = null
    private var pendingLibraryEntry: LibraryEntryInput? = null
    // Dropped to null by saveListMembership once a save succeeds.
    var pendingMembershipChanges: ListMembershipChanges? = null

    /** The title whose lists the picker edits. */
    val pendingEntryInput: LibraryEntryInput? get() = pendingLibraryEntry

    /** When the continue-watching row was last shown (elapsedRealtime); 0 before it was. */
    @Volatile
    var continueWatchingShownAt = 0L

    @Volatile
    private var isLoadingMore = false

    @Volatile
    private var sortMode = ContinueWatchingSortMode.DEFAULT
    // elapsedRealtime at construction, the base for remainingStartupDelayMillis.
    private val startTimeMillis = SystemClock.elapsedRealtime()

    @Volatile
    private var isActive = true
    private var initialLoadJobPending: Job? = null
    internal val maxConcurrentLoads = 4
    // Keys of deferred catalogs already handed to CatalogLoader. A key is added at most once, so
    // each deferred catalog is dispatched at most once.
    internal val dispatchedKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    // Catalogs held back until their row shows, as key to addon and descriptor. Guarded by `lock`.
    internal val pendingDescriptors = LinkedHashMap<String, Pair<Addon, CatalogDescriptor>>()
    private val queuedRequests = kotlin.collections.ArrayList<CatalogRequest>()

    // Each launch below runs independently in ScopeProvider.scope(this). The first five hand this
    // view model to helper tasks, and the rest are collectors that keep uiState in step with their
    // sources.
    init {
        ScopeProvider.scope(this).launch { ContinueWatchingLoader(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { ContinueWatchingSync(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { PrefetchPredicate(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { RowObserver(this@HomeCatalogViewModel) }
        ScopeProvider.scope(this).launch { SyncAction(this@HomeCatalogViewModel) }
        // The home screen reads the rows, their loading and error state, the layout and the poster
        // size from uiState; the hero carousel takes the first titles of the rows.
        ScopeProvider.scope(this).launch {
            catalogRows.collect { rows ->
                uiState.update { it.copy(catalogRows = rows) }
                // The carousel is rebuilt from scratch on every row change, which is why
                // focusedItem is kept as a separate field of heroState.
                heroState.update { it.copy(carousel = HeroCarousel(heroItemsOf(rows))) }
            }
        }
        // Each of these collectors copies one source into one uiState field through update, so
        // they don't disturb each other's fields.
        ScopeProvider.scope(this).launch { isLoading.collect { value -> uiState.update { it.copy(isLoading = value) } } }
        ScopeProvider.scope(this).launch { errorMessage.collect { value -> uiState.update { it.copy(errorMessage = value) } } }
        ScopeProvider.scope(this).launch { continueWatchingLoaded.collect { value -> uiState.update { it.copy(continueWatchingLoaded = value) } } }
        ScopeProvider.scope(this).launch { layoutPreferenceDataStore.selectedLayout.collect { value -> uiState.update { it.copy(layout = value) } } }
        // The collections show on home as rows of their folders, the pinned ones first.
        ScopeProvider.scope(this).launch {
            // Sorting descending on a Boolean puts pinned collections first, and since the sort is
            // stable, each group keeps its stored order.
            collectionsDataStore.collections.collect { value -> uiState.update { it.copy(sections = value.sortedByDescending { c -> c.pinToTop }.map(::CollectionRow)) } }
        }
        ScopeProvider.scope(this).launch { traktSettingsDataStore.librarySourceMode.collect { value -> uiState.update { it.copy(librarySourceMode = value) } } }
        ScopeProvider.scope(this).launch { layoutPreferenceDataStore.posterCardWidth.collect { value -> uiState.update { it.copy(posterCardWidth = value) } } }
        ScopeProvider.scope(this).launch {
            layoutPreferenceDataStore.posterCardCornerRadius.collect { value -> uiState.update { it.copy(posterCardCornerRadius = value) } }
        }
        // This writes the field used by onHeroItemFocused, not uiState.
        ScopeProvider.scope(this).launch { mdbListSettingsDataStore.mdbListSettings.collect { mdbListSettings = it } }
        // The library sync's outcome: a failure shows the notice (offline when the server could not be
        // reached); the titles a first sync kept from this device are listed as conflicts.
        ScopeProvider.scope(this).launch {
            // filterNotNull skips null results, so only finished sync outcomes reach the state.
            startupSyncService.librarySyncService.lastResult.filterNotNull().collect { result ->
                val error = result.exceptionOrNull()
                uiState.update { state ->
                    state.copy(
                        libraryNotice = when (error) { null -> null; is java.io.IOException -> LibraryNotice.OFFLINE; else -> LibraryNotice.SYNC_FAILED },
                        librarySyncConflicts = result.getOrNull()?.keptLocalItems
                            ?.map { LibrarySyncConflict(LibrarySyncReducer.keyOf(it), it.name, inLocalLibrary = true, inRemoteLibrary = false) }
                            ?: state.librarySyncConflicts,
                    )
                }
            }
        }
    }

    // Empties the per-profile caches and sets, clears the watched-series state and reloads it for
    // the active profile, and empties the continue-watching lists in uiState. rowCache and
    // rowOrder are not touched here.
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
        // The profile id is read before launching, so the reload targets the profile active at
        // this call.
        val profileId = holder.profileManager.activeProfileId.value
        // Emptied synchronously, so nothing from the previous profile is shown while
        // WatchedSeriesReloadTask runs.
        holder.watchedStates = emptyMap()
        holder.scope.launch { WatchedSeriesReloadTask(holder, profileId) }
        uiState.update {
            it.copy(continueWatchingItems = emptyList(), displayedContinueWatchingItems = emptyList())
        }
        // Bumped last, after every cache above has been reset.
        refreshVersion.value = refreshVersion.value + 1
    }

    // The cleanup task runs on the IO dispatcher alongside the reload; nothing here orders the
    // two. Cancelling the previous catalogLoadJob first keeps at most one CatalogReloadTask in
    // this field.
    internal fun reloadAfterProfileSwitch() {
        ScopeProvider.scope(this).launch(Dispatchers.IO) { ProfileDataCleanupTask(this@HomeCatalogViewModel) }
        catalogLoadJob?.cancel()
        catalogLoadJob = ScopeProvider.scope(this).launch { CatalogReloadTask(this@HomeCatalogViewModel) }
    }

    // Time left until one second has passed since the view model was created.
    internal fun remainingStartupDelayMillis(): Long =
        (1000L - (SystemClock.elapsedRealtime() - startTimeMillis)).coerceAtLeast(0L)

    // The early check skips keys already dispatched. Removing the descriptor under `lock` lets
    // only one caller obtain it, and dispatchedKeys.add returning false stops a second dispatch. A
    // key with no pending descriptor does nothing and is not marked dispatched.
    fun loadDeferredCatalog(catalogKey: String) {
        if (dispatchedKeys.contains(catalogKey)) return
        val pending = synchronized(lock) { pendingDescriptors.remove(catalogKey) }
        if (pending != null && dispatchedKeys.add(catalogKey)) {
            val (addon, descriptor) = pending
            // The current refreshTimestamp goes to the load. The three false flags are passed as
            // they stand.
            val timestamp = refreshTimestamp
            inFlightCount++
            CatalogLoader.loadCatalog(this, addon, descriptor, timestamp, false, false, false)
        }
    }

    // Builds a whole new FocusState2 from the layout's callback, storing rowIndex as
    // verticalScrollOffset. It keeps only the tab index from the current state and marks the
    // initial load complete.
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
        // Consumes one pending skip and leaves the state as it is.
        if (skipNextFocusUpdate) {
            skipNextFocusUpdate = false
            return
        }
        val current = focusState.value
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
        // An identical state is not written again.
        if (focusState.value == newState) return
        focusState.value = newState
    }

    // Cancelling the previous job first keeps a single ContentLoader run in this field.
    // isInitialized is set only after ContentLoader returns in that run.
    fun restartContentJob() {
        contentJob?.cancel()
        contentJob = ScopeProvider.scope(this).launch {
            ContentLoader(this@HomeCatalogViewModel)
            // The first published rows end the screen's initial state.
            uiState.update { if (it.isInitialized) it else it.copy(isInitialized = true) }
        }
    }

    /** Shows the home tab at [index]; the focus state carries the tab, as updateFocusState keeps it. */
    fun selectTab(index: Int) {
        // The index is written to the tab flow and into focusState, so later focus updates keep
        // it.
        selectedTabIndex.value = index
        focusState.update { it.copy(selectedTabIndex = index) }
    }

    /** The error state's retry: clears the message and loads the content again. */
    fun retry() {
        // Cleared before the restart, so the error state goes away while the content loads again.
        errorMessage.value = null
        restartContentJob()
    }

    fun updateSearchQuery(query: String?) {
        searchQuery.value = query
    }

    // Keeps at most 64 previews, dropping the oldest entries first.
    fun cachePreview(preview: MetaPreview, id: String) {
        // Map plus replaces the value of an id already present but keeps its place in insertion
        // order. Re-caching a title therefore doesn't make it newest. With 64 entries, a new id
        // makes 65 and the first-inserted entry is removed.
        previewCache.update { current ->
            var updated = current + (id to preview)
            if (updated.size > 64) {
                // Copied into a mutable LinkedHashMap because the map produced by plus is typed
                // read-only; the copy keeps insertion order.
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
        // When the id is absent, the same set is returned and nothing is emitted.
        viewedIds.update { current ->
            if (current.contains(id)) current - id else current
        }
    }

    fun resetFocusState() {
        // The default FocusState2 also resets its tab index, while selectedTabIndexFlow keeps its
        // own value.
        focusState.value = FocusState2()
    }

    /** The library items last taken in; the rows are published again with each new list. */
    @Volatile
    internal var latestItems: List<*> = emptyList<Any?>()

    /** Publishes the cached catalog rows again in their order; unless [force], only when they changed. */
    internal fun rebuildRows(items: List<*>, force: Boolean) {
        // Stored even when the rows turn out unchanged.
        latestItems = items
        // The row list is taken under `lock` in rowOrder's order, leaving out keys with no cached
        // row. Unless force is set, it is published only when not equal to the list already out.
        val rows = synchronized(lock) { rowOrder.mapNotNull { rowCache[it] } }
        if (force || rows != catalogRows.value) catalogRows.value = rows
    }

    /** The meta of a title, or null when it can't be loaded. */
    private suspend fun fetchMeta(type: String, id: String): Meta? =
        try {
            (metaRepository.getMetaDetails(type, id) as? NetworkResult.Success<Meta>)?.data
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine is not swallowed as a load failure.
            throw e
        } catch (e: Exception) {
            // Any other exception, like any result other than NetworkResult.Success, yields null.
            null
        }

    /**
     * Fills the card text of the titles in progress (description, genres, release, rating) from
     * their meta. Nothing is written when a newer load has started meanwhile.
     */
    internal suspend fun refreshInProgressMetadata(items: List<InProgressItem>, generation: Long) {
        // Metas are fetched one after another, in the items' order. Items whose meta can't be
        // loaded are left out, and for a repeated content id toMap keeps the last.
        val metas = items.mapNotNull { item -> fetchMeta(item.progress.contentType, item.progress.contentId)?.let { item.progress.contentId to it } }.toMap()
        // Nothing is written when no meta loaded or when the generation moved on during the
        // fetches.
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
        // A seed without a season or episode, or whose meta can't be loaded, gives null without
        // being marked exhausted.
        val season = seed.season ?: return null
        val episode = seed.episode ?: return null
        val meta = fetchMeta(seed.contentType, seed.contentId) ?: return null
        // Candidates are episodes in a season above 0 that come after the seed, picked by lowest
        // season then episode. From seed S2E5, with S2E6, S3E1 and S0E1 available, S2E6 is chosen;
        // season 0 is never a candidate.
        val next = meta.videos
            .filter { v -> val s = v.season; val e = v.episode; s != null && e != null && s > 0 && (s > season || (s == season && e > episode)) }
            .minWithOrNull(compareBy({ it.season }, { it.episode }))
        // Only a meta with no later episode marks the series exhausted.
        if (next == null) {
            synchronized(exhaustedNextUpIds) { exhaustedNextUpIds.add(seed.contentId) }
            return null
        }
        // The release date is parsed as an ISO instant. A missing or unparseable date gives null.
        val releasedAt = next.released?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
        // The episode is counted as aired when it has no release time or its time is not after
        // now. seedSeason and seedEpisode record where the search started.
        val info = NextUpInfo(
            contentId = seed.contentId, contentType = seed.contentType, name = meta.name, poster = meta.poster,
            backdrop = meta.background, logo = meta.logo, videoId = next.id, season = next.season!!, episode = next.episode!!,
            episodeTitle = next.title, episodeDescription = next.overview, thumbnail = next.thumbnail, released = next.released,
            hasAired = releasedAt == null || releasedAt <= System.currentTimeMillis(), lastWatched = seed.lastWatched,
            imdbRating = meta.imdbRating, genres = meta.genres, releaseInfo = meta.releaseInfo,
            sortTimestamp = seed.lastWatched, releaseTimestamp = releasedAt, seedSeason = season, seedEpisode = episode,
            episodeStill = next.thumbnail,
        )
        // Cached under the series id, replacing any earlier entry.
        synchronized(nextUpInfoCache) { nextUpInfoCache[seed.contentId] = info }
        return info
    }

    /** Records, for each series in the next-up cache, the episode it resolved to; dropped series leave the record. */
    internal fun syncNextUpResolutionCache() {
        // The snapshot is taken under nextUpInfoCache's lock, and the second map is then changed
        // under its own lock, so the two locks are never held together.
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
        // A seed passes when it is within the cutoff (null means no limit), not dismissed, and not
        // watched as a whole (a WatchedItem with null season). Because && short-circuits,
        // inFlightKeys.add runs only when the rest passes. It returns false for a series already
        // claimed, so each series is resolved once across calls sharing that set.
        val found = seeds.filter { seed ->
            (cutoffMs == null || seed.lastWatched >= cutoffMs) && ContinueWatchingUtils.dismissKey(seed.contentId) !in dismissed &&
                watchedItems.none { it.contentId == seed.contentId && it.season == null } && inFlightKeys.add(seed.contentId)
        }.mapNotNull { seed ->
            prefetchedKeys.add(seed.contentId)
            // Unaired episodes are dropped unless showUnaired is set.
            resolveNextUp(seed)?.takeIf { showUnaired || it.hasAired }
        }
        // Nothing is recorded or shown when nothing was found or a newer load began meanwhile.
        if (found.isEmpty() || requestTracker.generation.value != generation) return
        synchronized(discoveredOlderNextUpItems) {
            // An earlier discovery for the same series is replaced by the new one.
            discoveredOlderNextUpItems.removeAll { old -> found.any { it.contentId == old.info.contentId } }
            discoveredOlderNextUpItems.addAll(found.map(::NextUpItem))
        }
        uiState.update { state ->
            val current = state.continueWatchingItems + state.continueWatchingOverflow
            val shown = current.filterIsInstance<NextUpItem>().mapTo(HashSet()) { it.info.contentId }
            // Next-up items already in the row keep precedence: if series A is shown, a newly
            // found A is ignored, and only series not yet shown are added.
            val nextUp = current.filterIsInstance<NextUpItem>() + found.filter { it.contentId !in shown }.map(::NextUpItem)
            val merged = ContinueWatchingUtils.resolveDisplayItems(this, ContinueWatchingUtils.mergeAndSort(current.filterIsInstance<InProgressItem>(), nextUp, sortMode))
            val (visible, overflow) = ContinueWatchingUtils.splitForDisplay(merged, sortMode)
            state.copy(continueWatchingItems = visible, continueWatchingOverflow = overflow)
        }
    }

    /** Resolves ahead the next episode of each series in progress that has none cached yet. */
    internal suspend fun prefetchNextUpMetadata(generation: Long) {
        // Seeds are in-progress series items of the visible row (not the overflow) that have both
        // a season and an episode.
        val seeds = uiState.value.continueWatchingItems.filterIsInstance<InProgressItem>().map { it.progress }
            .filter { ContinueWatchingUtils.isSeriesType(it.contentType) && it.season != null && it.episode != null }
        for (seed in seeds) {
            // The generation is checked before each fetch, so a superseded load stops between
            // titles.
            if (requestTracker.generation.value != generation) return
            // A series counts as known when it is cached or exhausted; each check takes its own
            // lock.
            val known = synchronized(nextUpInfoCache) { seed.contentId in nextUpInfoCache } ||
                synchronized(exhaustedNextUpIds) { seed.contentId in exhaustedNextUpIds }
            // Only the caching side effect is wanted here, so the result is discarded.
            if (!known) resolveNextUp(seed)
        }
    }

    companion object {
        /** Without continue-watching enrichment, visible items are enriched once the startup second has passed. */
        internal fun enrichmentGraceDelayMs(viewModel: HomeCatalogViewModel): Long = viewModel.remainingStartupDelayMillis()
    }

    // Cancels the jobs held in fields, CatalogCache's jobs and jobsByKey's jobs, then clears
    // jobsByKey, before the base cleanup.
    override fun onCleared() {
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
        // An id already present leaves the set, and its place in it, unchanged, so marking it
        // again doesn't make it newest. With 64 ids, a new one makes 65 and the first-inserted id
        // is removed.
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

    // The home screen's hooks (HomeScreen.kt).

    /** Rows to scroll into view, by row key (a tab change scrolls back to the first row, ""). */
    val rowScrollRequests: SharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)

    /** Rows whose saved focus is to be restored, by row key (when the screen comes back). */
    val focusRestoreRequests: SharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)

    private val refreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = refreshing.asStateFlow()

    /** Whether the app runs on a TV (leanback). */
    val isTvFlow: Flow<Boolean> = flowOf(appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))
    private val trailerUrl = MutableStateFlow<String?>(null)
    val trailerUrlFlow: StateFlow<String?> = trailerUrl.asStateFlow()
    private val trailerPlaying = MutableStateFlow(false)
    val isTrailerPlayingFlow: StateFlow<Boolean> = trailerPlaying.asStateFlow()
    // Trailers start muted until setTrailerMuted changes it.
    private val trailerMuted = MutableStateFlow(true)
    val isTrailerMutedFlow: StateFlow<Boolean> = trailerMuted.asStateFlow()
    // Null until the first applyLayoutChange, which only records the layout.
    private var appliedLayout: HomeLayout? = null

    /** Up to ten titles with a backdrop from the rows, in row order; without any backdrop, the first ten titles. */
    private fun heroItemsOf(rows: List<CatalogRow>): List<MetaPreview> {
        // distinctBy keeps the first occurrence of an id and runs before take, so duplicates don't
        // use up slots. With 15 titles of which 3 have a backdrop, the hero gets those 3; with
        // none, it gets the first 10 distinct titles.
        val items = rows.flatMap { it.items }
        val withBackdrop = items.filter { !it.background.isNullOrBlank() }
        return (if (withBackdrop.isEmpty()) items else withBackdrop).distinctBy { it.id }.take(10)
    }

    // Sets the focused row and index and records the item id for that row. A null offset keeps the
    // current vertical offset, and the initial load is marked complete.
    private fun FocusState2.at(rowKey: String, itemIndex: Int, itemId: String, offset: Int?): FocusState2 = copy(
        posterRowFocusKey = rowKey,
        focusedItemIndex = itemIndex,
        focusedItemKeyByRow = focusedItemKeyByRow + (rowKey to itemId),
        verticalScrollOffset = offset ?: verticalScrollOffset,
        hasCompletedInitialLoad = true,
    )

    fun saveFocusPosition(rowKey: String, itemIndex: Int, itemId: String, offset: Int) = focusState.update { it.at(rowKey, itemIndex, itemId, offset) }

    // The home, modern and row-scroll variants all write focusState through saveFocusPosition.
    fun saveHomeFocus(rowKey: String, itemIndex: Int, itemId: String, offset: Int) = saveFocusPosition(rowKey, itemIndex, itemId, offset)

    fun saveModernFocusPosition(rowKey: String, itemIndex: Int, itemId: String, offset: Int) = saveFocusPosition(rowKey, itemIndex, itemId, offset)

    // The grid variants write gridFocusState instead.
    fun saveGridFocusPosition(rowKey: String, itemIndex: Int, itemId: String, offset: Int) = gridFocusState.update { it.at(rowKey, itemIndex, itemId, offset) }

    // Focus without an offset keeps the saved vertical offset.
    fun onGridItemFocused(rowKey: String, itemIndex: Int, itemId: String) = gridFocusState.update { it.at(rowKey, itemIndex, itemId, null) }

    fun onModernItemFocused(rowKey: String, itemIndex: Int, itemId: String) = focusState.update { it.at(rowKey, itemIndex, itemId, null) }

    fun onModernRowScrolled(rowKey: String, itemIndex: Int, itemId: String, offset: Int) = saveFocusPosition(rowKey, itemIndex, itemId, offset)

    /** Loads the next page of the row with [rowKey], as the load-more event does. */
    fun loadMoreCatalogItems(rowKey: String) {
        // The row is looked up under `lock`. An unknown key does nothing, and otherwise the same
        // guards as the load-more event apply.
        val row = synchronized(lock) { rowCache[rowKey] } ?: return
        onEvent(LoadMoreCatalogEvent(row.catalogId, row.addonId, row.apiType))
    }

    fun loadMoreGridItems(rowKey: String) = loadMoreCatalogItems(rowKey)

    fun loadMoreModernItems(rowKey: String) = loadMoreCatalogItems(rowKey)

    // Focusing a title caches its preview under its own id.
    fun onItemFocused(item: MetaPreview) = cachePreview(item, item.id)

    fun onRowFocused(rowKey: String) {
        focusedCatalogKey = rowKey
    }

    fun onGridRowFocused(rowKey: String) = onRowFocused(rowKey)

    /** A row came into view: a catalog held back until then loads now. */
    fun onRowVisible(rowKey: String) = loadDeferredCatalog(rowKey)

    fun selectGridTab(index: Int) = selectTab(index)

    /** The hero shows the focused title; its trailer, if it has one, is the one to play. */
    fun onHeroItemFocused(
        id: String, type: String, name: String, poster: String?, background: String?, logo: String?, description: String?, addonBaseUrl: String?,
    ) {
        // The carousel is searched first, then every row, matching both id and apiType. When
        // nothing matches, focusedItem and the trailer become null. Only id and type are read from
        // the parameters.
        val item = heroState.value.carousel.items.firstOrNull { it.id == id && it.apiType == type }
            ?: catalogRows.value.asSequence().flatMap { it.items }.firstOrNull { it.id == id && it.apiType == type }
        heroState.update { it.copy(focusedItem = item) }
        // The trailer address is built from the first trailer id, or null when there is none.
        trailerUrl.value = item?.trailerYtIds?.firstOrNull()?.let { "https://www.youtube.com/watch?v=$it" }
        // A focus change stops any playing trailer; onHeroItemSelected starts one.
        trailerPlaying.value = false
        // With ratings on the hero, the focused title's MDBList ratings join it once they arrive.
        heroRefreshJob?.cancel()
        // Ratings are fetched only when the title has none yet, showOnHero is on, and the
        // repository reports MDBList enabled for these settings.
        if (item != null && item.mdbListRatings == null && mdbListSettings.showOnHero && mdbListRepository.isEnabled(mdbListSettings)) {
            heroRefreshJob = ScopeProvider.scope(this).launch {
                val result = try {
                    mdbListRepository.fetchRatings(item.toMeta(), item.id, item.apiType)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed fetch or null result leaves the hero unchanged.
                    null
                } ?: return@launch
                // Applied only while the same id is still focused. The ratings are set on the item
                // captured at focus time, with ratingOrder taken from the current settings.
                heroState.update { s -> if (s.focusedItem?.id == item.id) s.copy(focusedItem = item.copy(mdbListRatings = result.ratings, ratingOrder = mdbListSettings.ratingOrder)) else s }
            }
        }
    }

    fun onModernHeroItemFocused(
        id: String, type: String, name: String, poster: String?, background: String?, logo: String?, description: String?, addonBaseUrl: String?,
    ) = onHeroItemFocused(id, type, name, poster, background, logo, description, addonBaseUrl)

    fun onHeroItemSelected(item: MetaPreview) {
        heroState.update { it.copy(focusedItem = item) }
        // Playback starts only when a trailer address is set.
        trailerPlaying.value = trailerUrl.value != null
    }

    fun onTrailerEnded(item: MetaPreview) {
        // The item argument is not used; any trailer stops.
        trailerPlaying.value = false
    }

    fun setTrailerMuted(muted: Boolean) {
        trailerMuted.value = muted
    }

    /** A change of the home layout drops the focus saved for the previous layout. */
    fun applyLayoutChange(layout: HomeLayout) {
        // The first call only records the layout. A later, different one resets both focus states.
        if (appliedLayout != null && appliedLayout != layout) {
            resetFocusState()
            gridFocusState.value = FocusState2()
        }
        appliedLayout = layout
    }

    /** The screen was shown: when its first rows are not there yet, they are published again. */
    fun onHomeShown() {
        // Content is restarted only when isInitialized is still false, so a return to a loaded
        // screen does nothing.
        if (!uiState.value.isInitialized) restartContentJob()
    }

    /** The screen is back in front: focus returns to the row it was on. */
    fun onScreenResumed() {
        // Clears the paused flag, then asks for focus to be restored to the saved row. With no
        // saved row, nothing is emitted.
        isPaused = false
        focusState.value.posterRowFocusKey?.let { (focusRestoreRequests as MutableSharedFlow<String>).tryEmit(it) }
    }

    /** Reads whether the title is in the library and, for a film, whether it was watched. */
    fun refreshItemStatus(item: MetaPreview) {
        // Both flows are read once with first. A title counts as watched only when its id is in
        // watchedMovieIds.
        val key = libraryItemKey(item.id, item.apiType)
        ScopeProvider.scope(this).launch {
            val inLibrary = libraryRepository.libraryItems.first().any { it.id == item.id && it.type == item.apiType }
            val watched = watchProgressRepository.watchedMovieIds.first().contains(item.id)
            // The key's entries in both maps are added or replaced.
            uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to inLibrary), watchedStatus = it.watchedStatus + (key to watched)) }
        }
    }

    /**
     * Adds the title to the local library or takes it out; when the library is kept at a tracking
     * service ([sourceMode] not LOCAL), the list picker opens for the title instead.
     */
    fun toggleLibrary(item: MetaPreview, sourceMode: LibrarySourceMode, addonBaseUrl: String?) {
        val key = libraryItemKey(item.id, item.apiType)
        // A pending key makes further toggles of the title no-ops until the running one finishes.
        if (key in uiState.value.pendingLibraryKeys) return
        // For a non-local source, the picker opens and no pending key is set.
        if (sourceMode != LibrarySourceMode.LOCAL) return openLibraryListPicker(item, addonBaseUrl)
        uiState.update { it.copy(pendingLibraryKeys = it.pendingLibraryKeys + key) }
        ScopeProvider.scope(this).launch {
            try {
                // The toggle runs with an empty set. The finally block clears the pending key and
                // rereads the status whether or not the toggle succeeded.
                libraryRepository.toggleMembership(item.toLibraryEntryInput(addonBaseUrl ?: item.addonBaseUrl), emptySet())
            } finally {
                uiState.update { it.copy(pendingLibraryKeys = it.pendingLibraryKeys - key) }
                refreshItemStatus(item)
            }
        }
    }

    /**
     * Marks the title watched, or not watched when it was: its progress is saved as complete, or
     * as not started.
     */
    fun toggleWatched(item: MetaPreview, isMovie: Boolean) {
        val key = libraryItemKey(item.id, item.apiType)
        if (key in uiState.value.pendingWatchedKeys) return
        // The state comes from watchedStatus as filled by refreshItemStatus. An unknown key counts
        // as not watched, so a first toggle marks the title watched.
        val watched = uiState.value.watchedStatus[key] == true
        // When the repository is not a WatchProgressStore, nothing happens and no key is marked
        // pending.
        val store = watchProgressRepository as? WatchProgressStore ?: return
        uiState.update { it.copy(pendingWatchedKeys = it.pendingWatchedKeys + key) }
        ScopeProvider.scope(this).launch {
            try {
                // Marking unwatched saves position 0 at 0%. Marking watched saves position 1 of
                // duration 1 at 100%. isMovie forces the type "movie", and the video id is the
                // title id with no season or episode.
                val progress = WatchProgress(
                    contentId = item.id, contentType = if (isMovie) "movie" else item.apiType, name = item.name, poster = item.poster,
                    backdrop = item.background, logo = item.logo, videoId = item.id, season = null, episode = null, episodeTitle = null,
                    position = if (watched) 0L else 1L, duration = 1L, lastWatched = System.currentTimeMillis(),
                    progressPercent = if (watched) 0f else 100f,
                )
                // Saved for the profile active when the coroutine runs; the true flag is passed as
                // it stands.
                store.saveProgress(profileManager.activeProfileId.value, progress, true)
            } finally {
                uiState.update { it.copy(pendingWatchedKeys = it.pendingWatchedKeys - key) }
                refreshItemStatus(item)
            }
        }
    }

    /**
     * Opens the list picker for the title: the lists of the library's source, ticked where the
     * title is in them. When the membership can't be read, the picker shows why.
     */
    private fun openLibraryListPicker(item: MetaPreview, addonBaseUrl: String?) {
        // The library entry is built from the addon base url given, or the item's own when none is
        // passed.
        val input = item.toLibraryEntryInput(addonBaseUrl ?: item.addonBaseUrl)
        pendingLibraryEntry = input
        // The picker shows at once in its saving state, with no error, while its lists load.
        uiState.update { it.copy(showLibraryListPicker = true, isLibraryListSaving = true, libraryListError = null) }
        ScopeProvider.scope(this).launch {
            val load = libraryRepository.loadListPicker(input, appContext)
            uiState.update {
                // The loaded tabs, membership and any error replace the picker's state in one
                // update.
                it.copy(isLibraryListSaving = false, libraryListTabs = load.tabs, libraryListMembership = load.membership, libraryListError = load.error)
            }
        }
    }

    /** The library list picker: a list taken in or out of the choice. */
    fun toggleLibraryListMembership(tabKey: String) = uiState.update {
        // A list missing from the map counts as unticked, so its first toggle ticks it: {} becomes
        // {"a": true}, then {"a": false}.
        it.copy(libraryListMembership = it.libraryListMembership + (tabKey to (it.libraryListMembership[tabKey] != true)))
    }

    /** Saves the picker's choice of lists for the title whose options were opened, then closes it. */
    fun saveLibraryListMembership() {
        // With no entry pending, the picker is simply closed.
        val input = pendingLibraryEntry ?: return dismissLibraryListPicker()
        uiState.update { it.copy(isLibraryListSaving = true, libraryListError = null) }
        ScopeProvider.scope(this).launch {
            val error = runCatching {
                libraryRepository.updateMembership(input, ListMembershipChanges(uiState.value.libraryListMembership), emptySet())
            }.exceptionOrNull()
            // A failure keeps the picker open with the message shown; a success closes it.
            uiState.update { it.copy(isLibraryListSaving = false, libraryListError = error?.message, showLibraryListPicker = error != null) }
        }
    }

    /**
     * Saves a confirmed change of the title's lists ([lists]: the keys of the lists it leaves).
     * On success the pending change is dropped and the picker shows the lists left; on failure its
     * message shows and the change stays pending, so it can be confirmed again.
     */
    internal suspend fun saveListMembership(input: LibraryEntryInput, changes: ListMembershipChanges, lists: List<String>) {
        uiState.update { it.copy(isLibraryListSaving = true, libraryListError = null) }
        val error = try {
            libraryRepository.updateMembership(input, changes, emptySet())
            null
        } catch (e: CancellationException) {
            // On cancellation the saving flag is cleared before rethrowing, so the picker doesn't
            // stay in its saving state.
            uiState.update { it.copy(isLibraryListSaving = false) }
            throw e
        } catch (e: Exception) {
            e
        }
        if (error == null) pendingMembershipChanges = null
        uiState.update { state ->
            if (error != null) {
                // An exception without a message shows the list_picker_save_failed string.
                state.copy(isLibraryListSaving = false, libraryListError = error.message ?: appContext.getString(R.string.list_picker_save_failed))
            } else {
                state.copy(
                    isLibraryListSaving = false,
                    pendingPosterLists = emptyList(),
                    libraryListMembership = state.libraryListMembership + lists.associateWith { false },
                )
            }
        }
    }

    /** Loads the continue-watching row again from the active profile's saved progress. */
    fun refreshContinueWatching() {
        // When the repository is not a WatchProgressStore, nothing is refreshed.
        val store = watchProgressRepository as? WatchProgressStore ?: return
        // The previous refresh is cancelled, so only one runs through this field.
        continueWatchingJob?.cancel()
        continueWatchingJob = ScopeProvider.scope(this).launch {
            // Only the first progress value is read. A new loader is then invoked once with a
            // request built from it.
            val progress = continueWatchingProgress(this@HomeCatalogViewModel, store).first()
            ContinueWatchingLoader(this@HomeCatalogViewModel, ScopeProvider.scope(this@HomeCatalogViewModel))(
                continueWatchingRequest(this@HomeCatalogViewModel, progress),
            )
        }
    }

    fun dismissLibraryListPicker() {
        // Dropping the pending entry makes a later save close the picker without writing.
        pendingLibraryEntry = null
        uiState.update { it.copy(showLibraryListPicker = false, libraryListError = null) }
    }

    /** Settles the library's differences by syncing it again: the library feed, then the tracking service. */
    fun resolveLibrarySyncConflicts() {
        uiState.update { it.copy(isLibraryListSaving = true) }
        ScopeProvider.scope(this).launch {
            // The library is pulled first; a failure of the tracking sync is ignored by
            // runCatching. The conflicts are then cleared and the saving flag reset.
            startupSyncService.pullLibrary(profileManager.activeProfileId.value)
            runCatching { libraryRepository.syncTracking() }
            uiState.update { it.copy(isLibraryListSaving = false, librarySyncConflicts = emptyList()) }
        }
    }

    // Only the conflict list is cleared; the library notice stays.
    fun dismissLibrarySyncConflicts() = uiState.update { it.copy(librarySyncConflicts = emptyList()) }

    fun onEvent(event: HomeEvent) {
        when (event) {
            is LoadMoreCatalogEvent -> {
                val catalogId = event.catalogId
                val addonId = event.addonId
                val type = event.type
                // The load goes ahead only for a known row that isn't loading, has more pages, and
                // has no load-more already in progress.
                val key = CatalogCache.catalogKey(this, addonId, type, catalogId)
                val row = CatalogCache.findRow(this, key)
                if (row != null && !row.isLoading && row.hasMore && !loadingCatalogKeys.value.contains(key)) {
                    // The cached row is marked loading under `lock`, and CatalogCache is told only
                    // when the copy actually differs.
                    synchronized(lock) {
                        val current = rowCache[key]
                        if (current != null) {
                            val loadingRow = current.copy(isLoading = true)
                            if (loadingRow != current) {
                                rowCache[key] = loadingRow
                                CatalogCache.onRowChanged(this, key, current, loadingRow)
                            }
                        }
                    }
                    // The key is added before the launch, so a repeated event for the row is
                    // refused until the task finishes.
                    loadingCatalogKeys.update { it + key }
                    ScopeProvider.scope(this).launch {
                        // The task gets the row as it was before the loading flag was set.
                        LoadMoreCatalogTask(this@HomeCatalogViewModel, row, catalogId, addonId, key)
                    }
                }
            }

            is ContinueWatchingItemEvent -> {
                val item = event.item
                // Next-up items always proceed; in-progress items only when their progress is
                // eligible.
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
                // For a whole title, its items are taken out of both lists at once by normalized
                // id, before RemoveContinueWatchingTask runs. The return skips the per-episode
                // update.
                if (removeWholeTitle) {
                    val normalizedId = ContentIds.normalize(contentId)
                    fun matches(item: HomeContinueWatchingItem): Boolean = when (item) {
                        is InProgressItem -> ContentIds.normalize(item.progress.contentId) == normalizedId
                        is NextUpItem -> ContentIds.normalize(item.info.contentId) == normalizedId
                    }
                    uiState.update { state ->
                        state.copy(
                            continueWatchingItems = state.continueWatchingItems.filterNot { matches(it) },
                            displayedContinueWatchingItems = state.displayedContinueWatchingItems.filterNot { matches(it) },
                        )
                    }
                    ScopeProvider.scope(this).launch {
                        RemoveContinueWatchingTask(this@HomeCatalogViewModel, normalizedId)
                    }
                    return
                }
                // Reached only for a single episode, so removeWholeTitle is always false here.
                ScopeProvider.scope(this).launch {
                    ContinueWatchingUpdateTask(this@HomeCatalogViewModel, removeWholeTitle, season, episode, contentId)
                }
            }

            ReloadEvent -> {
                // Each reload event launches its own ReloadTask; earlier ones are not cancelled.
                ScopeProvider.scope(this).launch { ReloadTask(this@HomeCatalogViewModel) }
            }
        }
    }
}
