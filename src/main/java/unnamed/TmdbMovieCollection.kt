/*
 * Holds a possibly null collection name and its TMDB collection items.
 */
package unnamed

data class TmdbMovieCollection(
    val name: String?,
    val items: List<TmdbCollectionItem>
)
