package unnamed

/** A rating source that MDBList reports, under the key of MDBListSettings.ratingOrder. */
enum class RatingProvider(val key: String) {
    TRAKT("trakt"),
    IMDB("imdb"),
    TMDB("tmdb"),
    LETTERBOXD("letterboxd"),
    TOMATOES("tomatoes"),
    AUDIENCE("audience"),
    METACRITIC("metacritic"),
    MAL("mal");

    companion object {
        fun fromKey(key: String): RatingProvider? = entries.firstOrNull { it.key == key }
    }
}
