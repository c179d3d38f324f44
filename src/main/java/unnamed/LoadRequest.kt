package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress

/**
 * One load of the continue-watching row: the progress entries and the series entries that seed
 * next-up, the row's settings, and whether the lists are complete or only a first part.
 */
data class LoadRequest(
    val allProgress: List<WatchProgress>,
    val allNextUp: List<WatchProgress>,
    val maxItems: Int,
    val dismissedNextUp: Set<String>,
    val showUnairedNextUp: Boolean,
    val showWatchedNextUp: Boolean,
    val sortMode: ContinueWatchingSortMode,
    val isComplete: Boolean,
)
