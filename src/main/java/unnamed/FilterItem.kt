package unnamed

/** A filter choice: its id, label and whether it is on. */
data class FilterItem(val id: String, val label: String, val enabled: Boolean)
