package unnamed

class TraktSyncSource(
    val traktLibraryService: TraktLibraryService,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val traktAuthDataStore: TraktAuthDataStore,
)
