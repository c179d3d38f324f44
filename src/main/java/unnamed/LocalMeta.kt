package unnamed

/** An item of a connected media server: the connection's id and the item's id there. */
data class LocalMeta(val id: String, val itemId: String)
