/*
 * For each ProgressSource, looks up the entry keyed by season, content and episode, tries primary
 * before fallback, and emits the match or null downstream.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector

class WatchProgressFilterCollector(val downstream: FlowCollector<WatchProgress?>, val contentId: String, val season: Int, val episode: Int) : FlowCollector<ProgressSource> {
    override suspend fun emit(value: ProgressSource) {
        val key = HashUtils.buildKey(season, contentId, "_s", "e", episode)
        val progress = value.primary[key] ?: value.fallback[key]
        downstream.emit(progress)
    }
}
