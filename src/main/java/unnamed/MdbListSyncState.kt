/*
 * Immutable sync status whose fields all default to null or false, giving an empty idle state.
 */
package unnamed

data class MdbListSyncState(
    val scope: MdbListAuthScope? = null,
    val snapshot: MdbListSyncSnapshot? = null,
    val isLoading: Boolean = false,
    val error: SyncErrorKind? = null,
    val retryAtEpochMs: Long? = null,
    val attemptedAtEpochMs: Long? = null,
)
