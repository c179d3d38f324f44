package unnamed

class LocalWatchlistRepository(
    val localApi: LocalApi,
    val localLibraryRepository: LocalLibraryRepository,
)
