/*
 * Builds the continue-watching row by resolving each progress entry's next episode and publishing
 * the growing list in batches. It reads and writes state held by HomeCatalogViewModel (activeKeys,
 * the next-up and row-state caches, the watched-series holder) and adds ids to the caller's
 * seenIds and recentIds sets. All publishing goes through AppUtils2.refreshContinueWatching:
 * non-final calls inside the loop, then one final call after watched states are applied.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.yield

/**
 * seenIds and recentIds are nullable but are dereferenced with !! whenever a series resolves or
 * has cached row state, so those paths need them non-null; a null cutoffTime turns off the recency
 * filter.
 */
class ContinueWatchingBuilder(
    private val progressList: ArrayList<WatchProgress>,
    private val repository: HomeCatalogViewModel,
    private val allowSpecials: Boolean,
    private val seenIds: ConcurrentHashMap.KeySetView<String, kotlin.Boolean>?,
    private val cutoffTime: kotlin.Long?,
    private val recentIds: ConcurrentHashMap.KeySetView<String, kotlin.Boolean>?,
    private val excludedIds: Set<String>,
    private val sortMode: ContinueWatchingSortMode,
    private val limit: kotlin.Int,
    private val watchedItems: List<WatchedItem>
) {
    /**
     * Walks progressList in order, suspending at yield after every entry so cancellation can stop
     * it between series.
     */
    suspend fun build() {
        val wrappers = ArrayList<ContentItemWrapper>()
        // Every third resolved wrapper triggers a non-final publish; seven resolved series publish
        // after the third and sixth, then once more at the end.
        val batchSize = 3
        var itemsSinceLastEmit = 0

        for (progress in progressList) {
            // Always track that we processed this series, even if it is skipped below
            repository.activeKeys.add(progress.contentId)

            // Skip watched series
            if (repository.watchedSeriesStateHolder.isWatched(progress.contentId)) {
                // Yield to allow other jobs to run and check for cancellation
                yield()
                continue
            }

            val wrapper = ContinueWatchingUtils.resolveNextUp(repository, progress, allowSpecials, null)

            // Simkl CW diagnostics: verify the exact next chosen vs Simkl exact index and local event seed.
            if (TypefaceCreator.isSimklProgress(progress)) {
                // Keeps only this series' Simkl rows that have season and episode set and a
                // nonzero season, matching provider and id case-insensitively.
                val simklRows = watchedItems.filter { item ->
                    item.trackingProviderId.equals("simkl", ignoreCase = true) &&
                        item.contentId.equals(progress.contentId, ignoreCase = true) &&
                        item.season != null && item.episode != null &&
                        (item.season != 0)
                }
                val resolvedRef = wrapper?.info?.let { EpisodeRef(it.episode, it.season) }
                val alreadyWatchedNextUp = resolvedRef != null &&
                    simklRows.any { it.season == resolvedRef.season && it.episode == resolvedRef.episode }
                val seedRef = TypefaceCreator.toEpisodeKey(progress)
                // Cases are checked in order, so a next-up found among the Simkl rows is reported
                // as watched even if it also falls at or before the seed; the result only feeds
                // the log line.
                val finding = when {
                    wrapper == null -> "NO_NEXT"
                    alreadyWatchedNextUp -> "RESOLVED_WATCHED_EPISODE"
                    resolvedRef != null && seedRef != null &&
                        TypefaceCreator.compareEpisodeKeys(resolvedRef, seedRef) <= 0 -> "RESOLVED_NOT_AFTER_SEED"
                    else -> "RESOLVED_UNWATCHED_EPISODE"
                }
                Log.d(
                    "SimklCwDiag",
                    "async key=${SimklKeys.diagKey(progress.contentId)} " +
                        "seed=${seedRef?.toLabel() ?: "none"} " +
                        "resolved=${resolvedRef?.toLabel() ?: "none"} " +
                        "exact=${simklRows.size} shownInExact=$alreadyWatchedNextUp " +
                        "finding=$finding",
                )
            }

            if (wrapper != null) {
                seenIds!!.add(progress.contentId)
                // We must NOT add to seenIds if we skipped it

                if (cutoffTime == null || wrapper.info.sortTimestamp >= cutoffTime || wrapper.info.isReleaseAlert) {
                    recentIds!!.add(progress.contentId)
                }

                // Clear series badge only for completable series (keep badge for continuing series)
                if (repository.watchedSeriesStateHolder.watchedIdsFlow.value.contains(progress.contentId)) {
                    // For series already in the watched set, the badge is cleared only when the
                    // resolved episode has aired.
                    val completable = wrapper.info.hasAired
                    val mode = if (completable) BadgeMode.KEEP_AND_CLEAR_BADGE else BadgeMode.KEEP_WITH_BADGE
                    if (mode == BadgeMode.KEEP_AND_CLEAR_BADGE) {
                        ContinueWatchingUtils.clearSeriesBadge(repository, progress.contentId, wrapper.info.season, wrapper.info.episode)
                    }
                }

                wrappers.add(wrapper)
                itemsSinceLastEmit++

                // Progressive publish: only emit every N items to avoid excessive emissions
                if (itemsSinceLastEmit >= batchSize) {
                    // Each publish sends the whole accumulated list, not just the newest batch,
                    // filtered by cutoff; an empty result skips the call but the counter is still
                    // reset.
                    val batchWrappers = if (cutoffTime != null) {
                        wrappers.filter { it.info.sortTimestamp >= cutoffTime || it.info.isReleaseAlert }
                    } else {
                        wrappers.toList()
                    }
                    if (batchWrappers.isNotEmpty()) {
                        AppUtils2.refreshContinueWatching(
                            repository, batchWrappers, seenIds!!.toSet(), excludedIds, sortMode, limit, final = false
                        )
                    }
                    itemsSinceLastEmit = 0
                }
            } else {
                // A missing season or episode defaults to 1, so progress with no season and
                // episode 4 gives the key id|1|4; a null entry is stored under it.
                val episodeKey = "${progress.contentId}|${progress.season ?: 1}|${progress.episode ?: 1}"
                synchronized(repository.cwNextUpResolutionCache) {
                    repository.cwNextUpResolutionCache[episodeKey] = null
                }

                // Tries the progress content type prefix, then series, then tv, taking the first
                // hit, all under the cache lock.
                val rowState = synchronized(repository.rowStateCache) {
                    repository.rowStateCache[progress.contentType + ":" + progress.contentId]
                        ?: repository.rowStateCache["series:" + progress.contentId]
                        ?: repository.rowStateCache["tv:" + progress.contentId]
                }

                if (rowState != null) {
                    // A series with no next-up but cached row state still counts as seen and
                    // triggers an immediate non-final publish of the wrappers gathered so far,
                    // without touching the batch counter.
                    seenIds!!.add(progress.contentId)

                    // Emit this series to the UI immediately
                    val filteredBeforeAire = if (cutoffTime != null) {
                        wrappers.filter { it.info.sortTimestamp >= cutoffTime || it.info.isReleaseAlert }
                    } else {
                        wrappers.toList()
                    }

                    AppUtils2.refreshContinueWatching(repository, filteredBeforeAire, seenIds!!.toSet(), excludedIds, sortMode, limit, final = false)

                    // Defaults to one week from now when no timestamp is known
                    val resolvedUntil = repository.rowLoadedCounts[progress.contentId] ?: (System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L)
                    repository.watchedSeriesStateHolder.markResolved(
                        repository.watchedSeriesStateHolder.watchedIdsFlow.value,
                        setOf(progress.contentId),
                        mapOf(progress.contentId to resolvedUntil),
                        8
                    )
                }
            }

            // Yield to allow other jobs to run and check for cancellation
            yield()
        }

        // Runs once after the loop; the cast throws if watchProgressRepository is not a
        // WatchProgressStore.
        val watchedSet = (repository.watchProgressRepository as WatchProgressStore).fetchWatchedMap()
        ContinueWatchingUtils.applyWatchedStates(repository, watchedSet)

        // Sent only when seenIds is non-empty, which may include ids the caller added before this
        // build.
        if (seenIds!!.isNotEmpty()) {
            val finalWrappers = if (cutoffTime != null) wrappers.filter { it.info.sortTimestamp >= cutoffTime || it.info.isReleaseAlert } else wrappers.toList()
            AppUtils2.refreshContinueWatching(repository, finalWrappers, seenIds!!.toSet(), excludedIds, sortMode, limit, final = true)
        }
    }
}
