package unnamed

/** A badge filter offered over the player's source list, and whether it is on. */
data class PlayerBadgeFilterOption(val key: String, val label: String, val selected: Boolean)
