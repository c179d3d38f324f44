package unnamed

/** A continue-watching entry: a title in progress or the next episode up. */
typealias ContentItemWrapper = HomeContinueWatchingItem
