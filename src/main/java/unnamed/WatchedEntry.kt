package unnamed

import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey

/** A stored watched item and the key it is stored under. */
data class WatchedEntry(val key: WatchedMutationKey, val item: WatchedItem)
