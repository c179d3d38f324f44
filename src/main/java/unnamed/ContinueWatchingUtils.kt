package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress

/** The rules of the continue-watching row: what counts as resumable, how items merge, sort and split. */
object ContinueWatchingUtils {
    /** The row shows this many cards; the rest is its overflow. */
    const val VISIBLE_ITEMS = 20

    fun isResumable(progress: WatchProgress): Boolean = progress.isInProgress()

    /** One entry per title: the first one, which in the newest-first lists is the latest. */
    fun dedupeProgress(progress: List<WatchProgress>): List<WatchProgress> = progress.distinctBy { it.contentId }

    /** The key under which a title's next-up is dismissed. */
    fun dismissKey(contentId: String): String = ContentIds.normalize(contentId)

    fun isSeriesType(type: String): Boolean = type.trim().lowercase().let { it == "series" || it == "anime" }

    /**
     * Whether a cached next-up has aired, whether it sorts by its air time (a release newer than
     * the last watch) and whether it opens a new season.
     */
    fun evaluateRelease(entry: CachedNextUpItem): Triple<Boolean, Boolean, Boolean> {
        val airedAt = entry.airedAt
        val hasAired = if (airedAt != null) airedAt <= System.currentTimeMillis() else entry.hasAired
        val useAirDate = hasAired && airedAt != null && airedAt > entry.lastWatched
        val lastSeason = entry.lastWatchedSeason
        val isNewSeason = entry.isNewSeason || (lastSeason != null && entry.season > lastSeason && entry.episode == 1)
        return Triple(hasAired, useAirDate, isNewSeason)
    }

    /** In-progress titles and next-up episodes together, the most recent first. */
    fun mergeAndSort(
        inProgress: List<InProgressItem>,
        nextUp: List<NextUpItem>,
        sortMode: ContinueWatchingSortMode,
    ): List<HomeContinueWatchingItem> =
        (inProgress + nextUp).sortedByDescending { item ->
            when (item) {
                is InProgressItem -> item.progress.lastWatched
                is NextUpItem -> item.info.sortTimestamp
            }
        }

    /** The cards the row shows and the ones that overflow it. */
    fun splitForDisplay(
        items: List<HomeContinueWatchingItem>,
        sortMode: ContinueWatchingSortMode,
    ): Pair<List<HomeContinueWatchingItem>, List<HomeContinueWatchingItem>> =
        items.take(VISIBLE_ITEMS) to items.drop(VISIBLE_ITEMS)

    /** The items less the ones removed from the row: whole titles by id, single episodes by id, season and episode. */
    fun resolveDisplayItems(viewModel: HomeCatalogViewModel, items: List<HomeContinueWatchingItem>): List<HomeContinueWatchingItem> {
        val dismissed = viewModel.nextUpExclusions()
        return items.filterNot { item ->
            val (contentId, season, episode) = when (item) {
                is InProgressItem -> Triple(item.progress.contentId, item.progress.season, item.progress.episode)
                is NextUpItem -> Triple(item.info.contentId, item.info.season, item.info.episode)
            }
            dismissKey(contentId) in dismissed || "$contentId:$season:$episode" in dismissed
        }
    }

    /** A series may seed a search for its next episode unless its next-up was dismissed. */
    fun isEligibleForDiscovery(viewModel: HomeCatalogViewModel, progress: WatchProgress): Boolean =
        dismissKey(progress.contentId) !in viewModel.nextUpExclusions()

    /**
     * The entry a series' next episode is searched from: its furthest (season, episode), counting
     * watched entries only when [showWatchedNextUp] allows them or nothing else is left.
     */
    fun selectDiscoverySeed(progress: List<WatchProgress>, showWatchedNextUp: Boolean): WatchProgress? {
        val candidates = if (showWatchedNextUp) progress else progress.filter { !it.isCompleted() }.ifEmpty { progress }
        return candidates.maxWithOrNull(compareBy<WatchProgress>({ it.season ?: 0 }, { it.episode ?: 0 }, { it.lastWatched }))
    }

    /**
     * The next-up episodes known for the series in [nextUpSeeds]: the cached next episode of each
     * series that lies after its last watched episode, is not in progress and not dismissed, and has
     * aired unless [showUnaired]. Hands the whole result to [onPartial] once.
     */
    /**
     * Fills the card text of the visible titles in progress that have none yet from their meta,
     * unless a newer load has started.
     */
    suspend fun enrichVisibleItems(viewModel: HomeCatalogViewModel, items: List<HomeContinueWatchingItem>, trace: PerfTracer, generation: Long) {
        val bare = items.take(VISIBLE_ITEMS).filterIsInstance<InProgressItem>().filter { it.description == null }
        if (bare.isNotEmpty()) viewModel.refreshInProgressMetadata(bare, generation)
    }

    suspend fun buildNextUpItems(
        viewModel: HomeCatalogViewModel,
        progress: List<WatchProgress>,
        nextUpSeeds: List<WatchProgress>,
        inProgressItems: List<InProgressItem>,
        dismissed: Set<String>,
        showUnaired: Boolean,
        showWatched: Boolean,
        trace: PerfTracer,
        onPartial: suspend (List<NextUpItem>) -> Unit,
    ): List<NextUpItem> {
        val inProgressIds = inProgressItems.mapTo(HashSet()) { it.progress.contentId }
        val cache = synchronized(viewModel.nextUpInfoCache) { HashMap(viewModel.nextUpInfoCache) }
        val built = nextUpSeeds
            .filter { isSeriesType(it.contentType) && it.season != null && it.episode != null }
            .groupBy { it.contentId }
            .mapNotNull { (contentId, entries) ->
                val seed = selectDiscoverySeed(entries, showWatched) ?: return@mapNotNull null
                val info = cache[contentId] ?: return@mapNotNull null
                val after = info.season > seed.season!! || (info.season == seed.season && info.episode > seed.episode!!)
                if (!after || contentId in inProgressIds || dismissKey(contentId) in dismissed) return@mapNotNull null
                if (!info.hasAired && !showUnaired) return@mapNotNull null
                NextUpItem(info)
            }
        if (built.isNotEmpty()) onPartial(built)
        return built
    }
}
