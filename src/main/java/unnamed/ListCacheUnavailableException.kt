package unnamed

/** No MDBList list data is held for the account yet, and no sync error explains why. */
class ListCacheUnavailableException : Exception("MDBList lists are not loaded")
