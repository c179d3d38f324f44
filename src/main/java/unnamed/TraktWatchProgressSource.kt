package unnamed

/** Trakt's watch progress for the watch-progress store: the same progress as [TraktSyncSource], over the library service's sync. */
class TraktWatchProgressSource(
    val traktLibraryService: TraktLibraryService,
    val profileManager: ProfileManager,
) : WatchProgressSource by TraktSyncSource(
    traktLibraryService,
    traktLibraryService.layoutPreferenceDataStore,
    traktLibraryService.traktAuthService.traktAuthDataStore
)
