package unnamed

/** A continue-watching entry for the next episode to watch. */
data class NextUpItem(val info: NextUpInfo) : LibraryItem(), HomeContinueWatchingItem {
    val entry: NextUpInfo get() = info
}
