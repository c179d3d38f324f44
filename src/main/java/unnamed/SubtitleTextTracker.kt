package unnamed

/** The subtitle lines currently on screen, as plain text. */
class SubtitleTextTracker {
    @Volatile
    var currentTexts: List<String> = emptyList()
        private set

    fun update(texts: List<String>) {
        currentTexts = texts
    }
}
