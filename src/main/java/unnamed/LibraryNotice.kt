package unnamed

/** A notice over the home screen after a library change at a tracking service: it was refused, or it failed. */
enum class LibraryNotice { ACCESS_REVOKED, SYNC_FAILED }
