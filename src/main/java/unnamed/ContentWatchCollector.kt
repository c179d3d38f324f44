/*
 * Maps each value from the upstream flow to a result chosen by the integer kind, using contentId
 * as the filter or lookup key, and passes the result on to the downstream collector. Each kind
 * expects one input type: a filter, a meta wrapper, a watch history, a snapshot, a progress
 * source, or a list of progresses or watched items. The secondary constructors fix kind to 0 or 3.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.FlowCollector

class ContentWatchCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val contentId: String,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    // The owner and the trailing string are accepted but not used.
    constructor(
        downstream: FlowCollector<Any?>,
        contentId: String,
        owner: ContentFilterOwner,
        unused: String,
    ) : this(downstream, contentId, 0)

    /**
     * Fixes kind at 3, the watched check on a WatchHistory. The string argument is ignored.
     */
    constructor(
        downstream: FlowCollector<Any?>,
        contentId: String,
        unused: String,
    ) : this(downstream, contentId, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Every cast is unchecked against kind, so a value of the wrong type throws
        // ClassCastException. Any kind outside 0 to 8 takes the else branch.
        val mapped: Any? = when (kind) {
            // ContentFilter -> Boolean
            0 -> {
                (value as ContentFilter).matches(null, null, contentId)
            }
            // MetaWrapper -> String?
            1 -> {
                val meta: Meta? = (value as MetaWrapper).meta
                // Gives null when there is no meta or imdbId, or when the imdbId is blank or
                // equals contentId.
                meta?.imdbId
                    ?.takeIf { it != contentId && it.isNotBlank() }
            }
            // WatchHistory -> Map<Pair<Int,Int>, Any?>
            2 -> {
                val history = value as WatchHistory
                val canonical = WatchProgressMapper.normalizeId(contentId)
                val alias = history.aliases[canonical]

                // When the alias normalizes to the canonical id, the set holds one key, so items
                // are not read twice.
                val aliasKeys = setOfNotNull(
                    canonical,
                    alias?.let { WatchProgressMapper.normalizeId(it) },
                )

                val localChanged = linkedMapOf<Pair<Int, Int>, Any?>()
                // Every watched item stored under these keys must have a season and an episode, or
                // requireNotNull throws.
                aliasKeys.forEach { key ->
                    history.watchedItemsById[key]
                        ?.forEach { item ->
                            localChanged[requireNotNull(item.season) to requireNotNull(item.episode)] =
                                WatchProgressMapper.toProgress(item)
                        }
                }
                // Progresses are written after watched items, so a progress replaces an item at
                // the same key. For example, item (1,2) followed by progress (1,2) leaves the
                // progress, and the key keeps its first position in the linked map.
                history.progresses
                    .filter { progress ->
                        WatchProgressMapper.normalizeId(progress.contentId) in aliasKeys &&
                            progress.season != null &&
                            progress.episode != null
                    }
                    .forEach { progress ->
                        localChanged[requireNotNull(progress.season) to requireNotNull(progress.episode)] = progress
                    }
                localChanged
            }
            // WatchHistory -> Boolean
            3 -> {
                val history = value as WatchHistory
                val watchedKeys = history.watchedKeys
                val canonical = WatchProgressMapper.normalizeId(contentId)
                // Season and episode are null, so this key stands for the whole title rather than
                // an episode.
                val movieKey = ProgressKey(canonical, null, null)
                // An unfinished progress with some playback means the item is not counted as watched.
                val inProgress =
                    history.progressByKey[movieKey]
                        ?.let { it.progressPercentage > 0f && !it.isCompleted() } == true
                val localWatched =
                    !inProgress &&
                        (movieKey in watchedKeys || history.aliases[canonical]?.let {
                            // Only the watched check falls back to the alias key. The in-progress
                            // check reads the canonical key only.
                            ProgressKey(WatchProgressMapper.normalizeId(it), null, null) in watchedKeys
                        } == true)
                localWatched
            }
            // Snapshot -> Set
            4 -> {
                (value as Snapshot).membershipByContent[contentId] ?: emptySet<Any?>()
            }
            // ProgressSource -> WatchProgress?
            5 -> {
                val source = value as ProgressSource
                // When no entry is stored under contentId, the newest merged value whose contentId
                // matches is used, or null if none matches.
                val merged = ProgressMerger.merge(source.local, source.remote)
                merged[contentId]
                    ?: merged.values.filter { it.contentId == contentId }.maxByOrNull { it.lastWatched }
            }
            // List<WatchProgress> -> List<WatchProgress>
            6 -> {
                (value as List<WatchProgress>).filter { it.contentId.equals(contentId, ignoreCase = true) && it.season != null && it.episode != null }
            }
            // List<WatchProgress> -> WatchProgress?
            7 -> {
                (value as List<WatchProgress>)
                    .filter { it.contentId.equals(contentId, ignoreCase = true) }
                    .maxByOrNull { it.lastWatched }
            }
            // List<WatchedItem> -> Map<Pair<Int,Int>, Long>
            8 -> {
                (value as List<WatchedItem>)
                    .filter { it.contentId == contentId && it.season != null && it.episode != null }
                    .associate { (it.season!! to it.episode!!) to it.watchedAt }
            }
            // List<WatchedItem> -> Boolean
            else -> {
                (value as List<WatchedItem>).any {
                    // Only title-level records count, meaning those with neither season nor
                    // episode. Matching here and in kind 8 is case-sensitive, unlike kinds 6 and
                    // 7.
                    it.contentId == contentId && it.season == null && it.episode == null
                }
            }
        }
        // Null results are forwarded as well, for example no alias id in kind 1 or no progress in
        // kind 7.
        downstream.emit(mapped)
    }
}
