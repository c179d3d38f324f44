package unnamed

/** What one library sync did: changes applied from the server and pushed to it. */
data class SyncResult(
    val appliedUpserts: Int,
    val appliedDeletes: Int,
    val pushedUpserts: Int,
    val pushedDeletes: Int,
    val didSnapshot: Boolean,
    val preservedLocalItems: Boolean,
    /** The titles a first sync kept from this device though the server's snapshot lacked them. */
    val keptLocalItems: List<com.sysalin.tv.domain.model.LibraryEntry> = emptyList(),
)
