package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** A library row that shows a title's watch progress. */
data class WatchProgressItem(val progress: WatchProgress) : LibraryItem
