package unnamed

/** The media type of a discover rail: TMDB's discover media types. */
typealias DiscoverMediaType = TmdbMediaType
