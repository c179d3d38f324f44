package unnamed

/** The kind of a tracked title as the list services see it. */
enum class MediaType2 { MOVIE, SHOW, EPISODE }
