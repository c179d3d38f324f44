package unnamed

/** Whether a settings group syncs with the account. */
data class SyncFlags(val enabled: Boolean)
