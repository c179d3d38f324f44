package unnamed

class TraktLibraryProvider(
    val traktListService: TraktListService,
    val traktAuthDataStore: TraktAuthDataStore,
)
