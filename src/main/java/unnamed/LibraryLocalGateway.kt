package unnamed

/** The device side of the library sync. */
interface LibraryLocalGateway
