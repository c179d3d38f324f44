/*
 * Holds one account's synced list data and sync bookkeeping as a serializable value. Every field
 * except accountId has a default, so decoding tolerates missing keys and a new snapshot starts
 * empty and uninitialized.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MdbListSyncSnapshot(
    val accountId: Long,
    val watched: List<MdbListWatchedItem> = emptyList(),
    val playback: List<MdbListPlaybackItem> = emptyList(),
    val dropped: List<MdbTrackerDroppedItemDto> = emptyList(),
    val activities: MdbListActivities? = null,
    val watermark: String? = null,
    val checkedAtEpochMs: Long? = null,
    val isInitialized: Boolean = false,
    val invalidatedBuckets: Set<MdbListInvalidatedBucket> = emptySet(),
    val library: MembershipData? = null,
    val storageRevision: String? = null,
)
