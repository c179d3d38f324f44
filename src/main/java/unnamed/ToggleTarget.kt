package unnamed

/** A setting that a switch turns on or off. */
interface ToggleTarget {
    suspend fun setEnabled(enabled: Boolean)
}
