package unnamed

/** The sync state that a LibraryRepository3 exposes. */
interface LibrarySyncOutcome
