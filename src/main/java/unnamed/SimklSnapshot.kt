package unnamed

/** A title's ids as Simkl sends them, by source ("imdb", "tmdb", "simkl", "mal", ...). */
data class SimklIdSet(val raw: Map<String, Any?>)

/** One episode of a title in the user's lists, and whether it is watched. */
data class SimklEpisodeState(val number: Int?, val watched: Boolean)

/** One season of a title in the user's lists. */
data class SimklSeasonState(val number: Int?, val episodes: List<SimklEpisodeState>)

/** A title in the user's Simkl lists. */
data class SimklItem(
    val title: String,
    val category: SimklCategory,
    val status: SimklStatus?,
    val ids: SimklIdSet?,
    val year: Int? = null,
    val poster: String? = null,
    val seasons: List<SimklSeasonState> = emptyList(),
    val hasWatchData: Boolean = false,
    val lastWatchedAt: Long? = null,
    val addedAt: Long? = null,
)

/** A paused playback on Simkl: its id, how far (percent), when, and what. */
data class SimklPlaybackItem(
    val id: Long,
    val progress: Float,
    val pausedAt: Long,
    val ids: SimklIdSet?,
    val isMovie: Boolean,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String? = null,
)

/** Everything read from Simkl in one sync: the list titles and the paused playbacks. */
data class SimklSnapshot(val items: List<SimklItem>, val playback: List<SimklPlaybackItem>)
