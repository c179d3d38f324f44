package unnamed

class LibrarySyncService(
    val remoteGateway: LibraryRemoteGateway,
    val localGateway: LibraryLocalGateway,
)
