package unnamed

class LocalLibraryProvider(
    val localCollectionRepository: LocalCollectionRepository,
    val localScrobbleTarget: LocalScrobbleTarget,
)
