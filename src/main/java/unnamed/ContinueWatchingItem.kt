package unnamed

/** A continue-watching card: a title in progress or the next episode up. */
typealias ContinueWatchingItem = HomeContinueWatchingItem
