package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** A stored progress row: the progress and the key it is stored under. */
data class ProgressEntry(val progress: WatchProgress, val key: String)
