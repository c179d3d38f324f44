package unnamed

/** An item that an [ItemStateList] holds. */
interface ListItemModel
