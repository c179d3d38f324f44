package unnamed

/** An item of the continue-watching and library rows; [type] is the media server's item type, when it has one. */
sealed class LibraryItem {
    open val type: String get() = ""
}
