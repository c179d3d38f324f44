/*
 * Rebuilds the continue-watching row from a snapshot of watch progress and publishes it to the
 * view model's UI state in several passes. Raw progress is trimmed to the account's history
 * window, next-up records and completed metadata load in parallel, and progress items are built
 * from resumable entries plus that metadata. A quick first pass is published, then the next-up
 * build streams partial results, series with no cached resolution are handed to a background job,
 * and older, lightweight and remaining next-up items are merged into a final publish. After that
 * the method starts a prefetch, may wait for an enrichment grace period and enriches the visible
 * items. The view model's shared lists and maps are read or pruned under `synchronized` on each
 * collection, and `policy.mark` labels each stage in order.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Couples one view model with a caller-supplied scope: `scope` runs the watched-items sync and
 * older next-up resolution, while `viewModelScope` runs enrichment and prefetch, and none of these
 * launches is awaited by `refresh`.
 */
internal class ContinueWatchingRefresh(
    private val viewModel: HomeCatalogViewModel,
    private val scope: CoroutineScope
) {
    /**
     * Suspends until the visible items have been enriched, so a caller that awaits this call sees
     * the UI state already updated twice, by the first pass when it ran and by the final merge.
     */
    suspend fun refresh(snapshot: ContinueWatchingSnapshot) {
        // A new policy per call collects this run's stage marks and snapshot and is passed on to
        // the next-up build, the partial publishes and the final enrichment.
        val policy = FetchPolicy()
        // Read once up front, so a change to the layout preference during the refresh does not
        // affect this run's enrichment or prefetch counts.
        val visibleItemCount = viewModel.layoutPreferences.visibleItemCount.value
        try {
            policy.mark("filter-snapshot")
            // Monotonic start time handed to each partial next-up publish, so wall-clock changes
            // cannot skew the elapsed time it sees.
            val startedAtMs = SystemClock.elapsedRealtime()
            // The repository is cast to the concrete implementation to reach `isConnected`,
            // `currentAccount`, `accountClients`, `watchedItems` and `isHidden`; a failed cast
            // throws `ClassCastException`, which is not caught here and leaves `refresh`.
            val repository = viewModel.watchProgressRepository as WatchProgressRepositoryImpl
            val syncConnected = repository.isConnected()
            val inProgressRaw = snapshot.inProgressItems
            val allRawProgress = snapshot.allProgress
            val historyWindowDays = snapshot.historyWindowDays
            val seriesWithDirectProgress = snapshot.seriesWithDirectProgress
            val hasAllSeasonMappings = snapshot.hasAllSeasonMappings
            val allLocalIds = snapshot.allLocalIds
            val sortMode = snapshot.sortMode
            val nowMs = System.currentTimeMillis()
            val account = repository.currentAccount
            // The cutoff stays null when there is no account or no client for it, and a null
            // cutoff disables the time filter below.
            val cutoffMs = if (account != null) {
                repository.accountClients.clientFor(account)?.cutoffTimestamp(historyWindowDays, nowMs)
            } else {
                null
            }
            // Keeps entries at or after the cutoff, newest first, capped at 300; for example 450
            // entries inside the window become the 300 most recently watched. The unfiltered lists
            // are still used later for active ids, watched positions and unresolved-series
            // detection.
            val filteredInProgressRaw = inProgressRaw.asSequence()
                .filter { cutoffMs == null || it.lastWatched >= cutoffMs }
                .sortedWith(compareByDescending { it.lastWatched })
                .take(300)
                .toList()
            val filteredAllRawProgress = allRawProgress.asSequence()
                .filter { cutoffMs == null || it.lastWatched >= cutoffMs }
                .sortedWith(compareByDescending { it.lastWatched })
                .take(300)
                .toList()
            // Built from the unfiltered progress, so content outside the history window still
            // counts as active; the set drops duplicate ids.
            val activeIds = LinkedHashSet<String>()
            for (progress in allRawProgress) {
                activeIds.add(progress.contentId)
            }
            // Pruning happens only in a live next-up refresh; other refreshes leave the cached
            // older items and loading map untouched.
            if (snapshot.includeLiveNextUp) {
                // Drop cached next-up entries whose content no longer has progress
                val olderItems = viewModel.discoveredOlderNextUpItems
                // Locks on the list object itself, the same lock taken when the list is copied for
                // the merge step later in this method.
                synchronized(olderItems) {
                    viewModel.discoveredOlderNextUpItems.removeAll { it.nextUp.contentId !in activeIds }
                }
                synchronized(viewModel.rowLoadingMap) {
                    viewModel.rowLoadingMap.keys.removeAll { it !in activeIds }
                }
            }
            policy.recordSnapshot(snapshot)
            // Both loads run concurrently inside one scope; if either throws, the other is
            // cancelled and the exception leaves `refresh`.
            val (nextUpRecords, completedMetadata) = coroutineScope {
                val records = async { viewModel.loadNextUpRecords() }
                val metadata = async { viewModel.loadCompletedMetadata() }
                records.await() to metadata.await()
            }

            // `associateBy` keeps the last element for a repeated content id, so a later duplicate
            // in the loaded list wins.
            val completedMetaByContentId = completedMetadata.associateBy { it.contentId }
            val nextUpByContentId = nextUpRecords.associateBy { it.contentId }

            // The loading map is seeded from the records only while it is empty, for instance on a
            // first run or after a live prune removed every key; otherwise existing entries are
            // left as they are.
            if (viewModel.rowLoadingMap.isEmpty() && nextUpRecords.isNotEmpty()) {
                for (record in nextUpRecords) {
                    viewModel.rowLoadingMap[record.contentId] = NextUpItem(
                        record.contentId, record.contentType, record.name, record.poster, record.backdrop,
                        record.logo, record.videoId, record.season, record.episode, record.episodeTitle,
                        record.thumbnail, record.overview, record.released, record.hasAired,
                        record.description, record.lastWatched, record.imdbRating, record.genres,
                        record.runtime, record.sortTimestamp, record.releaseTimestamp, record.isNewEpisode,
                        record.isNewSeason, record.seedSeason, record.seedEpisode, record.addonBaseUrl
                    )
                }
            }

            val progressItems = buildList {
                // Only resumable entries are normalized and turned into progress items; the rest
                // are dropped from this list.
                val filteredInProgress = ContinueWatchingUtils.normalizeInProgress(
                    filteredInProgressRaw.filter { ContinueWatchingUtils.isResumable(it) }
                )
                if (filteredInProgress.isNotEmpty()) {
                    for (progress in filteredInProgress) {
                        val meta = completedMetaByContentId[progress.contentId]
                        // Metadata counts as useful when it carries any image or a non-blank name;
                        // otherwise the progress entry is used unchanged.
                        val hasEnhancedMeta = meta != null &&
                                (meta.backdrop != null || meta.poster != null || meta.logo != null ||
                                        meta.name.isNotBlank())
                        // Metadata name and images override the progress values when present.
                        // Episode title and video id come from the metadata only when it describes
                        // the same season and episode and the progress value is missing: progress
                        // S2E3 with metadata S2E4 keeps the progress title and id.
                        val enrichedProgress = if (hasEnhancedMeta && meta != null) {
                            val sameEpisode = meta.season == progress.season &&
                                    meta.episode == progress.episode
                            progress.copy(
                                name = meta.name.takeIf { it.isNotBlank() } ?: progress.name,
                                poster = meta.poster ?: progress.poster,
                                backdrop = meta.backdrop ?: progress.backdrop,
                                logo = meta.logo ?: progress.logo,
                                episodeTitle = if (sameEpisode) {
                                    progress.episodeTitle ?: meta.episodeTitle
                                } else {
                                    progress.episodeTitle
                                },
                                videoId = if (sameEpisode) {
                                    progress.videoId.takeIf { it.isNotBlank() } ?: meta.videoId
                                } else {
                                    progress.videoId
                                }
                            )
                        } else {
                            progress
                        }
                        // Every resumable entry yields exactly one item, with null details and
                        // empty genres when no metadata matched.
                        add(
                            WatchProgressItem(
                                enrichedProgress,
                                meta?.releaseInfo,
                                meta?.description,
                                meta?.imdbRating,
                                meta?.genres ?: emptyList(),
                                meta?.runtime,
                                meta?.addonBaseUrl
                            )
                        )
                    }
                }

                // The decision rests on whether resumable items exist, sync connection, completed
                // metadata, raw in-progress data and the live flag; when it holds, each completed
                // metadata entry becomes a full `WatchProgress` with its own position, duration
                // and percent.
                if (shouldIncludeCompletedNextUp(
                        filteredInProgress.isNotEmpty(),
                        syncConnected,
                        completedMetadata.isNotEmpty(),
                        inProgressRaw.isNotEmpty(),
                        snapshot.includeLiveNextUp
                    )
                ) {
                    for (item in completedMetadata) {
                        add(
                            WatchProgressItem(
                                WatchProgress(
                                    contentId = item.contentId,
                                    contentType = item.contentType,
                                    name = item.name,
                                    poster = item.poster,
                                    backdrop = item.backdrop,
                                    logo = item.logo,
                                    videoId = item.videoId,
                                    season = item.season,
                                    episode = item.episode,
                                    episodeTitle = item.episodeTitle,
                                    position = item.position,
                                    duration = item.duration,
                                    lastWatched = item.lastWatched,
                                    progressPercent = item.progressPercent
                                ),
                                item.releaseInfo,
                                item.description,
                                item.imdbRating,
                                item.genres,
                                item.runtime
                            )
                        )
                    }
                }
            }

            policy.mark("render-in-progress")
            // Maps each content id to the season and episode of its last entry in the unfiltered
            // progress that has both; entries S1E5 then S2E1 for the same id leave (2, 1).
            val structuredISC = linkedMapOf<String, Pair<Int, Int>>()
            for (p in allRawProgress) {
                if (p.season != null && p.episode != null) {
                    structuredISC[p.contentId] = p.season!! to p.episode!!
                }
            }

            // Filters the loaded records into next-up items for the quick first pass.
            val nextUpItems = nextUpRecords.mapNotNull { record ->
                if (progressItems.any { it.progress.contentId == record.contentId }) {
                    return@mapNotNull null
                }
                // Series with direct progress, matched by their series key, are left to the
                // progress items.
                if (ContinueWatchingUtils.seriesKey(record.contentId) in seriesWithDirectProgress) {
                    return@mapNotNull null
                }
                val (hasAired, isNewEpisode, isNewSeason) = ContinueWatchingUtils.nextUpFlags(record)
                // A record survives when it has aired or all season mappings are known, when it is
                // active in a live refresh, and when it is not suppressed unless unaired or
                // active. A suppressed, aired, inactive record is dropped.
                if (!((hasAired || hasAllSeasonMappings) &&
                            (!snapshot.includeLiveNextUp || record.contentId in activeIds) &&
                            (record.contentId !in viewModel.nextUpSuppression.suppressedIds().value ||
                                    !hasAired || record.contentId in activeIds))
                ) {
                    return@mapNotNull null
                }
                // Drops a suggestion behind local progress: watched S3E1 against seed S2E9 is
                // dropped, as is S2E10 against S2E9, while S2E9 against S2E9 is kept.
                val watchedPosition = structuredISC[record.contentId]
                if (watchedPosition != null && record.seedSeason != null && record.seedEpisode != null) {
                    val (watchedSeason, watchedEpisode) = watchedPosition
                    // Local progress is already past the suggested episode
                    if (watchedSeason > record.seedSeason!!) {
                        return@mapNotNull null
                    }
                    if (record.seedSeason == watchedSeason && watchedEpisode > record.seedEpisode!!) {
                        return@mapNotNull null
                    }
                }
                // A new episode with a known release time sorts by its release; everything else
                // sorts by when it was last watched.
                val sortTimestamp = if (isNewEpisode && record.releaseTimestamp != null) {
                    record.releaseTimestamp!!
                } else {
                    record.lastWatched
                }
                ContentItemWrapper(
                    NextUpItem(
                        record.contentId, record.contentType, record.name, record.poster, record.backdrop,
                        record.logo, record.videoId, record.season, record.episode, record.episodeTitle,
                        record.thumbnail, record.overview, record.released, hasAired, record.description,
                        record.lastWatched, record.imdbRating, record.genres, record.runtime, sortTimestamp,
                        record.releaseTimestamp, isNewEpisode, isNewSeason, record.seedSeason,
                        record.seedEpisode, record.addonBaseUrl
                    )
                )
            }

            // Quick first publish built only from progress items and filtered records, before the
            // heavier next-up build runs.
            if (progressItems.isNotEmpty() || nextUpItems.isNotEmpty()) {
                val mergedItems = ContinueWatchingUtils.mergeAndSort(progressItems, nextUpItems, sortMode)
                val renderedItems = ContinueWatchingUtils.prepareDisplayItems(viewModel, mergedItems)
                val (visibleItems, deferredItems) =
                    ContinueWatchingUtils.splitVisibleAndDeferred(renderedItems, sortMode)

                // The state changes only when there is something to show or the row is empty, when
                // the lists differ, and, outside a live refresh, when the row would not shrink;
                // with 8 visible items now and 5 new ones, a non-live refresh keeps the 8.
                viewModel.mutableUiState.update { state ->
                    if ((visibleItems.isNotEmpty() || deferredItems.isNotEmpty() ||
                                state.continueWatchingItems.isEmpty()) &&
                        (state.continueWatchingItems != visibleItems ||
                                state.deferredContinueWatchingItems != deferredItems) &&
                        (snapshot.includeLiveNextUp || state.continueWatchingItems.isEmpty() ||
                                visibleItems.size >= state.continueWatchingItems.size)
                    ) {
                        state.copy(
                            continueWatchingItems = visibleItems,
                            deferredContinueWatchingItems = deferredItems
                        )
                    } else {
                        state
                    }
                }
                // Set whenever this first pass ran, so the later check on `isPaused` only matters
                // when the first pass was skipped.
                viewModel.isPaused.value = true
                // Progress enrichment runs in the background only during a live refresh and is not
                // awaited.
                if (progressItems.isNotEmpty() && snapshot.includeLiveNextUp) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.enrichProgressItems(progressItems, visibleItemCount)
                    }
                }
            }

            policy.mark("build-next-up")
            // The counter counts partial callbacks, and the mutex serializes them so two
            // `publishPartialNextUp` calls never overlap even if the builder reports from several
            // coroutines.
            val processedCount = AtomicInteger(0)
            val publishMutex = Mutex()
            // `buildNextUpItems` returns the built next-up list after streaming partial results
            // through the callback; the merge below relies on its result.
            val builtNextUp = ContinueWatchingUtils.buildNextUpItems(
                viewModel,
                filteredInProgressRaw,
                filteredAllRawProgress,
                progressItems,
                seriesWithDirectProgress,
                hasAllSeasonMappings,
                allLocalIds,
                policy
            ) { partialItems ->
                publishMutex.withLock {
                    processedCount.incrementAndGet()
                    viewModel.publishPartialNextUp(
                        partialItems,
                        nextUpItems,
                        progressItems,
                        sortMode,
                        nextUpByContentId,
                        snapshot,
                        policy,
                        startedAtMs
                    )
                }
            }

            // Takes the first emission of the watched-items flow, suspending until one arrives, so
            // this list predates the sync started just below.
            val watchedItems = repository.watchedItems().first()
            // The sync is started without waiting, so nothing later in this method sees its
            // result.
            scope.launch(Dispatchers.IO) {
                viewModel.syncWatchedItems()
            }
            // Thread-safe sets shared with the background resolution job; the merge filter later
            // reads them without waiting for that job, so it sees whatever has been recorded by
            // then.
            val requestedIds = ConcurrentHashMap.newKeySet<String>()
            val resolvedIds = ConcurrentHashMap.newKeySet<String>()
            val recentSeriesIds = filteredAllRawProgress
                .filter {
                    ContinueWatchingUtils.isSeriesType(it.contentType) &&
                            (it.season != null && it.episode != null)
                }
                .map { it.contentId }
                .toSet()
            // Drawn from the unfiltered progress, so series outside the history window can still
            // be resolved.
            val seriesProgressIds = allRawProgress
                .filter {
                    ContinueWatchingUtils.isSeriesType(it.contentType) && it.season != null &&
                            it.episode != null
                }
                .map { it.contentId }
                .toSet()
            // Copied under the lock so the set difference below works on a stable snapshot.
            val knownPendingIds = synchronized(viewModel.pendingNextUpIds) {
                viewModel.pendingNextUpIds.toSet()
            }
            // Series without a cached resolution are looked up in the background
            val unresolvedIds = (seriesProgressIds - knownPendingIds - viewModel.excludedNextUpIds)
                .filter { id ->
                    if (!viewModel.nextUpSuppression.isSuppressed(id)) {
                        val resolutionCache = viewModel.cwNextUpResolutionCache
                        synchronized(resolutionCache) {
                            // Scans every cache key under the cache's lock, so the cost grows with
                            // cache size times unresolved ids.
                            viewModel.cwNextUpResolutionCache.keys.none { it.startsWith("$id|") }
                        }
                    } else {
                        false
                    }
                }
                .toSet()
            if (unresolvedIds.isNotEmpty()) {
                // Only series entries with a season and episode, a season other than 0, and
                // candidate approval are used directly.
                val eligibleProgress = allRawProgress
                    .filter { it.contentId in unresolvedIds }
                    .filter {
                        ContinueWatchingUtils.isSeriesType(it.contentType) &&
                                (it.season != null && it.episode != null) && it.season != 0
                    }
                    .filter { ContinueWatchingUtils.isNextUpCandidate(viewModel, it) }
                // Ids with no eligible progress fall back to their highest watched season, then
                // episode: watched S1E8 and S2E3 give S2E3. That becomes a synthetic fully watched
                // entry with position and duration 1 and 100 percent; ids with no numbered watched
                // item are dropped.
                val fallbackProgress = unresolvedIds
                    .filter { id -> eligibleProgress.none { it.contentId == id } }
                    .mapNotNull { id ->
                        watchedItems
                            .filter { it.contentId == id && (it.season != null && it.episode != null) }
                            .maxWithOrNull(compareBy<WatchedItem>({ it.season }, { it.episode }))
                            ?.let { item ->
                                WatchProgress(
                                    contentId = id,
                                    contentType = "series",
                                    name = item.title,
                                    poster = null,
                                    backdrop = null,
                                    logo = null,
                                    videoId = id,
                                    season = item.season,
                                    episode = item.episode,
                                    episodeTitle = null,
                                    position = 1L,
                                    duration = 1L,
                                    lastWatched = item.watchedAt,
                                    progressPercent = 100.0f
                                )
                            }
                    }
                // One entry per series is kept by `pickLatestProgress`; series for which it
                // returns null are skipped.
                val latestPerSeries = (eligibleProgress + fallbackProgress)
                    .groupBy { it.contentId }
                    .mapNotNull { (_, entries) -> ContinueWatchingUtils.pickLatestProgress(entries, allLocalIds) }
                if (latestPerSeries.isNotEmpty()) {
                    // Resolution runs in the background and is not awaited, so its results cannot
                    // reach the merge below in this run except through the shared id sets.
                    scope.launch(Dispatchers.IO) {
                        viewModel.resolveOlderNextUp(
                            latestPerSeries,
                            hasAllSeasonMappings,
                            requestedIds,
                            cutoffMs,
                            resolvedIds,
                            seriesWithDirectProgress,
                            sortMode,
                            visibleItemCount,
                            watchedItems
                        )
                    }
                }
            }

            policy.mark("merge-lightweight")
            val olderItems = viewModel.discoveredOlderNextUpItems
            // Copied under the same lock used for pruning, so the merge works on a stable list.
            val discoveredOlder = synchronized(olderItems) {
                viewModel.discoveredOlderNextUpItems.toList()
            }
            // Built from every record, active ones only in a live refresh, without the
            // suppression, aired or seed checks of the first pass, using the same sort-timestamp
            // rule.
            val lightweightItems = nextUpRecords
                .filter { !snapshot.includeLiveNextUp || it.contentId in activeIds }
                .map { record ->
                    val (hasAired, isNewEpisode, isNewSeason) = ContinueWatchingUtils.nextUpFlags(record)
                    val sortTimestamp = if (isNewEpisode && record.releaseTimestamp != null) {
                        record.releaseTimestamp!!
                    } else {
                        record.lastWatched
                    }
                    ContentItemWrapper(
                        NextUpItem(
                            record.contentId, record.contentType, record.name, record.poster,
                            record.backdrop, record.logo, record.videoId, record.season, record.episode,
                            record.episodeTitle, record.thumbnail, record.overview, record.released,
                            hasAired, record.description, record.lastWatched, record.imdbRating,
                            record.genres, record.runtime, sortTimestamp, record.releaseTimestamp,
                            isNewEpisode, isNewSeason, record.seedSeason, record.seedEpisode,
                            record.addonBaseUrl
                        )
                    )
                }
            val builtIds = builtNextUp.map { it.nextUp.contentId }.toSet()
            val progressIds = progressItems.map { it.progress.contentId }.toSet()
            val pendingIds = synchronized(viewModel.pendingNextUpIds) {
                viewModel.pendingNextUpIds.toSet()
            }
            // Pending ids that the build step did not produce stay hidden
            val stalePendingIds = pendingIds - builtIds
            // `distinctBy` keeps the first occurrence, so a discovered older item wins over a
            // lightweight one with the same id. Survivors must not already be built or shown as
            // progress, must be resolved if requested, not stale pending, aired or fully mapped,
            // without direct series progress and not hidden.
            val mergedOlder = (discoveredOlder + lightweightItems)
                .distinctBy { it.nextUp.contentId }
                .filter { item ->
                    val id = item.nextUp.contentId
                    val isLightweight = lightweightItems.any { it.nextUp.contentId == id }
                    (!snapshot.includeLiveNextUp || (id in activeIds || isLightweight)) &&
                            (id !in builtIds && id !in progressIds &&
                                    ((id !in requestedIds || id in resolvedIds) &&
                                            (id !in stalePendingIds &&
                                                    (item.nextUp.hasAired || hasAllSeasonMappings)))) &&
                            ContinueWatchingUtils.seriesKey(id) !in seriesWithDirectProgress &&
                            !repository.isHidden(id)
                }
            // Built items come first, then merged older ones, and their ids decide which
            // first-pass items are still needed.
            val combinedNextUp = builtNextUp + mergedOlder
            val combinedIds = combinedNextUp.map { it.nextUp.contentId }.toSet()
            // First-pass items not already present are added back when their resolution is not in
            // flight, they are not stale pending and their series has no direct progress.
            val remainingNextUp = nextUpItems.filter { item ->
                val id = item.nextUp.contentId
                id !in combinedIds && ((id !in requestedIds || id in resolvedIds) && id !in stalePendingIds) &&
                        ContinueWatchingUtils.seriesKey(id) !in seriesWithDirectProgress
            }
            val allNextUp = combinedNextUp + remainingNextUp
            // A record updates an item only when season and episode match. The record wins for
            // name and images, while the item keeps its own thumbnail, overview, rating, genres,
            // runtime and addon URL and takes the record's only where its own is null or empty.
            val enrichedNextUp = allNextUp.map { item ->
                val record = nextUpByContentId[item.nextUp.contentId]
                if (record != null &&
                    (record.season == item.nextUp.season && record.episode == item.nextUp.episode)
                ) {
                    item.copy(
                        nextUp = item.nextUp.copy(
                            name = record.name.takeIf { it.isNotBlank() } ?: item.nextUp.name,
                            poster = record.poster ?: item.nextUp.poster,
                            backdrop = record.backdrop ?: item.nextUp.backdrop,
                            logo = record.logo ?: item.nextUp.logo,
                            thumbnail = item.nextUp.thumbnail ?: record.thumbnail,
                            overview = item.nextUp.overview ?: record.overview,
                            imdbRating = item.nextUp.imdbRating ?: record.imdbRating,
                            genres = item.nextUp.genres.ifEmpty { record.genres },
                            runtime = item.nextUp.runtime ?: record.runtime,
                            addonBaseUrl = item.nextUp.addonBaseUrl ?: record.addonBaseUrl
                        )
                    )
                } else {
                    item
                }
            }
            // Final merge repeats the first-pass pipeline of merge, display preparation and
            // visible/deferred split over the full next-up list.
            val mergedItems = ContinueWatchingUtils.mergeAndSort(progressItems, enrichedNextUp, sortMode)
            val finalItems = ContinueWatchingUtils.prepareDisplayItems(viewModel, mergedItems)
            val (visibleItems, deferredItems) =
                ContinueWatchingUtils.splitVisibleAndDeferred(finalItems, sortMode)

            viewModel.mutableUiState.update { state ->
                // Outside a live refresh the row is neither cleared nor shrunk
                val wouldClearRow = visibleItems.isEmpty() &&
                        (deferredItems.isEmpty() &&
                                (state.continueWatchingItems.isNotEmpty() && !snapshot.includeLiveNextUp))
                val wouldShrinkRow = !snapshot.includeLiveNextUp &&
                        state.continueWatchingItems.isNotEmpty() &&
                        visibleItems.size < state.continueWatchingItems.size
                // Returning the same state when both lists are unchanged avoids emitting an
                // identical update.
                if (wouldClearRow || wouldShrinkRow ||
                    (state.continueWatchingItems == visibleItems &&
                            state.deferredContinueWatchingItems == deferredItems)
                ) {
                    state
                } else {
                    state.copy(
                        continueWatchingItems = visibleItems,
                        deferredContinueWatchingItems = deferredItems
                    )
                }
            }
            // The report reads the state after the update, so it describes what the row actually
            // holds, which may be the earlier lists when the update was refused.
            ContinueWatchingDiagnostics.publish(
                buildContinueWatchingReport(
                    viewModel.mutableUiState.value.continueWatchingItems +
                            viewModel.mutableUiState.value.deferredContinueWatchingItems,
                    inProgressRaw,
                    allRawProgress,
                    watchedItems,
                    builtNextUp,
                    discoveredOlder,
                    nextUpItems,
                    allLocalIds,
                    snapshot.includeLiveNextUp
                )
            )
            if (!viewModel.isPaused.value) {
                // While a connected sync has delivered nothing yet, the row is not marked as loaded
                if (!(finalItems.isEmpty() && syncConnected && inProgressRaw.isEmpty())) {
                    viewModel.isPaused.value = true
                }
            }
            // Prefetch starts in the background and is not awaited.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.prefetchVisibleItems(visibleItemCount)
            }
            policy.mark("enrichment-grace")
            // No grace wait when continue-watching enrichment is enabled; otherwise the view model
            // supplies the delay, and a zero or negative value skips it.
            val graceMs = if (viewModel.enrichmentSettings.enabled &&
                viewModel.enrichmentSettings.enrichContinueWatching
            ) {
                0L
            } else {
                viewModel.enrichmentGraceMs()
            }
            if (graceMs > 0L) {
                delay(graceMs)
            }

            policy.mark("enrich-visible-items")
            // Enrichment receives the full prepared list rather than only the visible part,
            // limited by the count read at the start.
            ContinueWatchingUtils.enrichVisibleItems(viewModel, finalItems, policy, visibleItemCount)
            policy.mark("completed")
        } catch (t: CancellationException) {
            throw t
        }
    }
}
