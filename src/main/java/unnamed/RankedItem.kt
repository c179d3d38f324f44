package unnamed

/** An item with its position in a ranked list. */
data class RankedItem(val item: Any?, val rank: Int, val flagged: Boolean = false)
