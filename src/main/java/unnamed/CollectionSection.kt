package unnamed

/** A home section that shows a collection: its row of folders. */
typealias CollectionSection = CollectionRow
