package unnamed

/** A notice over the home screen about the library at a tracking service: its sync failed, or it is offline. */
enum class LibraryNotice { SYNC_FAILED, OFFLINE }
