/*
 * Decides whether an item counts as series content from its flags, id and type.
 */
package unnamed

object SeriesContentRules {
    val SERIES_TYPES = setOf("series", "tv")

    /**
     * A null isAdult passes, while a null isEpisodic then needs hasEpisodes; the type matches
     * ignoring case, so "TV" qualifies.
     */
    fun isSeriesContent(
        id: Int?,
        contentType: String,
        isAnime: Boolean,
        isMovie: Boolean,
        isCollection: Boolean,
        isPerson: Boolean,
        isAdult: Boolean?,
        isEpisodic: Boolean?,
        hasEpisodes: Boolean
    ): Boolean =
        !isAnime &&
                !isMovie &&
                !isCollection &&
                !isPerson &&
                isAdult != false &&
                isEpisodic != false &&
                (isEpisodic == true || hasEpisodes) &&
                id != null &&
                contentType.lowercase() in SERIES_TYPES
}
