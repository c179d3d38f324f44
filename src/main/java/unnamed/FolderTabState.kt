package unnamed

/** A folder tab's saved scroll position: the first visible item and its offset. */
data class FolderTabState(val index: Int, val offset: Int)
