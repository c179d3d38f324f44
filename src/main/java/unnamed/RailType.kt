package unnamed

/** The order of a discover rail: the orders of TMDB's discover. */
typealias RailType = TmdbBrowseSort
