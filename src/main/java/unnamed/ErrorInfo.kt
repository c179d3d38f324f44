package unnamed

/** The tracking service that a connection problem concerns. */
enum class ErrorInfo {
    TRAKT_ERROR,
    SIMKL_ERROR,
    MDBLIST_ERROR,
}
