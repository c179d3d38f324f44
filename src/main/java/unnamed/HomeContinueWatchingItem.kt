package unnamed

/** A card of the home screen's continue-watching row: a title in progress or the next episode up. */
sealed interface HomeContinueWatchingItem
