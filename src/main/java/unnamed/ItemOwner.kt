package unnamed

/** The owner on whose behalf an item is added to an [ItemStateList]. */
interface ItemOwner
