package unnamed

/** The Trakt media types, with their names in the API. */
enum class TraktType(val apiName: String) {
    SHOW("show"),
    MOVIE("movie"),
}
