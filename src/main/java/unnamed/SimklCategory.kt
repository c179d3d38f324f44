package unnamed

/** Simkl's catalogue a title belongs to. */
enum class SimklCategory { MOVIES, SHOWS, ANIME }
