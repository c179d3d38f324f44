package unnamed

/** A source of the watch history and library (Trakt, Simkl): the build's [SyncProviderType]. */
typealias LibraryState = SyncProviderType
