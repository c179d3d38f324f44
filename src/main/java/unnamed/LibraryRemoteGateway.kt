package unnamed

/** The server side of the library sync. */
interface LibraryRemoteGateway
