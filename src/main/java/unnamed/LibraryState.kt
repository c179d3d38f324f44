package unnamed

/** A source of the watch history and library: Trakt or Simkl. */
enum class LibraryState {
    TRAKT,
    SIMKL,
}
