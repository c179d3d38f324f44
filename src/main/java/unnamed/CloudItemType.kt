package unnamed

/** The kind of a cloud library item, in the order of the library's type filter labels. */
enum class CloudItemType {
    MOVIES,
    SERIES,
    ANIME,
    OTHER;

    companion object {
        private val episodeTag = Regex("""(?i)\bS\d{1,2}\s?E\d{1,3}\b|\b\d{1,2}x\d{2}\b""")

        /**
         * An item with no playable file is other; one whose name or files carry an episode tag
         * (S01E02, 1x02), or with several playable files, is a series; else a movie.
         */
        fun of(item: ItemEvent): CloudItemType {
            val playable = item.files.filter { it.playable }
            return when {
                playable.isEmpty() -> OTHER
                episodeTag.containsMatchIn(item.name) || playable.any { episodeTag.containsMatchIn(it.name) } || playable.size > 1 -> SERIES
                else -> MOVIES
            }
        }
    }
}
