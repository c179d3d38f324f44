package unnamed

class TraktWatchProgressSource(
    val traktLibraryService: TraktLibraryService,
    val profileManager: ProfileManager,
)
