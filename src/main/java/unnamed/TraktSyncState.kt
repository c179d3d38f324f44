package unnamed

/** The Trakt sync of one profile: its last snapshot, and how the last run went. */
data class TraktSyncState(
    val profileId: Int? = null,
    val snapshot: TraktSyncSnapshot? = null,
    val isLoading: Boolean = false,
    val failed: Boolean = false,
    val syncedAtEpochMs: Long? = null,
)
