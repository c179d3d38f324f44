package unnamed

/** The library's watched-status filter. */
enum class StatusFilter { ALL, WATCHED, UNWATCHED }
