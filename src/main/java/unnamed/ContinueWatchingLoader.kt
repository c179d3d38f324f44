/*
 * Rebuilds the home screen's continue-watching row from a LoadRequest. It first caps and filters
 * the saved progress, then publishes a quick row built only from persisted caches. It then builds
 * fresh next-up items, adds discovered older and cached entries, and writes the final visible and
 * overflow split into the UI state before enriching visible items. The top-level function observes
 * the profile's progress and reruns the loader on each distinct change. Shared caches on the view
 * model are read and pruned under synchronized blocks. Background jobs are launched on IO without
 * being awaited and receive the generation captured at the start of the load.
 */
package unnamed

import android.os.SystemClock
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one load of the continue-watching row per call, against the caches and UI state held by the
 * given view model; scope is used for the resolution-cache sync and older next-up discovery jobs.
 */
class ContinueWatchingLoader(
    private val repository: HomeCatalogViewModel,
    private val scope: CoroutineScope
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(request: LoadRequest) {
        val trace = PerfTracer()
        // Read once before any work, so every job launched below receives the same generation
        // value even if the tracker's generation moves on during this load.
        val initialGeneration = repository.loadTracker().generation.value
        try {
            PerfTracer.mark("filter-snapshot")
            val cwLoadStartMs = SystemClock.elapsedRealtime()
            // Despite its name this holds the store's isInitialSyncPending() result; it feeds the
            // cached-progress policy and the final decision on the loaded flag.
            val watchedSet = (repository.progressRepository as WatchProgressStore).isInitialSyncPending()
            val allProgress = request.allProgress
            val allNextUp = request.allNextUp
            val maxItems = request.maxItems
            val dismissedNextUp = request.dismissedNextUp
            val showUnairedNextUp = request.showUnairedNextUp
            val showWatchedNextUp = request.showWatchedNextUp
            val sortMode = request.sortMode
            // A null cutoff disables the time filter below, so every entry passes it.
            val cutoffMs = (repository.progressRepository as WatchProgressStore).progressCutoffMs(
                maxItems,
                System.currentTimeMillis()
            )
            // Keeps entries watched at or after the cutoff, newest first, at most 300; with 500
            // qualifying entries only the 300 most recent remain.
            val cappedProgress =
                allProgress.asSequence().filter { cutoffMs == null || it.lastWatched >= cutoffMs }
                    .sortedWith(compareByDescending<WatchProgress> { it.lastWatched }).take(300).toList()
            val cappedNextUp =
                allNextUp.asSequence().filter { cutoffMs == null || it.lastWatched >= cutoffMs }
                    .sortedWith(compareByDescending<WatchProgress> { it.lastWatched }).take(300).toList()
            // Built from the uncapped allNextUp, so a series dropped by the 300 cap or the cutoff
            // still counts as present for the pruning and filtering below.
            val inProgressIds = LinkedHashSet<String>()
            for (p in allNextUp) {
                inProgressIds.add(p.contentId)
            }
            // Only a complete request is treated as the full set of series, so only then are
            // entries for series no longer present removed from the two shared caches.
            if (request.isComplete) {
                synchronized(repository.discoveredOlderNextUpItems) {
                    repository.discoveredOlderNextUpItems.removeAll {
                        !inProgressIds.contains(it.info.contentId)
                    }
                }
                synchronized(repository.nextUpInfoCache) {
                    repository.nextUpInfoCache.keys.removeAll { !inProgressIds.contains(it) }
                }
            }
            PerfTracer.logRequest(request)
            // Both cache reads run concurrently; coroutineScope returns once both finish, and a
            // failure in one cancels the other and is rethrown here.
            val (cachedNextUp, cachedProgressMeta) = coroutineScope {
                val nextUpDeferred = async { repository.loadCachedNextUp() }
                val progressMetaDeferred = async { repository.loadCachedProgressMeta() }
                nextUpDeferred.await() to progressMetaDeferred.await()
            }
            // associateBy keeps the last entry when two share a contentId.
            val cachedMetaById = cachedProgressMeta.associateBy { it.contentId }
            val cachedNextUpById = cachedNextUp.associateBy { it.contentId }
            // Seed the in-memory next-up cache from the persisted snapshot on first load
            if (repository.nextUpInfoCache.isEmpty() && cachedNextUp.isNotEmpty()) {
                // Runs only while the in-memory cache is empty, so entries already resolved in
                // this session are never overwritten by the persisted copy.
                for (entry in cachedNextUp) {
                    repository.nextUpInfoCache[entry.contentId] = NextUpInfo(
                        entry.contentId, entry.contentType, entry.name, entry.poster, entry.backdrop,
                        entry.logo, entry.videoId, entry.season, entry.episode, entry.episodeTitle,
                        entry.description, entry.thumbnail, entry.airDate, entry.hasAired,
                        entry.sourceAddon, entry.lastWatched, entry.rating, entry.genres,
                        entry.releaseInfo, entry.sortTimestamp, entry.airedAt, entry.isFreshRelease,
                        entry.isNewSeason, entry.lastWatchedSeason, entry.lastWatchedEpisode,
                        episodeStill = entry.episodeStill
                    )
                }
            }
            // In-progress items come from resumable, deduplicated capped progress, with cached
            // metadata laid over them; cached progress rows may be appended when the policy
            // allows.
            val inProgressItems = buildList {
                val resumable = ContinueWatchingUtils.dedupeProgress(
                    cappedProgress.filter { ContinueWatchingUtils.isResumable(it) }
                )
                for (entry in resumable) {
                    var progress = entry
                    // Artwork and name are overlaid only when the cached meta carries at least one
                    // image or a nonblank name, but description, addon, rating, genres and release
                    // info still come from any meta found.
                    val meta = cachedMetaById[progress.contentId]
                    if (meta != null && (meta.backdrop != null || meta.poster != null ||
                            meta.logo != null || meta.name.isNotBlank())
                    ) {
                        // Video id and episode title come from meta only when it records the same
                        // episode: progress at S2E3 with meta at S2E2 keeps its own video id and
                        // title but still takes meta's artwork.
                        val sameEpisode = meta.season == progress.season && meta.episode == progress.episode
                        progress = progress.copy(
                            name = meta.name.takeIf { it.isNotBlank() } ?: progress.name,
                            poster = meta.poster ?: progress.poster,
                            backdrop = meta.backdrop ?: progress.backdrop,
                            logo = meta.logo ?: progress.logo,
                            videoId = if (sameEpisode) {
                                meta.videoId.takeIf { it.isNotBlank() } ?: progress.videoId
                            } else {
                                progress.videoId
                            },
                            episodeTitle = (if (sameEpisode) meta.episodeTitle else null) ?: progress.episodeTitle
                        )
                    }
                    add(
                        InProgressItem(
                            progress,
                            meta?.description,
                            meta?.sourceAddon,
                            meta?.rating,
                            meta?.genres ?: emptyList(),
                            meta?.releaseInfo,
                            meta?.contentId
                        )
                    )
                }
                // The policy decides from whether any resumable entry exists, the pending-sync
                // flag, whether cached meta and live progress exist, and completeness.
                if (ContinueWatchingPolicy.shouldUseCachedProgress(
                        resumable.isNotEmpty(),
                        watchedSet,
                        cachedProgressMeta.isNotEmpty(),
                        allProgress.isNotEmpty(),
                        request.isComplete
                    )
                ) {
                    for (meta in cachedProgressMeta) {
                        // Rebuilt entirely from cached fields, so these rows show the stored
                        // position, duration and percent rather than live progress.
                        val progress = WatchProgress(
                            meta.contentId, meta.contentType, meta.name, meta.poster, meta.backdrop,
                            meta.logo, meta.videoId, meta.season, meta.episode, meta.episodeTitle,
                            meta.position, meta.duration, meta.lastWatched,
                            progressPercent = meta.progressPercent
                        )
                        add(
                            InProgressItem(
                                progress, meta.description, meta.sourceAddon, meta.rating,
                                meta.genres, meta.releaseInfo
                            )
                        )
                    }
                }
            }
            PerfTracer.mark("render-in-progress")
            // The !! operators cannot fail because the filter keeps only entries with both values;
            // for a repeated contentId the last pair wins.
            val nextUpEpisodeById = allNextUp
                .filter { it.season != null && it.episode != null }
                .associate { it.contentId to (it.season!! to it.episode!!) }
            // A cached next-up entry is kept only if it is not already in progress, not dismissed,
            // aired or allowed while unaired, still present on a complete request, not a finished
            // aired series outside progress, and not behind the current episode.
            val cachedNextUpItems = cachedNextUp.mapNotNull { entry ->
                if (inProgressItems.any { it.progress.contentId == entry.contentId }) return@mapNotNull null
                if (dismissedNextUp.contains(ContinueWatchingUtils.dismissKey(entry.contentId))) return@mapNotNull null
                val (hasAired, useAirDate, isNewSeason) = ContinueWatchingUtils.evaluateRelease(entry)
                if (!(hasAired || showUnairedNextUp)) return@mapNotNull null
                if (request.isComplete && !inProgressIds.contains(entry.contentId)) return@mapNotNull null
                if (repository.seriesCompletion.completedIds().value.contains(entry.contentId) &&
                    hasAired && !inProgressIds.contains(entry.contentId)
                ) return@mapNotNull null
                // Drop cached next-up entries that the current progress has already moved past
                val current = nextUpEpisodeById[entry.contentId]
                val watchedSeason = entry.lastWatchedSeason
                val watchedEpisode = entry.lastWatchedEpisode
                // Current progress S1E5 against a cached entry last watched at S1E4 drops the
                // entry as outdated; equal positions keep it, and a higher current season drops it
                // whatever the episode.
                if (current != null && watchedSeason != null && watchedEpisode != null) {
                    val (season, episode) = current
                    if (season > watchedSeason) return@mapNotNull null
                    if (season == watchedSeason && episode > watchedEpisode) return@mapNotNull null
                }
                // The sort timestamp is airedAt when release evaluation says to use the air date
                // and airedAt exists, otherwise lastWatched.
                NextUpItem(
                    NextUpInfo(
                        entry.contentId, entry.contentType, entry.name, entry.poster, entry.backdrop,
                        entry.logo, entry.videoId, entry.season, entry.episode, entry.episodeTitle,
                        entry.description, entry.thumbnail, entry.airDate, hasAired, entry.sourceAddon,
                        entry.lastWatched, entry.rating, entry.genres, entry.releaseInfo,
                        entry.airedAt?.takeIf { useAirDate } ?: entry.lastWatched,
                        entry.airedAt, useAirDate, isNewSeason, entry.lastWatchedSeason,
                        entry.lastWatchedEpisode, episodeStill = entry.episodeStill
                    )
                )
            }
            // Quick pass: shows a row from cached data before the slower next-up build, and only
            // when there is something to show.
            if (inProgressItems.isNotEmpty() || cachedNextUpItems.isNotEmpty()) {
                val fastItems = ContinueWatchingUtils.resolveDisplayItems(
                    repository,
                    ContinueWatchingUtils.mergeAndSort(inProgressItems, cachedNextUpItems, sortMode)
                )
                val (fastVisible, fastOverflow) = ContinueWatchingUtils.splitForDisplay(fastItems, sortMode)
                // Replaces the row only if it differs, the new row is non-empty or the current one
                // is empty, and the request is complete, the row is empty, or it does not shrink:
                // 8 shown and 5 new keeps 8 on a partial request but takes 5 on a complete one.
                repository.mutableUiState().update { state ->
                    if ((fastVisible.isNotEmpty() || fastOverflow.isNotEmpty() ||
                            state.continueWatchingItems.isEmpty()) &&
                        (state.continueWatchingItems != fastVisible ||
                            state.continueWatchingOverflow != fastOverflow) &&
                        (request.isComplete || state.continueWatchingItems.isEmpty() ||
                            fastVisible.size >= state.continueWatchingItems.size)
                    ) {
                        state.copy(
                            continueWatchingItems = fastVisible,
                            continueWatchingOverflow = fastOverflow
                        )
                    } else {
                        state
                    }
                }
                // Set once this pass has run, whether or not the UI state changed.
                repository.continueWatchingLoaded.value = true
                // Metadata refresh runs in the view model's own scope and is not awaited, and only
                // for complete requests that produced in-progress items.
                if (inProgressItems.isNotEmpty() && request.isComplete) {
                    ScaffoldUtils.scopeOf(repository).launch(Dispatchers.IO) {
                        repository.refreshInProgressMetadata(inProgressItems, initialGeneration)
                    }
                }
            }
            PerfTracer.mark("build-next-up")
            val emittedCount = AtomicInteger(0)
            // The mutex serializes the partial-result callbacks, so two partial publishes never
            // run interleaved against the UI state.
            val emitMutex = Mutex()
            // Suspends until every next-up item is built; partial results reach the screen earlier
            // through publishPartialNextUp.
            val builtNextUp = ContinueWatchingUtils.buildNextUpItems(
                repository,
                cappedProgress,
                cappedNextUp,
                inProgressItems,
                dismissedNextUp,
                showUnairedNextUp,
                showWatchedNextUp,
                trace
            ) { partialNextUp ->
                emitMutex.withLock {
                    emittedCount.incrementAndGet()
                    repository.publishPartialNextUp(
                        partialNextUp, cachedNextUpItems, inProgressItems, sortMode, trace,
                        cwLoadStartMs, cachedNextUpById, request
                    )
                }
            }
            val streamRepository = repository.progressRepository as WatchProgressStore
            // transformLatest follows the latest source value, and first() suspends until one
            // watched-items list is emitted for it.
            val watchedItems = streamRepository.watchedItemsSource
                .transformLatest { emitAll(streamRepository.observeWatchedItems(it)) }
                .distinctUntilChanged()
                .first()
            // Sync runs in the loader's scope, not awaited, so it may finish before or after the
            // discovery check below reads the resolution cache.
            scope.launch(Dispatchers.IO) {
                repository.syncNextUpResolutionCache()
            }
            // Both sets are passed to discovery running on IO and read again by the filters below,
            // which see whatever the sets hold at that moment.
            val inFlightKeys = ConcurrentHashMap.newKeySet<String>()
            val prefetchedKeys = ConcurrentHashMap.newKeySet<String>()
            cappedNextUp
                .filter { ContinueWatchingUtils.isSeriesType(it.contentType) && it.season != null && it.episode != null }
                .map { it.contentId }
                .toSet()
            // Only series entries that have both season and episode are candidates for discovery.
            val nextUpSeriesIds = allNextUp
                .filter { ContinueWatchingUtils.isSeriesType(it.contentType) && it.season != null && it.episode != null }
                .map { it.contentId }
                .toSet()
            // Copied under the same lock the set is guarded by, so the subtraction below works on
            // a stable snapshot.
            val exhaustedSnapshot = synchronized(repository.exhaustedNextUpIds) {
                repository.exhaustedNextUpIds.toSet()
            }
            val unresolvedSeriesIds = nextUpSeriesIds - exhaustedSnapshot - repository.nextUpExclusions()
            // Series with no resolution cache entry yet need an older next-up lookup
            val needsDiscovery = unresolvedSeriesIds.filter { contentId ->
                !repository.seriesCompletion.isCompleted(contentId) &&
                    synchronized(repository.cwNextUpResolutionCache) {
                        // Cache keys are matched on the "contentId|" prefix; the trailing pipe
                        // keeps id tt1 from matching a key for tt12.
                        repository.cwNextUpResolutionCache.keys.none { it.startsWith("$contentId|") }
                    }
            }.toSet()
            if (needsDiscovery.isNotEmpty()) {
                // Seeds need a season other than 0, both season and episode, and eligibility as
                // judged by isEligibleForDiscovery.
                val seedProgress = allNextUp
                    .filter { needsDiscovery.contains(it.contentId) }
                    .filter {
                        ContinueWatchingUtils.isSeriesType(it.contentType) &&
                            it.season != null && it.episode != null && it.season != 0
                    }
                    .filter { ContinueWatchingUtils.isEligibleForDiscovery(repository, it) }
                // Series with no usable progress fall back to their furthest watched episode,
                // ordered by season then episode (S2E1 beats S1E9), turned into a fully watched
                // entry with position and duration 1, 100 percent, video id equal to the content
                // id, and the watch time as lastWatched.
                val watchedFallback = needsDiscovery
                    .filter { contentId -> seedProgress.none { it.contentId == contentId } }
                    .mapNotNull { contentId ->
                        watchedItems
                            .filter { it.contentId == contentId && it.season != null && it.episode != null }
                            .maxWithOrNull(compareBy<WatchedItem>({ it.season }, { it.episode }))
                            ?.let { item ->
                                WatchProgress(
                                    contentId, "series", item.title, null, null, null, contentId,
                                    item.season, item.episode, null, 1L, 1L, item.watchedAt,
                                    progressPercent = 100.0f
                                )
                            }
                    }
                // Grouping by series lets selectDiscoverySeed pick at most one seed each; series
                // where it returns null are dropped.
                val discoverySeeds = (seedProgress + watchedFallback)
                    .groupBy { it.contentId }
                    .mapNotNull { (_, progressList) ->
                        ContinueWatchingUtils.selectDiscoverySeed(progressList, showWatchedNextUp)
                    }
                if (discoverySeeds.isNotEmpty()) {
                    // Discovery is launched and not awaited, so its results are not part of this
                    // load's olderExtras unless already in the shared list.
                    scope.launch(Dispatchers.IO) {
                        repository.discoverOlderNextUp(
                            discoverySeeds, showUnairedNextUp, inFlightKeys, cutoffMs, prefetchedKeys,
                            dismissedNextUp, sortMode, initialGeneration, watchedItems
                        )
                    }
                }
            }
            PerfTracer.mark("merge-lightweight")
            // Copied under the lock that the pruning step also takes, so a concurrent prune cannot
            // change the list while it is read.
            val discoveredOlder = synchronized(repository.discoveredOlderNextUpItems) {
                repository.discoveredOlderNextUpItems.toList()
            }
            // Unlike cachedNextUpItems, these are not yet checked for dismissal, airing or
            // staleness; the olderExtras filter applies those checks.
            val cachedNextUpCandidates = cachedNextUp
                .filter { !request.isComplete || inProgressIds.contains(it.contentId) }
                .map { entry ->
                    val (hasAired, useAirDate, isNewSeason) = ContinueWatchingUtils.evaluateRelease(entry)
                    NextUpItem(
                        NextUpInfo(
                            entry.contentId, entry.contentType, entry.name, entry.poster, entry.backdrop,
                            entry.logo, entry.videoId, entry.season, entry.episode, entry.episodeTitle,
                            entry.description, entry.thumbnail, entry.airDate, hasAired, entry.sourceAddon,
                            entry.lastWatched, entry.rating, entry.genres, entry.releaseInfo,
                            entry.airedAt?.takeIf { useAirDate } ?: entry.lastWatched,
                            entry.airedAt, useAirDate, isNewSeason, entry.lastWatchedSeason,
                            entry.lastWatchedEpisode, episodeStill = entry.episodeStill
                        )
                    )
                }
            val builtIds = builtNextUp.map { it.info.contentId }.toSet()
            val inProgressContentIds = inProgressItems.map { it.progress.contentId }.toSet()
            val exhaustedNow = synchronized(repository.exhaustedNextUpIds) {
                repository.exhaustedNextUpIds.toSet()
            }
            // Ids marked exhausted that the fresh build did not produce; their older or cached
            // entries are suppressed.
            val staleExhausted = exhaustedNow - builtIds
            // Discovered items come first, so distinctBy keeps a discovered item over a cached one
            // with the same id.
            val olderExtras = (discoveredOlder + cachedNextUpCandidates)
                .distinctBy { it.info.contentId }
                .filter { item ->
                    val contentId = item.info.contentId
                    val fromCache = cachedNextUpCandidates.any { it.info.contentId == contentId }
                    (!request.isComplete || inProgressIds.contains(contentId) || fromCache) &&
                        !builtIds.contains(contentId) &&
                        !inProgressContentIds.contains(contentId) &&
                        (!inFlightKeys.contains(contentId) || prefetchedKeys.contains(contentId)) &&
                        !staleExhausted.contains(contentId) &&
                        (item.info.hasAired || showUnairedNextUp) &&
                        !dismissedNextUp.contains(ContinueWatchingUtils.dismissKey(contentId)) &&
                        !(repository.progressRepository as WatchProgressStore).isHiddenFromContinueWatching(contentId)
                }
            val primaryNextUp = builtNextUp + olderExtras
            val primaryIds = primaryNextUp.map { it.info.contentId }.toSet()
            // Remaining cached items fill in series the primary list lacks, with the in-flight,
            // exhausted and dismissal checks applied again.
            val cachedFallback = cachedNextUpItems.filter { item ->
                val contentId = item.info.contentId
                !primaryIds.contains(contentId) &&
                    (!inFlightKeys.contains(contentId) || prefetchedKeys.contains(contentId)) &&
                    !staleExhausted.contains(contentId) &&
                    !dismissedNextUp.contains(ContinueWatchingUtils.dismissKey(contentId))
            }
            val allNextUpItems = primaryNextUp + cachedFallback
            // Refresh artwork and metadata from the cached entry when it points at the same episode
            val refreshedNextUp = allNextUpItems.map { item ->
                val entry = cachedNextUpById[item.info.contentId]
                // Refresh applies only when the cached entry points at the same season and
                // episode; each field takes the cached value when present, and genres take the
                // cached list unless it is empty.
                if (entry != null && entry.season == item.info.season && entry.episode == item.info.episode) {
                    val info = item.info
                    item.copy(
                        info = info.copy(
                            name = entry.name.takeIf { it.isNotBlank() } ?: item.info.name,
                            poster = entry.poster ?: item.info.poster,
                            backdrop = entry.backdrop ?: item.info.backdrop,
                            logo = entry.logo ?: item.info.logo,
                            episodeDescription = entry.description ?: item.info.episodeDescription,
                            thumbnail = entry.thumbnail ?: item.info.thumbnail,
                            imdbRating = entry.rating ?: item.info.imdbRating,
                            genres = entry.genres.ifEmpty { item.info.genres },
                            releaseInfo = entry.releaseInfo ?: item.info.releaseInfo,
                            episodeStill = entry.episodeStill ?: item.info.episodeStill
                        )
                    )
                } else {
                    item
                }
            }
            // The final list merges in-progress items with all next-up items, is sorted by the
            // request's mode, and then passed to resolveDisplayItems.
            val mergedItems = ContinueWatchingUtils.resolveDisplayItems(
                repository,
                ContinueWatchingUtils.mergeAndSort(inProgressItems, refreshedNextUp, sortMode)
            )
            val (visibleItems, overflowItems) = ContinueWatchingUtils.splitForDisplay(mergedItems, sortMode)
            // A partial request can never clear or shrink a populated row: 6 shown and 4 new keeps
            // 6, while a complete request with nothing left clears the row.
            repository.mutableUiState().update { state ->
                val wouldClear = visibleItems.isEmpty() && overflowItems.isEmpty() &&
                    state.continueWatchingItems.isNotEmpty() && !request.isComplete
                val wouldShrink = !request.isComplete && state.continueWatchingItems.isNotEmpty() &&
                    visibleItems.size < state.continueWatchingItems.size
                if (wouldClear || wouldShrink ||
                    (state.continueWatchingItems == visibleItems &&
                        state.continueWatchingOverflow == overflowItems)
                ) {
                    state
                } else {
                    state.copy(
                        continueWatchingItems = visibleItems,
                        continueWatchingOverflow = overflowItems
                    )
                }
            }
            // Records the row as held in the UI state after the update, which can differ from
            // mergedItems when the update was skipped.
            ContinueWatchingDiagnostics.record(
                ContinueWatchingSnapshots.build(
                    repository.mutableUiState().value.continueWatchingItems +
                        repository.mutableUiState().value.continueWatchingOverflow,
                    allProgress,
                    allNextUp,
                    watchedItems,
                    builtNextUp,
                    discoveredOlder,
                    cachedNextUpItems,
                    showWatchedNextUp,
                    request.isComplete
                )
            )
            if (!repository.continueWatchingLoaded.value) {
                // Keep the loading state while the initial sync may still deliver items
                if (!(mergedItems.isEmpty() && watchedSet && allProgress.isEmpty())) {
                    // The flag stays false only when nothing merged, the initial sync is pending
                    // and no progress arrived, as on a first launch before sync.
                    repository.continueWatchingLoaded.value = true
                }
            }
            // Prefetch is launched in the view model's scope and not awaited, with the generation
            // captured at the start.
            ScaffoldUtils.scopeOf(repository).launch(Dispatchers.IO) {
                repository.prefetchNextUpMetadata(initialGeneration)
            }
            PerfTracer.mark("enrichment-grace")
            val enrichmentEnabled = repository.enrichmentSettings.enabled &&
                repository.enrichmentSettings.enrichContinueWatching
            // No wait when both enrichment switches are on; otherwise the delay comes from
            // enrichmentGraceDelayMs.
            val graceMs = if (enrichmentEnabled) {
                0L
            } else {
                HomeCatalogViewModel.enrichmentGraceDelayMs(repository)
            }
            if (graceMs > 0L) {
                delay(graceMs)
            }
            PerfTracer.mark("enrich-visible-items")
            // Enriches the merged list computed in this call, not the list held in UI state.
            ContinueWatchingUtils.enrichVisibleItems(repository, mergedItems, trace, initialGeneration)
            PerfTracer.mark("completed")
        } catch (e: CancellationException) {
            throw e
        }
    }
}

/**
 * The home screen's continue-watching observer: each change of the active profile's saved progress
 * (or of Layout's continue-watching switch) loads the row again from all of it; a newer change
 * cancels a load still running.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun ContinueWatchingLoader(viewModel: HomeCatalogViewModel) {
    // One loader instance serves every emission of the progress flow.
    val loader = ContinueWatchingLoader(viewModel, ScopeProvider.scope(viewModel))
    // Equal consecutive lists are skipped, and collectLatest cancels a load still running when a
    // newer list arrives.
    continueWatchingProgress(viewModel, viewModel.progressRepository as WatchProgressStore)
        .distinctUntilChanged()
        .collectLatest { progress ->
            loader(continueWatchingRequest(viewModel, progress))
        }
}

/** The active profile's saved progress in [store], or none while Layout's continue-watching switch is off. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun continueWatchingProgress(viewModel: HomeCatalogViewModel, store: WatchProgressStore) =
    store.watchedItemsSource.flatMapLatest { profileId -> store.observeProgress(profileId) }
        .combine(viewModel.layoutPreferenceDataStore.continueWatchingEnabled) { progress, enabled -> if (enabled) progress else emptyList() }

/** A full load of the continue-watching row from all of [progress]. */
internal fun continueWatchingRequest(viewModel: HomeCatalogViewModel, progress: List<WatchProgress>) = LoadRequest(
    allProgress = progress,
    allNextUp = progress.filter { ContinueWatchingUtils.isSeriesType(it.contentType) },
    maxItems = ContinueWatchingUtils.VISIBLE_ITEMS,
    dismissedNextUp = viewModel.nextUpExclusions(),
    showUnairedNextUp = false,
    showWatchedNextUp = false,
    sortMode = ContinueWatchingSortMode.DEFAULT,
    isComplete = true,
)
