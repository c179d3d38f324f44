package unnamed

/** A choice waiting for the user to confirm it. */
data class PendingSelection(val id: String, val label: String)
