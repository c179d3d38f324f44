/*
 * Carries keyed watch progress, aired episodes as Int pairs and a completed-snapshot flag.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress

data class EpisodeProgressFetchResult(
    val progress: Map<String, WatchProgress>,
    val airedEpisodes: List<Pair<Int, Int>>,
    val hasCompletedSnapshot: Boolean
)
