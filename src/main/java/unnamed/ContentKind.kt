package unnamed

/** The kind of a media-server library item. */
enum class ContentKind { MOVIE, SERIES, COLLECTION }
