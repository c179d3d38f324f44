/*
 * Pairs a string key with a WatchProgress; equality, hashing and copy come from the data class.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress

data class PendingProgressUpsert(
    val key: String,
    val progress: WatchProgress
)
