package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** Orders watch progress by last watched time, most recent first. */
class ProgressOrdering(val kind: Int) : Comparator<WatchProgress> {
    override fun compare(a: WatchProgress, b: WatchProgress): Int = compareLastWatched(a, b.lastWatched)

    companion object {
        /** Negative when [progress] was watched after [lastWatched], so later items sort first. */
        @JvmStatic
        fun compareLastWatched(progress: WatchProgress, lastWatched: Long): Int = lastWatched.compareTo(progress.lastWatched)
    }
}
