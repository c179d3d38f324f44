package unnamed

/** Where the library screen takes its items from. */
enum class LibrarySource { Local, Cloud }
