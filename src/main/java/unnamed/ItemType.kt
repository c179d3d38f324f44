package unnamed

/** The kind of the items that an [ItemListBase] holds. */
interface ItemType
