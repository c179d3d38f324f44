package unnamed

/** An item known only by its id, shown until its content loads. */
data class ItemKindPlaceholder(val itemId: String)
