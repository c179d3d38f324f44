package unnamed

/** A title whose library membership differs between this device and the tracking service. */
data class LibrarySyncConflict(val itemKey: String, val title: String, val inLocalLibrary: Boolean, val inRemoteLibrary: Boolean)
