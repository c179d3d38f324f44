package unnamed

/** An item of a [TmdbMovieCollection]. */
interface TmdbCollectionItem
