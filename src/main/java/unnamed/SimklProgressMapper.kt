/*
 * Adapts IdNormalizer.toSimklCompletedProgress into a function object and keeps one shared
 * instance in the companion.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

class SimklProgressMapper : (WatchedItem) -> WatchProgress {
    override fun invoke(p1: WatchedItem): WatchProgress {
        return IdNormalizer.toSimklCompletedProgress(p1)
    }
    companion object {
        val mapper = SimklProgressMapper()

    }
}
